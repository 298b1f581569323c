/*
 * Converts Garmin workout data into Suunto-style Move objects made of summary values, per-point
 * samples, track points and lap marks. Three public convert methods take parsed TCX data (a whole
 * database, one activity or one course) and pass it to the matching private convertMove. They then
 * rebuild the notes so that an activity link built from the external id comes first and the user's
 * own notes follow. A fourth convert builds a Move from JSON activity, splits and details models
 * instead: samples and track points come from the details, lap marks from the splits, and most
 * totals straight from the activity summary. readExtension is shared by both TCX paths to pick
 * speed, run cadence and power out of trackpoint extension XML, and each call builds its Move from
 * local variables only.
 */
package at.obvetro.activitymoverfx.converter;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.gson.garmin.LapDTO;
import at.obvetro.activitymoverfx.models.gson.garmin.Splits;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityLapT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityListT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.CourseLapT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.CourseListT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.CourseT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ExtensionsT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.HeartRateInBeatsPerMinuteT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrackT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrackpointT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrainingCenterDatabaseT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivityDetails;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.models.json.suunto.MoveMark;
import at.obvetro.activitymoverfx.models.json.suunto.SampleSet;
import at.obvetro.activitymoverfx.models.json.suunto.TrackPoint;
import at.obvetro.activitymoverfx.utils.DateUtils;
import at.obvetro.activitymoverfx.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements IGarminConverter and declares no fields, so one instance can run any number of
 * conversions in turn.
 */
public class GarminConverter implements IGarminConverter {
    /**
     * Converts a whole TCX database by taking only its first activity, or, when there are none,
     * its first course; any further entries are ignored. If neither list has an entry it throws,
     * so callers never receive a null Move. Notes are then rebuilt by the same rules as in the two
     * overloads below.
     */
    @Deprecated
    public Move convert(String externalImportActivityId, TrainingCenterDatabaseT tcx, int moveActivityId) throws Exception {
        Move move = null;

        ActivityListT activityListT = tcx.getActivities();
        CourseListT courseListT = tcx.getCourses();

        // Activities win whenever at least one exists, even if courses are present as well.
        if (activityListT != null && activityListT.getActivity().size() > 0) {
            move = convertMove(tcx.getActivities().getActivity().get(0), moveActivityId);
        } else if (courseListT != null && courseListT.getCourse().size() > 0) {
            move = convertMove(tcx.getCourses().getCourse().get(0), moveActivityId);
        }

        // Reached both when the lists are null and when they are empty.
        if (move == null) {
            throw new Exception("No activity nor course in TCX data!");
        }

        String usersDesc = move.getNotes();
        StringBuilder desc = new StringBuilder();

        // Notes become the link built from the id, a blank line, then the user's notes; for id
        // "123" and notes "Nice" the result is the link, two newlines and "Nice". An empty id
        // leaves just the notes, and with both empty the notes become an empty string instead of
        // staying null.
        if (!StringUtils.isEmpty(externalImportActivityId)) {
            desc.append("http://connect.garmin.com/activity/" + externalImportActivityId);
        }

        if (!StringUtils.isEmpty(usersDesc)) {
            // The blank-line separator is added only when a link comes first, so the notes never
            // begin with empty lines.
            if (desc.length() > 0) desc.append("\n\n");
            desc.append(usersDesc);
        }

        move.setNotes(desc.toString());

        return move;
    }

    /**
     * Converts one TCX activity and rebuilds its notes by the same link-then-notes rules as the
     * database variant.
     */
    @Override
    public Move convert(String externalImportActivityId, ActivityT activityT, int moveActivityId) throws Exception {
        Move move = convertMove(activityT, moveActivityId);

        String usersDesc = move.getNotes();
        StringBuilder desc = new StringBuilder();

        if (!StringUtils.isEmpty(externalImportActivityId)) {
            desc.append("http://connect.garmin.com/activity/" + externalImportActivityId);
        }

        if (!StringUtils.isEmpty(usersDesc)) {
            if (desc.length() > 0) desc.append("\n\n");
            desc.append(usersDesc);
        }

        move.setNotes(desc.toString());

        return move;
    }

