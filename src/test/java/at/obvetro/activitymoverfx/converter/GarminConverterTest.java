/*
 * Unit tests for the converter that Factory builds for the GARMIN format. They cover three inputs:
 * TCX activities and courses parsed by GarminManager, and Garmin Connect JSON made of an activity
 * summary, laps and detail metrics. Each test turns the resulting Move into JSON with
 * upper-camel-case names, as Movescount receives it, and checks individual values. connect builds
 * the three Connect inputs with a fixed metric column order, so each test only supplies the
 * summary fields, lap objects and metric rows.
 */
package at.obvetro.activitymoverfx.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.gson.garmin.Splits;
import at.obvetro.activitymoverfx.models.jaxb.garmin.GarminManager;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrainingCenterDatabaseT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivityDetails;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

class GarminConverterTest {
    /**
     * Plain Gson parses the camel-case input JSON.
     */
    private static final Gson GSON = new Gson();
    private final IGarminConverter converter = Factory.createConverter(Factory.Format.GARMIN);

    /**
     * The Move as Movescount receives it.
     */
    static JsonObject json(Move move) {
        // Upper camel case gives the capitalized keys checked below, such as ActivityID and
        // LocalStartTime.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJsonTree(move).getAsJsonObject();
    }

    private static TrainingCenterDatabaseT tcx(String resource) throws Exception {
        // The cast holds for TCX version 2 files, the only kind
        // garminManagerReadsTcxVersionTwoOnly shows getXmlAsObject accepting.
        return (TrainingCenterDatabaseT) GarminManager.getXmlAsObject(IOUtils.resourceToString(resource, StandardCharsets.UTF_8));
    }

    @Test
    void tcxActivityRules() throws Exception {
        // A null link ID and sport 3; the ID comes back as ActivityID, and the notes get no link.
        JsonObject move = json(converter.convert(null, tcx("/tcx/folder/run.tcx").getActivities().getActivity().get(0), 3));
        assertEquals(3, move.get("ActivityID").getAsInt());
        assertEquals("Intervals in the park", move.get("Notes").getAsString());
        assertEquals("2016-05-04T06:00:00.000", move.get("LocalStartTime").getAsString());
        assertEquals(900.46, move.get("Duration").getAsDouble());
        assertEquals(3000, move.get("Distance").getAsInt());
        assertEquals(220, move.get("Energy").getAsInt());
        // the baseline: 100 -> 104.5 climbs; the next track's out-of-range first point counts as 0,
        // and a stored 0 only starts a new baseline at 96
        assertEquals(4.5, move.get("AscentAltitude").getAsDouble());
        // Descent is 104.5 − 0 = 104.5, the drop from the old baseline to the point counted as 0.
        assertEquals(104.5, move.get("DescentAltitude").getAsDouble());
        // the integer mean over points with a heart rate, the plain mean over points with a cadence
        assertEquals(150, move.get("AvgHR").getAsInt());
        assertEquals(161, move.get("PeakHR").getAsInt());
        assertEquals(85.5, move.get("AvgRunningCadence").getAsDouble());
        // A max bike cadence is reported even for this running activity.
        assertEquals(91.0, move.get("MaxBikeCadence").getAsDouble());

        JsonArray samples = move.getAsJsonArray("Samples");
        assertEquals(5, samples.size());
        JsonObject second = samples.get(1).getAsJsonObject();
        // The speed is derived, so it is compared with a tolerance.
        assertEquals(3.2, second.get("Speed").getAsDouble(), 1e-6);
        assertEquals(86.0, second.get("RunningCadence").getAsDouble());
        assertEquals(210, second.get("Power").getAsInt());
        assertEquals(15, second.get("Distance").getAsInt());
        // the point at latitude 0 has a sample but no track point
        JsonArray track = move.getAsJsonArray("Track");
        assertEquals(4, track.size());
        // The point stored with altitude 0 stays in the track at index 2.
        assertEquals(0.0, track.get(2).getAsJsonObject().get("Altitude").getAsDouble());
        assertEquals(2, move.getAsJsonArray("Marks").size());
        // The first lap's distance, 2000 m, becomes the first mark.
        assertEquals(2000, move.getAsJsonArray("Marks").get(0).getAsJsonObject().get("DistanceFromPrevious").getAsInt());
    }

