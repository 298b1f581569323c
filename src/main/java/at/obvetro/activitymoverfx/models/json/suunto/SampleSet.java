/*
 * Holds the values recorded at one instant of a Move, each boxed so that a reading not taken stays
 * null. Only the local time and the altitude can be read back, which lets callers line samples up
 * by time and use their heights; every other value is set once and goes into the body.
 */
package at.obvetro.activitymoverfx.models.json.suunto;

/**
 * One sample of a Move, taken at its local time.
 */
public class SampleSet {
    private String localTime;
    private Integer distance;
    private Integer heartRate;
    private Float speed;
    private Float altitude;
    /**
     * Power is an Integer here, while the Move's average and maximum power are Float.
     */
    private Integer power;
    private Float bikeCadence;
    private Float runningCadence;
    private Float temperature;

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Float getAltitude() {
        return altitude;
    }

    public void setAltitude(Float altitude) {
        this.altitude = altitude;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public void setBikeCadence(Float bikeCadence) {
        this.bikeCadence = bikeCadence;
    }

    public void setRunningCadence(Float runningCadence) {
        this.runningCadence = runningCadence;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }
}