    /**
     * Converts one TCX course; the external id still produces an activity-style link ahead of the
     * notes.
     */
    @Override
    public Move convert(String externalImportActivityId, CourseT courseT, int moveActivityId) throws Exception {

        Move move = convertMove(courseT, moveActivityId);

        String usersDesc = move.getNotes();
        StringBuilder desc = new StringBuilder();

        if (!StringUtils.isEmpty(externalImportActivityId)) {
            desc.append("http://connect.garmin.com/activity/" + externalImportActivityId);
        }

        if (!StringUtils.isEmpty(usersDesc)) {
            if (desc.length() > 0) desc.append("\n\n");
            desc.append(usersDesc);
        }

        move.setNotes(desc.toString());

        return move;
    }

    /**
     * Builds a Move from a course. Duration, distance, lap marks and heart rate come from the
     * laps, while start time, samples, track, cadence and ascent/descent come from the points of
     * the first track only. Unlike the activity variant it sets no energy and does not fold
     * trackpoint heart rates into the summary.
     */
    private Move convertMove(CourseT course, int activityId) {

        Move move = new Move();
        move.setActivityID(activityId);

        String notes = course.getNotes();
        if (!StringUtils.isEmpty(notes)) {
            move.setNotes(notes);
        }

        double totalDurationSeconds = 0;
        double totalDistance = 0;
        // Running sum of lap average heart rates, divided by countHr at the end.
        int avgHr = 0;
        int countHr = 0;
        int peakHr = 0;
        float avgCadence = 0;
        float peakCadence = 0;
        int countCadence = 0;
        double ascentAltitude = 0;
        double descentAltitude = 0;
        // Previous altitude for the ascent/descent steps; zero means none has been seen yet.
        double lastAltitude = 0;

        Collection<SampleSet> sampleSets = new ArrayList<SampleSet>();
        Collection<TrackPoint> track = new ArrayList<TrackPoint>();
        Collection<MoveMark> marks = new ArrayList<MoveMark>();

        for (CourseLapT courseLapT : course.getLap()) {
            totalDurationSeconds += courseLapT.getTotalTimeSeconds();
            totalDistance += courseLapT.getDistanceMeters();

            MoveMark move_lap = new MoveMark();
            // Lap distance is truncated to whole meters, so 1234.9 m becomes 1234; the split time
            // keeps its fractional seconds.
            move_lap.setDistanceFromPrevious(Double.valueOf(courseLapT.getDistanceMeters()).intValue());
            move_lap.setSplitTimeFromPrevious(courseLapT.getTotalTimeSeconds());
            marks.add(move_lap);

            if (courseLapT.getMaximumHeartRateBpm() != null) {
                peakHr = Math.max(peakHr, courseLapT.getMaximumHeartRateBpm().getValue());
            }
            if (courseLapT.getAverageHeartRateBpm() != null) {
                avgHr = avgHr + courseLapT.getAverageHeartRateBpm().getValue();
                countHr++;
            }
        }

        // Only the first track is read; any other tracks in the course add nothing to samples or
        // the track.
        if (course.getTrack() != null && !course.getTrack().isEmpty() && course.getTrack().get(0).getTrackpoint() != null) {
            for (TrackpointT trackPointT : course.getTrack().get(0).getTrackpoint()) {
                // Points without a position produce neither a sample nor a track point, and cannot
                // set the start time.
                if (trackPointT.getPosition() == null) {
                    continue;
                }
                // The first positioned point sets the start time, formatted with milliseconds;
                // later points leave it alone.
                String localTime = DateUtils.formatDateTimeForMoveWithMS(trackPointT.getTime().toGregorianCalendar().getTime());

                if (move.getLocalStartTime() == null) {
                    move.setLocalStartTime(localTime);
                }

                SampleSet sampleSet = new SampleSet();

                Double distance = trackPointT.getDistanceMeters();
                // A missing distance is stored as 0, and fractional meters are truncated.
                if (distance == null) distance = 0.0;
                sampleSet.setDistance(distance.intValue());
                if (trackPointT.getHeartRateBpm() != null) {
                    sampleSet.setHeartRate((int) trackPointT.getHeartRateBpm().getValue());
                }

                sampleSet.setLocalTime(localTime);

                Short cadence = trackPointT.getCadence();
                if (cadence != null) {
                    // The single trackpoint cadence is copied to both bike and running cadence,
                    // and also feeds the peak and the running sum for the average.
                    sampleSet.setBikeCadence(new Float(cadence.shortValue()));
                    sampleSet.setRunningCadence(new Float(cadence.shortValue()));

                    peakCadence = Math.max(peakCadence, cadence.shortValue());
                    avgCadence = avgCadence + cadence.intValue();
                    countCadence++;
                }

                TrackPoint tp = new TrackPoint();

                Double altitude = trackPointT.getAltitudeMeters();
                // Altitude is clamped to 0..15000 m before use, so -5 becomes 0 and 16000 becomes
                // 15000; the clamped value also drives ascent and descent.
                if (altitude == null || altitude < 0) {
                    altitude = 0.0;
                }
                if (altitude > 15000) {
                    altitude = 15000.0;
                }
                // Stored rounded to one decimal, while the ascent/descent steps below use the
                // unrounded value.
                tp.setAltitude(NumberUtils.round(altitude, 1).floatValue());
                tp.setLocalTime(localTime);
                tp.setLongitude(trackPointT.getPosition().getLongitudeDegrees());
                tp.setLatitude(trackPointT.getPosition().getLatitudeDegrees());

                track.add(tp);

                // Ascent and descent add up the positive and negative steps between consecutive
                // points; altitudes 100, 110, 105 give 10 of ascent and 5 of descent. While
                // lastAltitude is 0 a point only seeds it and adds no step.
                if (lastAltitude == 0) {
                    lastAltitude = altitude;
                } else {
                    Double altitudeOffset = altitude - lastAltitude;
                    if (altitudeOffset > 0) {
                        ascentAltitude += altitudeOffset;
                    } else {
                        descentAltitude += (altitudeOffset * -1);
                    }

                    lastAltitude = altitude;
                }

                // Runs after the cadence above, so an extension run cadence overwrites this
                // sample's cadences, though not the peak and sum already counted.
                readExtension(trackPointT, sampleSet);

                sampleSets.add(sampleSet);
            }
        }

        // Duration is the sum of lap times rounded to two decimals, not the span of trackpoint
        // times.
        move.setDuration(NumberUtils.round(totalDurationSeconds, 2));
        // Distance is the sum of lap distances truncated to whole meters, not the last trackpoint
        // distance.
        move.setDistance((int) totalDistance);
        move.setAscentAltitude(NumberUtils.round(ascentAltitude, 1));
        move.setDescentAltitude(NumberUtils.round(descentAltitude, 1));

        move.setPeakHR(peakHr);
        // The average is the plain mean of the laps' averages, not weighted by lap length, and
        // laps without one don't count. For example, laps of 140 and 160 bpm give 150 whatever
        // their durations.
        if (countHr > 0) {
            // Integer division drops the fraction, so laps of 140 and 161 give 150.
            move.setAvgHR(avgHr / countHr);
        }
        if (countCadence > 0) {
            // Mean over points that had a cadence, so 80 and 90 give 85.0. Average and maximum go
            // to both the running and bike fields, which stay unset when no point had a cadence.
            avgCadence = avgCadence / countCadence;

            move.setAvgRunningCadence(avgCadence);
            move.setAvgBikeCadence(avgCadence);
            move.setMaxRunningCadence(peakCadence);
            move.setMaxBikeCadence(peakCadence);
        }

        move.setSamples(sampleSets);
        move.setMarks(marks);
        move.setTrack(track);

        return move;
    }