    @Test
    void tcxCourseRules() throws Exception {
        JsonObject move = json(converter.convert("77", tcx("/tcx/course.tcx").getCourses().getCourse().get(0), 4));
        // A link ID of 77 puts the activity URL and a blank line ahead of the course notes.
        assertEquals("http://connect.garmin.com/activity/77\n\nCourse notes", move.get("Notes").getAsString());
        // the point without a position is left out, also for the start time
        assertEquals("2016-05-06T09:00:05.000", move.get("LocalStartTime").getAsString());
        assertEquals(4, move.getAsJsonArray("Samples").size());
        assertEquals(600.0, move.get("Duration").getAsDouble());
        assertEquals(1734, move.get("Distance").getAsInt());
        // The total distance is 1734 m, while the first mark is 1234 m from the start.
        assertEquals(1234, move.getAsJsonArray("Marks").get(0).getAsJsonObject().get("DistanceFromPrevious").getAsInt());
        // 0, 100, 130 climbs 30 m; 20000 m is clamped to 15000 m
        assertEquals(30 + 14870, move.get("AscentAltitude").getAsDouble());
        // The clamp shows in the stored track point too.
        assertEquals(15000.0, move.getAsJsonArray("Track").get(3).getAsJsonObject().get("Altitude").getAsDouble());
        // lap averages: plain mean of the laps that have one; cadences 80, 90 and 91 give 87
        assertEquals(150, move.get("AvgHR").getAsInt());
        assertEquals(180, move.get("PeakHR").getAsInt());
        assertEquals(87.0, move.get("AvgBikeCadence").getAsDouble());
        // A course has no energy, so the key is absent rather than 0.
        assertFalse(move.has("Energy"));
    }

    @Test
    void garminManagerReadsTcxVersionTwoOnly() throws Exception {
        assertTrue(GarminManager.getXmlAsObject(IOUtils.resourceToString("/tcx/course.tcx", StandardCharsets.UTF_8)) instanceof TrainingCenterDatabaseT);
        // Both GPX and TCX version 1 are rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> GarminManager.getXmlAsObject("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\"/>"));
        String versionOne = "<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v1\"/>";
        assertThrows(IllegalArgumentException.class, () -> GarminManager.getXmlAsObject(versionOne));
    }

    /**
     * Metric columns are fixed by the measurements: 0 timestamp ms, 1 air temperature, 2 latitude,
     * 3 longitude, 4 heart rate, 5 run cadence; a row may stop before column 5.
     */
    private Move connect(String summary, String laps, String metrics) throws Exception {
        Activity activity = GSON.fromJson("{\"activityId\":5,\"description\":\"Text\",\"summaryDTO\":{" + summary + "}}", Activity.class);
        Splits splits = GSON.fromJson("{\"lapDTOs\":[" + laps + "]}", Splits.class);
        GActivityDetails details = GSON.fromJson("{\"measurements\":[{\"key\":\"directTimestamp\",\"metricsIndex\":0},"
                + "{\"key\":\"directAirTemperature\",\"metricsIndex\":1},{\"key\":\"directLatitude\",\"metricsIndex\":2},"
                + "{\"key\":\"directLongitude\",\"metricsIndex\":3},{\"key\":\"directHeartRate\",\"metricsIndex\":4},"
                + "{\"key\":\"directRunCadence\",\"metricsIndex\":5}],"
                + "\"metrics\":[" + metrics + "]}", GActivityDetails.class);
        return converter.convert(activity, splits, details, 3);
    }

    /**
     * Expected times go through the same DateUtils formatter as the converter's output, so both
     * sides format alike.
     */
    private static String at(long ms) {
        return DateUtils.formatDateTimeForMoveWithMS(new Date(ms));
    }

