/*
 * Holds one position of the track with its local time; time, latitude and longitude can be read
 * back while altitude can only be set, and the coordinates are Double against a Float altitude.
 */
package at.obvetro.activitymoverfx.models.json.suunto;

/**
 * One position of a Move's track.
 */
public class TrackPoint {
    private String localTime;
    private Double latitude;
    private Double longitude;
    private Float altitude;

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(Float altitude) {
        this.altitude = altitude;
    }
}