    /**
     * Builds a Move from an activity. Laps supply duration, distance, energy and marks; every
     * trackpoint of every track in every lap becomes a sample, and points with a usable position
     * also become track points. Heart rate and cadence summaries are computed from the
     * trackpoints.
     */
    private Move convertMove(ActivityT activity, int activityId) {
        Move move = new Move();

        activity.getId().toString();
        move.setActivityID(activityId);

        String notes = activity.getNotes();
        if (!StringUtils.isEmpty(notes)) {
            move.setNotes(notes);
        }

        // Takes the time of the very first trackpoint across all laps, with or without a position;
        // it stays null when no lap has a trackpoint.
        String localStartTime = null;
        double totalDurationSeconds = 0;
        double totalDistance = 0;
        int energy = 0;
        int peakHr = 0;
        int hrTotal = 0;
        int countHrMeasures = 0;
        float avgCadence = 0;
        float peakCadence = 0;
        int countCadence = 0;
        double ascentAltitude = 0;
        double descentAltitude = 0;
        double lastAltitude = 0;

        Collection<SampleSet> sampleSets = new ArrayList<SampleSet>();
        Collection<TrackPoint> track = new ArrayList<TrackPoint>();
        Collection<MoveMark> marks = new ArrayList<MoveMark>();

        for (ActivityLapT activityLapT : activity.getLap()) {
            totalDurationSeconds += activityLapT.getTotalTimeSeconds();
            totalDistance += activityLapT.getDistanceMeters();
            // Energy is the sum of the lap calories.
            energy += activityLapT.getCalories();

            MoveMark move_lap = new MoveMark();
            move_lap.setDistanceFromPrevious(Double.valueOf(activityLapT.getDistanceMeters()).intValue());
            move_lap.setSplitTimeFromPrevious(activityLapT.getTotalTimeSeconds());
            marks.add(move_lap);

            if (activityLapT.getTrack() != null && !activityLapT.getTrack().isEmpty()) {
                for (TrackT trackT : activityLapT.getTrack()) {
                    if (trackT.getTrackpoint() == null) continue;
                    // Reset for each track, so an out-of-range altitude at the start of a track
                    // falls back to 0 rather than to the previous track's value.
                    Double lastAcceptedAltitude = 0.0;
                    for (TrackpointT trackPointT : trackT.getTrackpoint()) {
                        String localTime = DateUtils.formatDateTimeForMoveWithMS(trackPointT.getTime().toGregorianCalendar().getTime());
                        if (localStartTime == null) {
                            localStartTime = localTime;
                        }

                        SampleSet sampleSet = new SampleSet();

                        Double distance = trackPointT.getDistanceMeters();
                        if (distance == null) distance = 0.0;
                        sampleSet.setDistance(distance.intValue());
                        if (trackPointT.getHeartRateBpm() != null) {
                            sampleSet.setHeartRate((int) trackPointT.getHeartRateBpm().getValue());
                        }

                        sampleSet.setLocalTime(localTime);

                        Short cadence = trackPointT.getCadence();
                        if (cadence != null) {
                            sampleSet.setBikeCadence(new Float(cadence.shortValue()));
                            sampleSet.setRunningCadence(new Float(cadence.shortValue()));

                            peakCadence = Math.max(peakCadence, cadence.shortValue());
                            avgCadence = avgCadence + cadence.intValue();

                            countCadence++;
                        }

                        // Each heart rate feeds the peak and the running total used for the
                        // average.
                        HeartRateInBeatsPerMinuteT heartRateBpm = trackPointT.getHeartRateBpm();
                        if (heartRateBpm != null) {
                            Short hrs = heartRateBpm.getValue();
                            sampleSet.setHeartRate(hrs.intValue());
                            peakHr = Math.max(peakHr, hrs.intValue());
                            hrTotal = hrTotal + hrs.intValue();
                            countHrMeasures++;
                        }

                        // Called before the position check, so samples get extension speed,
                        // cadence and power even for points that add no track point.
                        readExtension(trackPointT, sampleSet);

                        sampleSets.add(sampleSet);

                        // A latitude or longitude of exactly 0 counts as no fix, so such a point
                        // keeps its sample but adds no track point and no altitude step.
                        if (trackPointT.getPosition() != null
                                && trackPointT.getPosition().getLatitudeDegrees() != 0
                                && trackPointT.getPosition().getLongitudeDegrees() != 0) {
                            TrackPoint tp = new TrackPoint();

                            // A missing altitude counts as 0; values below -1000 or above 15000 m
                            // take the last accepted altitude of this track, so 20000 after 350
                            // becomes 350.
                            Double altitude = trackPointT.getAltitudeMeters() == null ? 0 : trackPointT.getAltitudeMeters();
                            if (altitude < -1000 || altitude > 15000) {
                                altitude = lastAcceptedAltitude;
                            }
                            tp.setAltitude(NumberUtils.round(altitude, 1).floatValue());

                            tp.setLocalTime(localTime);
                            tp.setLongitude(trackPointT.getPosition().getLongitudeDegrees());
                            tp.setLatitude(trackPointT.getPosition().getLatitudeDegrees());

                            track.add(tp);

                            if (lastAltitude == 0) {
                                lastAltitude = altitude;
                            } else {
                                Double altitudeOffset = altitude - lastAltitude;
                                if (altitudeOffset > 0) {
                                    ascentAltitude += altitudeOffset;
                                } else {
                                    descentAltitude += (altitudeOffset * -1);
                                }

                                lastAltitude = altitude;
                            }

                            // Only positioned points update the fallback altitude.
                            lastAcceptedAltitude = altitude;
                        }
                    }
                }
            }
        }

        move.setLocalStartTime(localStartTime);
        move.setDuration(NumberUtils.round(totalDurationSeconds, 2));
        move.setDistance((int) totalDistance);
        move.setAscentAltitude(NumberUtils.round(ascentAltitude, 1));
        move.setDescentAltitude(NumberUtils.round(descentAltitude, 1));
        move.setEnergy(energy);
        move.setPeakHR(peakHr);
        if (countHrMeasures > 0) {
            // Mean of all trackpoint heart rates, truncated, so 150 and 151 give 150.
            move.setAvgHR(hrTotal / countHrMeasures);
        }
        if (countCadence > 0) {
            avgCadence = avgCadence / countCadence;

            move.setAvgRunningCadence(avgCadence);
            move.setAvgBikeCadence(avgCadence);
            move.setMaxRunningCadence(peakCadence);
            move.setMaxBikeCadence(peakCadence);
        }

        move.setSamples(sampleSets);
        move.setMarks(marks);
        move.setTrack(track);


        return move;
    }

