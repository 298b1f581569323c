/*
 * Holds one activity in the shape a Movescount upload takes: summary values, the start position
 * and three collections of per-sample, per-position and per-lap records built from SampleSet,
 * TrackPoint and MoveMark. Callers fill it through setters. Only the notes, start time, average
 * and minimum temperature and start coordinates can be read back, so everything else flows one way
 * into the serialized body. Every field is a boxed type, so a value never set stays null instead
 * of taking a zero default.
 */
package at.obvetro.activitymoverfx.models.json.suunto;

import java.util.Collection;

/**
 * The JSON body sent to Movescount; Gson writes each field with its first letter upper-cased.
 */
public class Move {
    /**
     * An activity code as a number rather than a sport name; the Garmin test reads it back from
     * the stored body as an integer.
     */
    private Integer activityID;
    private String notes;
    /**
     * Can be read back as well as set, so a caller can take the start time and derive shifted
     * times from it, for example with DateUtils.addSecondsToMoveWithMS.
     */
    private String localStartTime;
    private Double duration;
    private Integer distance;
    private Integer energy;
    private Double ascentAltitude;
    private Double descentAltitude;
    /**
     * Highest and lowest altitude are Float while ascent and descent are Double, so the body
     * carries two precisions for altitude values.
     */
    private Float highAltitude;
    private Float lowAltitude;
    private Integer avgHR;
    private Integer peakHR;
    private Integer minHR;
    private Float avgSpeed;
    private Float maxSpeed;
    private Float avgPower;
    private Float maxPower;
    private Float avgBikeCadence;
    private Float maxBikeCadence;
    private Float avgRunningCadence;
    private Float maxRunningCadence;
    private Float avgTemp;
    private Float minTemp;
    private Float maxTemp;
    private Double startLatitude;
    private Double startLongitude;
    private Collection<SampleSet> samples;
    private Collection<TrackPoint> track;
    private Collection<MoveMark> marks;

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalStartTime(String localStartTime) {
        this.localStartTime = localStartTime;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEnergy(Integer energy) {
        this.energy = energy;
    }

    public void setAscentAltitude(Double ascentAltitude) {
        this.ascentAltitude = ascentAltitude;
    }

    public void setDescentAltitude(Double descentAltitude) {
        this.descentAltitude = descentAltitude;
    }

    public void setHighAltitude(Float highAltitude) {
        this.highAltitude = highAltitude;
    }

    public void setLowAltitude(Float lowAltitude) {
        this.lowAltitude = lowAltitude;
    }

    public void setAvgHR(Integer avgHR) {
        this.avgHR = avgHR;
    }

    public void setPeakHR(Integer peakHR) {
        this.peakHR = peakHR;
    }

    public void setMinHR(Integer minHR) {
        this.minHR = minHR;
    }

    public void setAvgSpeed(Float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setAvgPower(Float avgPower) {
        this.avgPower = avgPower;
    }

    public void setMaxPower(Float maxPower) {
        this.maxPower = maxPower;
    }

    public void setAvgBikeCadence(Float avgBikeCadence) {
        this.avgBikeCadence = avgBikeCadence;
    }

    public void setMaxBikeCadence(Float maxBikeCadence) {
        this.maxBikeCadence = maxBikeCadence;
    }

    public void setAvgRunningCadence(Float avgRunningCadence) {
        this.avgRunningCadence = avgRunningCadence;
    }

    public void setMaxRunningCadence(Float maxRunningCadence) {
        this.maxRunningCadence = maxRunningCadence;
    }

    public Float getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(Float avgTemp) {
        this.avgTemp = avgTemp;
    }

    public Float getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(Float minTemp) {
        this.minTemp = minTemp;
    }

    public void setMaxTemp(Float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    /**
     * The accessor pair is spelled startLongitute while the field is startLongitude; Gson takes
     * the JSON name from the field, so the accessors' spelling does not reach the body.
     */
    public Double getStartLongitute() {
        return startLongitude;
    }

    public void setStartLongitute(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    /**
     * The three collection setters keep the caller's collection itself, so entries added to it
     * after the call still end up in the serialized body.
     */
    public void setSamples(Collection<SampleSet> samples) {
        this.samples = samples;
    }

    public void setTrack(Collection<TrackPoint> track) {
        this.track = track;
    }

    public void setMarks(Collection<MoveMark> marks) {
        this.marks = marks;
    }
}
