/*
 * Copies the summary blocks of a parsed Polar exercise into a Move, skipping each block the
 * exercise lacks, then rebuilds timed samples from its parallel text arrays. The number helpers
 * turn null or blank text into null, so a missing value stays unset on the Move instead of
 * becoming zero. The local start time is worked out first because each sample's time is counted
 * from it.
 */
package at.obvetro.activitymoverfx.converter;

import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.models.json.suunto.SampleSet;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExercise;
import at.obvetro.activitymoverfx.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a Move from a Polar exercise. The exercise time (e.g. "2016-05-01T08:30:00.000") is
 * shifted by Config's TzPolar hours to give the local start time; the duration is "HH:mm:ss.S".
 * Speeds come in km/h and go to the Move in m/s.
 */
public class PolarConverter {

    public Move convert(PolarExercise exercise, int suuntoSportId) throws Exception {
        Move move = new Move();
        move.setActivityID(suuntoSportId);

        // The zone is a count of hours, e.g. a TzPolar of 2 adds 7200 seconds.
        String localStartTime = DateUtils.addSecondsToMoveWithMS(exercise.getTime(), Config.getInstance().getTzPolar() * 3600);
        move.setLocalStartTime(localStartTime);

        PolarExercise.Result result = exercise.getResult();
        if (result != null) {
            // Duration, distance, energy and heart rates all come from the result block; without
            // it the Move gets none of them.
            move.setDuration(seconds(result.getDuration()));
            move.setDistance(integer(result.getDistance()));
            move.setEnergy(integer(result.getCalories()));
            move.setAvgHR(integer(result.getHrAvg()));
            move.setPeakHR(integer(result.getHrMax()));
            move.setMinHR(integer(result.getHrMin()));
        }

        PolarExercise.Speed speed = exercise.getSpeed();
        if (speed != null) {
            move.setAvgSpeed(metresPerSecond(speed.getSpeedAvg()));
            move.setMaxSpeed(metresPerSecond(speed.getSpeedMax()));
            // Polar gives one cadence, so the same value goes to both the running and the bike
            // cadence, whatever the sport.
            Float cadence = floatNumber(speed.getCadenceAvg());
            move.setAvgRunningCadence(cadence);
            move.setAvgBikeCadence(cadence);
            cadence = floatNumber(speed.getCadenceMax());
            move.setMaxRunningCadence(cadence);
            move.setMaxBikeCadence(cadence);
        }

        if (exercise.getAltitudeInfo() != null) {
            move.setAscentAltitude(number(exercise.getAltitudeInfo().getAscent()));
            move.setDescentAltitude(number(exercise.getAltitudeInfo().getDescent()));
        }
        if (exercise.getAltitude() != null) {
            move.setHighAltitude(floatNumber(exercise.getAltitude().getMax()));
            move.setLowAltitude(floatNumber(exercise.getAltitude().getMin()));
        }

        // Sample i lies i recording intervals after the start; a sample without any value is left
        // out.
        Double rate = result == null ? null : number(result.getRecordingRate());
        // The arrays can differ in length, and the longest sets the count: 3 heart rates and 5
        // distances give 5 samples, item returning null past the end of the shorter one.
        int count = Math.max(Math.max(length(exercise.getHeartrates()), length(exercise.getSpeeds())),
                Math.max(length(exercise.getAltitudes()), length(exercise.getDistances())));
        List<SampleSet> samples = new ArrayList<>();
        // Without a recording rate no sample time can be worked out, so no sample is built.
        for (int i = 0; rate != null && i < count; i++) {
            SampleSet sample = new SampleSet();
            Integer heartRate = integer(item(exercise.getHeartrates(), i));
            Integer distance = integer(item(exercise.getDistances(), i));
            sample.setHeartRate(heartRate);
            sample.setSpeed(metresPerSecond(item(exercise.getSpeeds(), i)));
            sample.setAltitude(floatNumber(item(exercise.getAltitudes(), i)));
            sample.setDistance(distance);
            if (heartRate != null || distance != null || sample.getAltitude() != null || item(exercise.getSpeeds(), i) != null) {
                // With a rate of 5 seconds, sample 3 lies 15 seconds after the start; with a rate
                // of 0.5 it lies 2 seconds after, as Math.round(1.5) is 2.
                sample.setLocalTime(DateUtils.addSecondsToMoveWithMS(localStartTime, (int) Math.round(i * rate)));
                samples.add(sample);
            }
        }
        // An exercise without samples leaves the Move's samples unset instead of giving it an
        // empty list.
        if (!samples.isEmpty()) {
            move.setSamples(samples);
        }
        return move;
    }

    /**
     * "HH:mm:ss.S" in seconds, e.g. "01:02:03.5" gives 3723.5.
     */
    private static Double seconds(String duration) {
        if (StringUtils.isBlank(duration)) {
            return null;
        }
        double seconds = 0;
        // Each part multiplies the total so far by 60 before it is added, so "05:30" gives 330 and
        // a bare "42.5" gives 42.5; a part that isn't a number throws a NumberFormatException.
        for (String part : duration.trim().split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }

    private static Double number(String text) {
        // Double.valueOf takes only a point as decimal mark, so "3,5" throws a
        // NumberFormatException.
        return StringUtils.isBlank(text) ? null : Double.valueOf(text.trim());
    }

    /**
     * The whole part of the number, e.g. "10500.7" gives 10500; null for a blank text.
     */
    private static Integer integer(String text) {
        Double value = number(text);
        // intValue cuts toward zero, so "-2.9" gives -2.
        return value == null ? null : value.intValue();
    }

    private static Float floatNumber(String text) {
        Double value = number(text);
        return value == null ? null : value.floatValue();
    }

    private static Float metresPerSecond(String kilometresPerHour) {
        Double value = number(kilometresPerHour);
        // Divides by 3.6, e.g. "36" gives 10.0.
        return value == null ? null : (float) (value / 3.6);
    }

    private static int length(String[] values) {
        return values == null ? 0 : values.length;
    }

    private static String item(String[] values, int i) {
        // A blank entry counts as missing, so an empty slot stays apart from a real 0.
        return i < length(values) && StringUtils.isNotBlank(values[i]) ? values[i] : null;
    }
}