    /**
     * Builds a Move from three JSON models: the details hold per-index metric series that become
     * samples and track points, the splits provide lap durations, and the activity summary
     * supplies nearly every total. Metric values of null or 0 are treated as absent and leave the
     * sample field unset. Marks, samples and track are set only when non-empty, unlike in the TCX
     * paths.
     */
    @Override
    public Move convert(Activity activity, Splits splits, GActivityDetails details, int moveActivityId) throws Exception {
        Move move = new Move();

        move.setActivityID(moveActivityId);

        String notes = activity.getDescription();
        if (!StringUtils.isEmpty(notes)) {
            move.setNotes(notes);
        }

        // The start time is the first metric's timestamp, or the summary's local start time when
        // that is blank.
        String localStartTime = details.getTimeStamp(0);
        if (StringUtils.isBlank(localStartTime)) {
            localStartTime = activity.getSummaryDTO().getStartTimeLocal();
        }
        move.setLocalStartTime(localStartTime);

        Double startLatitude = activity.getSummaryDTO().getStartLatitude();
        if (startLatitude != null) {
            move.setStartLatitude(startLatitude);
        }
        Double startLongitude = activity.getSummaryDTO().getStartLongitude();
        if (startLongitude != null) {
            move.setStartLongitute(startLongitude);
        }

        // Seeded with the summary start coordinates so that points before the first fix can reuse
        // them.
        Double lastLatitude = move.getStartLatitude();
        Double lastLongitude = move.getStartLongitute();

        // Sentinels that still hold MAX and MIN after the loop only when there were no metrics,
        // which the duration fallback checks.
        Long firstTimeStampMS = Long.MAX_VALUE;
        Long lastTimeStampMS = Long.MIN_VALUE;

        List<SampleSet> sampleSets = new ArrayList<SampleSet>();
        List<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
        List<MoveMark> marks = new ArrayList<MoveMark>();

        Double minHR = null;
        Double minTemperature = null;
        Double maxTemperature = null;

        // Each metric index yields a sample and possibly a track point; its timestamp updates the
        // first/last range before anything that could fail.
        for (int i = 0; i < details.getMetrics().size(); i++) {
            String localTime = details.getTimeStamp(i);

            if (details.getTimeStampMS(i) < firstTimeStampMS) {
                firstTimeStampMS = details.getTimeStampMS(i);
            }
            if (details.getTimeStampMS(i) > lastTimeStampMS) {
                lastTimeStampMS = details.getTimeStampMS(i);
            }

            // An exception at one index is printed and the loop moves on; if it comes after the
            // sample was added, that sample stays without a track point.
            try {
                // sample
                SampleSet sampleSet = new SampleSet();
                sampleSet.setLocalTime(localTime);

                Double value = details.getElevationInM(i);   // Altitude in meters
                if (value != null && value != 0.0) {
                    sampleSet.setAltitude(value.floatValue());
                }

                value = details.getBikeCadence(i); // Cycling cadence
                if (value != null && value != 0.0) {
                    sampleSet.setBikeCadence(value.floatValue());
                }

                // Kilometers become whole meters by truncation, so 1.2345 km gives 1234 m.
                value = details.getDistanceInKM(i); // Distance in km
                if (value != null && value != 0.0) {
                    sampleSet.setDistance((int) (value * 1000.0)); // convert to m
                }

                value = details.getHeartRate(i);  // Heart rate
                // Holds the lowest heart rate seen in the samples. It becomes the minimum heart
                // rate, which the summary does not provide. Absent or zero readings don't count.
                if (value != null && value != 0.0 && (minHR == null || value < minHR)) {
                    minHR = value;
                }
                if (value != null && value != 0.0) {
                    sampleSet.setHeartRate(value.intValue());
                }

                value = details.getPower(i);   // Power
                if (value != null && value != 0.0) {
                    sampleSet.setPower(value.intValue());
                }

                value = details.getRunCadence(i);  // Running cadence
                if (value != null && value != 0.0) {
                    sampleSet.setRunningCadence(value.floatValue());
                }

                value = details.getSpeedInMPS(i);  // Speed meters per second
                if (value != null && value != 0.0) {
                    sampleSet.setSpeed(value.floatValue());
                }

                value = details.getAirTemperature(i); // Temperature
                // Unlike the other metrics, a reading of 0 counts toward the minimum and maximum
                // temperature, although it is not stored on the sample.
                if (value != null && (minTemperature == null || value < minTemperature)) {
                    minTemperature = value;
                }
                if (value != null && (maxTemperature == null || value > maxTemperature)) {
                    maxTemperature = value;
                }
                if (value != null && value != 0.0) {
                    sampleSet.setTemperature(value.floatValue());
                }

                sampleSets.add(sampleSet);

                // track point
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.setLocalTime(details.getTimeStamp(i));
                trackPoint.setAltitude(sampleSet.getAltitude());

                // Missing or zero coordinates repeat the last known value, so a gap keeps the
                // previous fix. A point is dropped only while no latitude or no longitude has been
                // seen yet, neither in the summary nor earlier.
                value = details.getLongitude(i);
                if (value == null || value == 0.0) {
                    trackPoint.setLongitude(lastLongitude);
                } else {
                    trackPoint.setLongitude(value);
                    lastLongitude = value;
                }
                value = details.getLatitude(i);
                if (value == null || value == 0.0) {
                    trackPoint.setLatitude(lastLatitude);
                } else {
                    trackPoint.setLatitude(value);
                    lastLatitude = value;
                }
                if (trackPoint.getLatitude() != null && trackPoint.getLongitude() != null) {
                    trackPoints.add(trackPoint);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Sort
        Collections.sort(trackPoints, new Comparator<TrackPoint>() {
            // Both lists are ordered by comparing their local-time strings lexically, regardless
            // of the order of the metrics.
            @Override
            public int compare(TrackPoint o1, TrackPoint o2) {
                return o1.getLocalTime().compareTo(o2.getLocalTime());
            }
        });
        Collections.sort(sampleSets, new Comparator<SampleSet>() {
            @Override
            public int compare(SampleSet o1, SampleSet o2) {
                return o1.getLocalTime().compareTo(o2.getLocalTime());
            }
        });

        // laps
        for (LapDTO lapDTO : splits.getLapDTOs()) {
            // Only laps with a duration become marks, and these marks carry no distance.
            MoveMark moveMark = new MoveMark();
            Double duration = lapDTO.getDuration();
            if (duration != null) {
                moveMark.setSplitTimeFromPrevious(duration);
                marks.add(moveMark);
            }
        }

        Double value = activity.getSummaryDTO().getElevationGain();
        if (value != null) {
            move.setAscentAltitude(value);
        }

        value = activity.getSummaryDTO().getElevationLoss();
        if (value != null) {
            move.setDescentAltitude(value);
        }

        // A missing summary distance is stored as 0 instead of left unset; fractional meters are
        // truncated.
        value = activity.getSummaryDTO().getDistance();
        if (value != null) {
            move.setDistance(value.intValue());
        } else {
            move.setDistance(0);
        }

        // duration
        value = null;
        // Moving duration is preferred. A zero value is forced into the catch, and a null one
        // makes new Double throw on unboxing, so both fall back to the total duration.
        try {
            value = activity.getSummaryDTO().getMovingDuration();
            if (new Double(value).equals(0.0d)) {
                throw new Exception("SumMovingDuration set but zero!");
            }
        } catch (Exception e) {
            value = activity.getSummaryDTO().getDuration();
        }
        // The last resort is the span between the earliest and latest metric timestamps: 1,000,000
        // ms to 1,600,000 ms gives 600.0 s. With no metrics the duration stays null.
        if (value == null) {
            if (firstTimeStampMS != null && firstTimeStampMS < Long.MAX_VALUE
                    && lastTimeStampMS != null && lastTimeStampMS > Long.MIN_VALUE) {
                value = (lastTimeStampMS - firstTimeStampMS) / 1000.0;
            }
        }
        move.setDuration(value);

        value = activity.getSummaryDTO().getAverageHR();
        if (value != null) {
            move.setAvgHR(value.intValue());
        }

        if (minHR != null) {
            // Truncated to whole beats, so a lowest reading of 58.7 becomes 58.
            move.setMinHR(minHR.intValue());
        }

        value = activity.getSummaryDTO().getMaxHR();
        if (value != null) {
            move.setPeakHR(value.intValue());
        }

        value = activity.getSummaryDTO().getCalories();
        if (value != null) {
            move.setEnergy(value.intValue());
        }

        value = activity.getSummaryDTO().getMaxElevation();
        if (value != null) {
            move.setHighAltitude(value.floatValue());
        }

        value = activity.getSummaryDTO().getMinElevation();
        if (value != null) {
            move.setLowAltitude(value.floatValue());
        }

        value = activity.getSummaryDTO().getMaxSpeed();
        if (value != null) {
            move.setMaxSpeed(value.floatValue());
        }

        value = activity.getSummaryDTO().getAverageMovingSpeed();
        if (value != null) {
            move.setAvgSpeed(value.floatValue());
        }

        value = activity.getSummaryDTO().getMaxPower();
        if (value != null) {
            move.setMaxPower(value.floatValue());
        }

        value = activity.getSummaryDTO().getAveragePower();
        if (value != null) {
            move.setAvgPower(value.floatValue());
        }

        value = activity.getSummaryDTO().getAverageTemperature();
        if (value != null) {
            move.setAvgTemp(value.floatValue());
        }

        // fall back to the minimum seen in the samples
        value = activity.getSummaryDTO().getMinTemperature();
        if (value == null) {
            value = minTemperature;
        }
        if (value != null) {
            move.setMinTemp(value.floatValue());
        }

        // fall back to the maximum seen in the samples
        value = activity.getSummaryDTO().getMaxTemperature();
        if (value == null) {
            value = maxTemperature;
        }
        if (value != null) {
            move.setMaxTemp(value.floatValue());
        }

        value = activity.getSummaryDTO().getAverageBikeCadence();
        if (value != null) {
            move.setAvgBikeCadence(value.floatValue());
        }

        value = activity.getSummaryDTO().getMaxBikeCadence();
        if (value != null) {
            move.setMaxBikeCadence(value.floatValue());
        }

        value = activity.getSummaryDTO().getAverageRunCadence();
        if (value != null) {
            move.setAvgRunningCadence(value.floatValue());
        }

        value = activity.getSummaryDTO().getMaxRunCadence();
        if (value != null) {
            move.setMaxRunningCadence(value.floatValue());
        }

        // Each list is set only when non-empty; otherwise the field keeps whatever a new Move
        // holds.
        if (marks.size() > 0) {
            move.setMarks(marks);
        }
        if (sampleSets.size() > 0) {
            move.setSamples(sampleSets);
        }
        if (trackPoints.size() > 0) {
            move.setTrack(trackPoints);
        }

        // An average below the minimum is raised to it, so an average of 4.0 with a minimum of 5.0
        // becomes 5.0; the minimum here may come from the samples rather than the summary.
        if (move.getAvgTemp() != null && move.getMinTemp() != null) {
            if (move.getAvgTemp() < move.getMinTemp()) {
                move.setAvgTemp(move.getMinTemp());
            }
        }

         return move;
    }

    /**
     * Scans the child nodes of each extension element and matches their names by case-insensitive
     * suffix: names ending in speed set the speed, runcadence sets both cadences, and watts sets
     * the power. Only children that have their own child nodes are checked, and the first child's
     * text is trimmed and parsed.
     */
    private void readExtension(TrackpointT trackPointT, SampleSet sampleSet) {
        // speed, run cadence and power from the trackpoint extensions
        ExtensionsT ext = trackPointT.getExtensions();

        if (ext != null) {
            for (Element n : (List<Element>) (List) ext.getAny()) {
                // Later matches overwrite earlier ones, so with several speed children the last
                // one wins.
                for (int i = 0; i < n.getChildNodes().getLength(); i++) {
                    Node nn = n.getChildNodes().item(i);

                    if (nn.hasChildNodes()) {
                        String name = nn.getNodeName();
                        if (!StringUtils.isEmpty(name)) {
                            // Any name with this ending matches, including prefixed element names.
                            if (name.toLowerCase().endsWith("speed")) {
                                String value = nn.getFirstChild().getTextContent();
                                if (value != null) {
                                    // Text that is not a number makes Float.valueOf throw
                                    // NumberFormatException, which propagates out of convertMove.
                                    sampleSet.setSpeed(Float.valueOf(value.trim()));
                                }
                            } else if (name.toLowerCase().endsWith("runcadence")) {
                                String value = nn.getFirstChild().getTextContent();
                                if (value != null) {
                                    Float cadence = Float.valueOf(value.trim());
                                    sampleSet.setRunningCadence(cadence);
                                    sampleSet.setBikeCadence(cadence);
                                }
                            } else if (name.toLowerCase().endsWith("watts")) {
                                String value = nn.getFirstChild().getTextContent();
                                if (value != null) {
                                    // Integer.valueOf needs whole-number text; a value such as
                                    // "12.5" throws NumberFormatException, which propagates to the
                                    // caller.
                                    sampleSet.setPower(Integer.valueOf(value.trim()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
