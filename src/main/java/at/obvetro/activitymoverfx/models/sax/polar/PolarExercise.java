/*
 * Collects one parsed exercise as plain strings, flags and five nested groups, leaving every
 * conversion to numbers and dates to its callers. Nothing here checks a value, so an element the
 * XML lacks leaves its field or group null, and a malformed number only fails where a caller
 * converts it. The four String arrays are sample series. Combined with Result's recording rate,
 * entries i apart lie i times the rate apart in seconds; with a rate of 5, entries 0 and 3 are 15
 * seconds apart.
 */
package at.obvetro.activitymoverfx.models.sax.polar;

/**
 * One Polar Personal Trainer exercise as PolarExcerciseHandler reads it from the exercise XML. Values
 * are kept as the XML's text; the sample series are its comma lists.
 */
public class PolarExercise {
    /**
     * Of the text fields, only name, description and time can be read back; id, note, the two
     * creation dates, short name, sport id, strength and websync id are write-only.
     */
    private String id;
    private String name;
    private String description;
    private String note;
    private String created;
    private String creationDate;
    /**
     * The exercise's start as the XML's text; no format is fixed here, so turning it into a date
     * falls to the caller.
     */
    private String time;
    private String shortName;
    private String sportId;
    private String strength;
    private String websyncId;
    /**
     * Boolean objects rather than primitives, so an absent element stays null and can be told
     * apart from false.
     */
    private Boolean hasWeight;
    private Boolean visible;
    /**
     * Each group stays null until the handler sets it, so a chained read such as
     * getResult().getDuration() needs the group to be present first.
     */
    private Speed speed;
    private Result result;
    private AltitudeInfo altitudeInfo;
    private Sport sport;
    private Altitude altitude;
    /**
     * The setters keep the caller's array and the getters return that same array, so changing an
     * entry through a getter changes this exercise.
     */
    private String[] heartrates;
    private String[] speeds;
    private String[] altitudes;
    /**
     * Distances as a series, next to the single total distance kept in Result.
     */
    private String[] distances;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setWebsyncId(String websyncId) {
        this.websyncId = websyncId;
    }

    public void setHasWeight(Boolean hasWeight) {
        this.hasWeight = hasWeight;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Speed getSpeed() {
        return speed;
    }

    public void setSpeed(Speed speed) {
        this.speed = speed;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public AltitudeInfo getAltitudeInfo() {
        return altitudeInfo;
    }

    public void setAltitudeInfo(AltitudeInfo altitudeInfo) {
        this.altitudeInfo = altitudeInfo;
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public Altitude getAltitude() {
        return altitude;
    }

    public void setAltitude(Altitude altitude) {
        this.altitude = altitude;
    }

    public String[] getHeartrates() {
        return heartrates;
    }

    public void setHeartrates(String[] heartrates) {
        this.heartrates = heartrates;
    }

    public String[] getSpeeds() {
        return speeds;
    }

    public void setSpeeds(String[] speeds) {
        this.speeds = speeds;
    }

    public String[] getAltitudes() {
        return altitudes;
    }

    public void setAltitudes(String[] altitudes) {
        this.altitudes = altitudes;
    }

    public String[] getDistances() {
        return distances;
    }

    public void setDistances(String[] distances) {
        this.distances = distances;
    }

    /**
     * Speeds in km/h and cadences of the exercise.
     */
    public static class Speed {
        private String type;
        /**
         * Pace is write-only, so a caller that needs speeds works from speedAvg and speedMax.
         */
        private String speedAvg;
        private String speedMax;
        private String paceAvg;
        private String paceMax;
        private String cadenceAvg;
        private String cadenceMax;

        public void setType(String type) {
            this.type = type;
        }

        public String getSpeedAvg() {
            return speedAvg;
        }

        public void setSpeedAvg(String speedAvg) {
            this.speedAvg = speedAvg;
        }

        public String getSpeedMax() {
            return speedMax;
        }

        public void setSpeedMax(String speedMax) {
            this.speedMax = speedMax;
        }

        public void setPaceAvg(String paceAvg) {
            this.paceAvg = paceAvg;
        }

        public void setPaceMax(String paceMax) {
            this.paceMax = paceMax;
        }

        public String getCadenceAvg() {
            return cadenceAvg;
        }

        public void setCadenceAvg(String cadenceAvg) {
            this.cadenceAvg = cadenceAvg;
        }

        public String getCadenceMax() {
            return cadenceMax;
        }

        public void setCadenceMax(String cadenceMax) {
            this.cadenceMax = cadenceMax;
        }
    }

    /**
     * Totals of the exercise; the recording rate is the seconds between two samples.
     */
    public static class Result {
        private String duration;
        private String distance;
        private String calories;
        private String hrAvg;
        private String hrMax;
        private String hrMin;
        /**
         * With a recording rate of 2 and 900 heart-rate entries, the first and last entries lie
         * 899 × 2 = 1798 seconds apart.
         */
        private String recordingRate;
        private String feeling;
        private String lastModified;
        private String maxLimit;
        private String minLimit;
        private String moveCount;
        /**
         * Riding time is kept beside duration as a separate value; only duration can be read back.
         */
        private String ridingTime;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCalories() {
            return calories;
        }

        public void setCalories(String calories) {
            this.calories = calories;
        }

        public String getHrAvg() {
            return hrAvg;
        }

        public void setHrAvg(String hrAvg) {
            this.hrAvg = hrAvg;
        }

        public String getHrMax() {
            return hrMax;
        }

        public void setHrMax(String hrMax) {
            this.hrMax = hrMax;
        }

        public String getHrMin() {
            return hrMin;
        }

        public void setHrMin(String hrMin) {
            this.hrMin = hrMin;
        }

        public String getRecordingRate() {
            return recordingRate;
        }

        public void setRecordingRate(String recordingRate) {
            this.recordingRate = recordingRate;
        }

        public void setFeeling(String feeling) {
            this.feeling = feeling;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public void setMaxLimit(String maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setMinLimit(String minLimit) {
            this.minLimit = minLimit;
        }

        public void setMoveCount(String moveCount) {
            this.moveCount = moveCount;
        }

        public void setRidingTime(String ridingTime) {
            this.ridingTime = ridingTime;
        }
    }

    /**
     * Ascent and descent in metres.
     */
    public static class AltitudeInfo {
        private String ascent;
        private String descent;
        private String declineMax;
        private String inclineMax;

        public String getAscent() {
            return ascent;
        }

        public void setAscent(String ascent) {
            this.ascent = ascent;
        }

        public String getDescent() {
            return descent;
        }

        public void setDescent(String descent) {
            this.descent = descent;
        }

        public void setDeclineMax(String declineMax) {
            this.declineMax = declineMax;
        }

        public void setInclineMax(String inclineMax) {
            this.inclineMax = inclineMax;
        }
    }

    /**
     * The sport of the exercise; its type is the key of the Polar mapping.
     */
    public static class Sport {
        private String type;
        private String name;
        private String shortName;
        private String commonSportId;
        private String speedUnit;
        private Boolean preset;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setCommonSportId(String commonSportId) {
            this.commonSportId = commonSportId;
        }

        public void setSpeedUnit(String speedUnit) {
            this.speedUnit = speedUnit;
        }

        public void setPreset(Boolean preset) {
            this.preset = preset;
        }
    }

    /**
     * Altitudes in metres.
     */
    public static class Altitude {
        /**
         * Min and max are strings, so comparing them as text would put "100" before "99"; a caller
         * parses them before comparing.
         */
        private String min;
        private String max;
        private String avg;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }
    }
}
