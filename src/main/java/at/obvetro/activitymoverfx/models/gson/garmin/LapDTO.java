package at.obvetro.activitymoverfx.models.gson.garmin;

/**
 * One lap of a Garmin Connect activity.
 */
public class LapDTO {
    private Double duration;

    /**
     * The lap's duration in seconds, null when the service gives none.
     */
    public Double getDuration() {
        return duration;
    }
}
