package at.obvetro.activitymoverfx.models.json.garmin;

/**
 * A Garmin Connect activity as its JSON names it, read with Gson; the transfer log takes its
 * entries from it.
 */
public class GActivity {
    private String activityId;
    private String activityDescription;
    private BeginTimestamp beginTimestamp;
    private ActivityType activityType;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public BeginTimestamp getBeginTimestamp() {
        return beginTimestamp;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public static class BeginTimestamp {
        private String display;

        public String getDisplay() {
            return display;
        }
    }

    public static class ActivityType {
        private String fieldNameDisplay;

        public String getFieldNameDisplay() {
            return fieldNameDisplay;
        }
    }
}