    @Test
    void connectSamplesLapsAndFallBacks() throws Exception {
        // The two metric rows are out of time order: the first listed row is 10 s later. Moving
        // duration is 0, and the middle lap has no duration.
        JsonObject move = json(connect("\"startTimeLocal\":\"2016-05-01T08:30:00.0\",\"startLatitude\":48.0,\"startLongitude\":16.0,"
                        + "\"movingDuration\":0.0,\"duration\":1850.5,\"averageTemperature\":11.0",
                "{\"duration\":900.0},{},{\"duration\":60.0}",
                "{\"metrics\":[1462084210000,13.0,48.3,0.0,152.0]},{\"metrics\":[1462084200000,12.0,0.0,16.2,148.0]}"));
        assertEquals("Text", move.get("Notes").getAsString());
        // the first listed sample gives the start; the samples and track are sorted by time
        assertEquals(at(1462084210000L), move.get("LocalStartTime").getAsString());
        JsonArray samples = move.getAsJsonArray("Samples");
        // After sorting, sample 0 is the earlier row.
        assertEquals(at(1462084200000L), samples.get(0).getAsJsonObject().get("LocalTime").getAsString());
        // a zero coordinate takes the last known one, at first the summary's start position
        JsonArray track = move.getAsJsonArray("Track");
        // Fallbacks follow listed order: row 210000 has longitude 0 and takes the summary's 16.0;
        // row 200000 has latitude 0 and takes 48.3 from row 210000. Sorting then puts row 200000
        // first.
        assertEquals(48.3, track.get(0).getAsJsonObject().get("Latitude").getAsDouble());
        assertEquals(16.0, track.get(1).getAsJsonObject().get("Longitude").getAsDouble());
        // a zero moving duration falls back to the duration; the lap without one is left out
        assertEquals(1850.5, move.get("Duration").getAsDouble());
        // Laps of 900 and 60 s give two marks.
        assertEquals(2, move.getAsJsonArray("Marks").size());
        // minimum and maximum temperature from the samples, the average raised to the minimum
        assertEquals(12.0, move.get("MinTemp").getAsDouble());
        assertEquals(13.0, move.get("MaxTemp").getAsDouble());
        // Average 11.0 is below the samples' minimum 12.0, so it is raised to 12.0.
        assertEquals(12.0, move.get("AvgTemp").getAsDouble());
        assertEquals(148, move.get("MinHR").getAsInt());
        // The summary has no distance, so the Move stores 0.
        assertEquals(0, move.get("Distance").getAsInt());
    }

    @Test
    void connectSamplesWithoutAReadingKeepTheOthers() throws Exception {
        // Row two lacks a temperature but has cadence 80; row three lacks a heart rate.
        JsonObject move = json(connect("", "", "{\"metrics\":[1462084200000,10.0,48.0,16.0,120.0]},"
                + "{\"metrics\":[1462084210000,null,48.0,16.0,118.0,80.0]},{\"metrics\":[1462084220000,11.0,48.0,16.0,null]}"));
        assertEquals(3, move.getAsJsonArray("Samples").size());
        assertEquals(3, move.getAsJsonArray("Track").size());
        // The null readings are skipped for minimum heart rate and the temperature range, yet all
        // three rows stay samples and track points.
        assertEquals(118, move.get("MinHR").getAsInt());
        assertEquals(10.0, move.get("MinTemp").getAsDouble());
        assertEquals(11.0, move.get("MaxTemp").getAsDouble());
        JsonObject running = move.getAsJsonArray("Samples").get(1).getAsJsonObject();
        assertEquals(80.0, running.get("RunningCadence").getAsDouble());
        // Column 5 is run cadence, so only RunningCadence is set.
        assertFalse(running.has("BikeCadence"));
    }

    @Test
    void connectWithoutSamplesFallsBackToTheSummary() throws Exception {
        JsonObject move = json(connect("\"startTimeLocal\":\"2016-05-01T08:30:00.0\",\"movingDuration\":1800.0,\"duration\":1850.5,"
                + "\"minTemperature\":5.0,\"averageTemperature\":9.0", "", ""));
        // Without samples, the summary's start string is passed through as written.
        assertEquals("2016-05-01T08:30:00.0", move.get("LocalStartTime").getAsString());
        assertEquals(1800.0, move.get("Duration").getAsDouble());
        assertEquals(9.0, move.get("AvgTemp").getAsDouble());
        assertFalse(move.has("Samples"));
        // No metric rows and no laps leave the Samples and Marks keys out.
        assertFalse(move.has("Marks"));
    }

    @Test
    void connectDurationFromTheSampleTimesWhenTheSummaryHasNone() throws Exception {
        // The rows are 3,600,000 ms apart, which gives 3600 s.
        Move move = connect("", "", "{\"metrics\":[1462084200000,10.0,48.0,16.0,120.0]},{\"metrics\":[1462087800000,10.0,48.0,16.0,120.0]}");
        assertEquals(3600.0, json(move).get("Duration").getAsDouble());
    }
}
