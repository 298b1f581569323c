/*
 * Mirrors one entry of the activity search answer, where every value is wrapped in a small object.
 * The name is therefore read as getActivity().getActivityName().getValue(), and the start as
 * getActivity().getBeginTimestamp().getMillis(). Any wrapper is null when its member is missing
 * from the answer.
 */
package at.obvetro.activitymoverfx.models.gson.garmin.v2;

/**
 * One entry of the Garmin Connect activity list.
 */
public class Activity {
    private Details activity;

    public Details getActivity() {
        return activity;
    }

    public static class Details {
        /**
         * Held as text, so Gson fills it from a JSON string or number alike.
         */
        private String activityId;
        private Timestamp beginTimestamp;
        private Value activityName;
        private Value activityDescription;
        private Type activityType;

        public String getActivityId() {
            return activityId;
        }

        public Timestamp getBeginTimestamp() {
            return beginTimestamp;
        }

        public Value getActivityName() {
            return activityName;
        }

        public Value getActivityDescription() {
            return activityDescription;
        }

        public Type getActivityType() {
            return activityType;
        }
    }

    public static class Timestamp {
        /**
         * A primitive long, so a missing millis member leaves 0 rather than null.
         */
        private long millis;

        public long getMillis() {
            return millis;
        }
    }

    public static class Value {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class Type {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
