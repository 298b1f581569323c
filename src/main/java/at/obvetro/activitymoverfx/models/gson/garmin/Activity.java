/*
 * Receives the JSON answer of the Garmin activity service, which HttpConnector hands to Gson. Gson
 * fills the fields directly by their names, as no SerializedName is given and no setters exist, so
 * renaming a field stops it being filled. Members of the answer without a field here are dropped,
 * and a field whose member is missing stays null. Callers reach the values only through the
 * getters, first the nested objects and then their values.
 */
package at.obvetro.activitymoverfx.models.gson.garmin;

/**
 * One Garmin Connect activity with its summary, as the activity service answers it in JSON.
 */
public class Activity {
    /**
     * Held as text, so Gson fills it from a JSON string or number alike.
     */
    private String activityId;
    private String activityName;
    private String description;
    /**
     * Null when the answer has no activityTypeDTO member, so callers check before they read
     * typeKey.
     */
    private ActivityTypeDTO activityTypeDTO;
    /**
     * Null when the answer has no summaryDTO member, and then no summary value can be read at all.
     */
    private SummaryDTO summaryDTO;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getDescription() {
        return description;
    }

    public ActivityTypeDTO getActivityTypeDTO() {
        return activityTypeDTO;
    }

    public SummaryDTO getSummaryDTO() {
        return summaryDTO;
    }

    /**
     * Only typeKey is read from this object; the other members Gson meets in it are dropped.
     */
    public static class ActivityTypeDTO {
        /**
         * Gson fills it only from a member named exactly typeKey.
         */
        private String typeKey;

        public String getTypeKey() {
            return typeKey;
        }
    }

    /**
     * Distances in metres, durations in seconds, speeds in metres per second. A value the
     * service leaves out is null.
     */
    public static class SummaryDTO {
        /**
         * Kept as the text the service sends, as nothing in this class parses it into a date.
         */
        private String startTimeLocal;
        private Double startLatitude;
        private Double startLongitude;
        private Double distance;
        private Double duration;
        private Double movingDuration;
        private Double elevationGain;
        private Double elevationLoss;
        private Double maxElevation;
        private Double minElevation;
        private Double averageMovingSpeed;
        private Double maxSpeed;
        private Double calories;
        private Double averageHR;
        private Double maxHR;
        private Double averageRunCadence;
        private Double maxRunCadence;
        private Double averageBikeCadence;
        private Double maxBikeCadence;
        private Double averagePower;
        private Double maxPower;
        private Double averageTemperature;
        private Double minTemperature;
        private Double maxTemperature;

        /**
         * Returns the raw text, so any parsing into a time is left to the caller.
         */
        public String getStartTimeLocal() {
            return startTimeLocal;
        }

        public Double getStartLatitude() {
            return startLatitude;
        }

        public Double getStartLongitude() {
            return startLongitude;
        }

        public Double getDistance() {
            return distance;
        }

        public Double getDuration() {
            return duration;
        }

        public Double getMovingDuration() {
            return movingDuration;
        }

        public Double getElevationGain() {
            return elevationGain;
        }

        public Double getElevationLoss() {
            return elevationLoss;
        }

        public Double getMaxElevation() {
            return maxElevation;
        }

        public Double getMinElevation() {
            return minElevation;
        }

        public Double getAverageMovingSpeed() {
            return averageMovingSpeed;
        }

        public Double getMaxSpeed() {
            return maxSpeed;
        }

        public Double getCalories() {
            return calories;
        }

        public Double getAverageHR() {
            return averageHR;
        }

        public Double getMaxHR() {
            return maxHR;
        }

        public Double getAverageRunCadence() {
            return averageRunCadence;
        }

        public Double getMaxRunCadence() {
            return maxRunCadence;
        }

        public Double getAverageBikeCadence() {
            return averageBikeCadence;
        }

        public Double getMaxBikeCadence() {
            return maxBikeCadence;
        }

        public Double getAveragePower() {
            return averagePower;
        }

        public Double getMaxPower() {
            return maxPower;
        }

        public Double getAverageTemperature() {
            return averageTemperature;
        }

        public Double getMinTemperature() {
            return minTemperature;
        }

        public Double getMaxTemperature() {
            return maxTemperature;
        }
    }
}
