/*
 * Tests the path from Polar exercise XML to a Movescount-style JSON move. The `exercise` helper
 * parses a classpath resource with PolarExcerciseHandler into a PolarExercise, the first test
 * checks the values it holds, and the other two pass it through PolarConverter and inspect the
 * JSON built by GarminConverterTest.json. The second test changes the shared Config singleton
 * through setTzPolar and sets it back to 0 in a finally block. Without that reset, the third test
 * would see a shifted start time.
 */
package at.obvetro.activitymoverfx.converter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExcerciseHandler;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExercise;

import javax.xml.parsers.SAXParserFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

class PolarConverterTest {

    /**
     * Parses the resource in one pass and only then asks the handler for the exercise, so the
     * handler must have built it completely by the time parse returns.
     */
    static PolarExercise exercise(String resource) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness on, the parser fills in local names in the handler's element
        // callbacks; without it, local names may arrive empty.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        PolarExcerciseHandler handler = new PolarExcerciseHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(PolarConverterTest.class.getResourceAsStream(resource)));
        return handler.getExcercise();
    }

    @Test
    void handlerKeepsLapsPhasesFeedbackAndTargetOutOfTheExercise() throws Exception {
        PolarExercise exercise = exercise("/standin-data/polar/2001.xml");
        // The expected values are those of the exercise itself, so a lap, phase, feedback or
        // target element that the handler let overwrite a field would fail here. The values stay
        // the XML text, for example the duration "00:30:00.0".
        assertEquals("Bike to work", exercise.getName());
        assertEquals("Windy", exercise.getDescription());
        assertEquals("2016-05-02T07:00:00.000", exercise.getTime());
        assertEquals("CYCLING", exercise.getSport().getType());
        assertEquals("00:30:00.0", exercise.getResult().getDuration());
        assertEquals("420", exercise.getResult().getCalories());
        assertEquals("135", exercise.getResult().getHrAvg());
        assertEquals("10500", exercise.getResult().getDistance());
        assertEquals("55", exercise.getAltitudeInfo().getAscent());
        assertEquals("21.6", exercise.getSpeed().getSpeedAvg());
        assertEquals("230", exercise.getAltitude().getMax());
        // A blank entry in the heart-rate series is kept as "" instead of being dropped. Both
        // series therefore have 4 entries and stay aligned by index, which the sample checks in
        // the next test rely on.
        assertArrayEquals(new String[] {"120", "130", "", "140"}, exercise.getHeartrates());
        assertArrayEquals(new String[] {"0", "30", "60", "95"}, exercise.getDistances());
    }

    @Test
    void convertsTotalsAndSamplesAtTheRecordingRate() throws Exception {
        // setTzPolar(2) shifts the file's 07:00 start by two hours, giving the 09:00 expected
        // below.
        Config.getInstance().setTzPolar(2);
        JsonObject move;
        try {
            // The second argument of convert comes out unchanged as the move's ActivityID.
            move = GarminConverterTest.json(new PolarConverter().convert(exercise("/standin-data/polar/2001.xml"), 4));
        } finally {
            Config.getInstance().setTzPolar(0);
        }
        assertEquals(4, move.get("ActivityID").getAsInt());
        assertEquals("2016-05-02T09:00:00.000", move.get("LocalStartTime").getAsString());
        // The duration "00:30:00.0" becomes seconds: 30 × 60 = 1800.
        assertEquals(1800.0, move.get("Duration").getAsDouble());
        assertEquals(10500, move.get("Distance").getAsInt());
        assertEquals(420, move.get("Energy").getAsInt());
        assertEquals(135, move.get("AvgHR").getAsInt());
        // The peak of 160 and the minimum of 90 lie outside the series values 120 to 140, so these
        // come from values elsewhere in the exercise, not from the samples.
        assertEquals(160, move.get("PeakHR").getAsInt());
        assertEquals(90, move.get("MinHR").getAsInt());
        // The average speed of 21.6 in the exercise becomes 21.6 / 3.6 = 6.0 here, which is km/h
        // converted to m/s.
        assertEquals(6.0, move.get("AvgSpeed").getAsDouble(), 1e-6);
        assertEquals(10.0, move.get("MaxSpeed").getAsDouble(), 1e-6);
        assertEquals(80.0, move.get("AvgRunningCadence").getAsDouble());
        assertEquals(95.0, move.get("MaxBikeCadence").getAsDouble());
        assertEquals(55.0, move.get("AscentAltitude").getAsDouble());
        assertEquals(50.0, move.get("DescentAltitude").getAsDouble());
        assertEquals(230.0, move.get("HighAltitude").getAsDouble());
        assertEquals(170.0, move.get("LowAltitude").getAsDouble());

        JsonArray samples = move.getAsJsonArray("Samples");
        // There is one sample per series entry, 4 in all.
        assertEquals(4, samples.size());
        JsonObject second = samples.get(1).getAsJsonObject();
        // Sample i is stamped at start plus i × 5 seconds, so sample 1 is at 09:00:05. The same
        // two-hour shift applies as for the start time.
        assertEquals("2016-05-02T09:00:05.000", second.get("LocalTime").getAsString());
        assertEquals(130, second.get("HeartRate").getAsInt());
        assertEquals(6.0, second.get("Speed").getAsDouble(), 1e-6);
        assertEquals(185.0, second.get("Altitude").getAsDouble());
        // The sample distance is the series entry at the same index: distances[1] = "30".
        assertEquals(30, second.get("Distance").getAsInt());
        // blank values in a series leave that value out of the sample
        assertFalse(samples.get(2).getAsJsonObject().has("HeartRate"));
        assertFalse(samples.get(3).getAsJsonObject().has("Speed"));
    }

    @Test
    void exerciseWithoutSamplesOrSpeed() throws Exception {
        // No setTzPolar call is made here, so the offset is 0 and LocalStartTime equals the file's
        // time.
        JsonObject move = GarminConverterTest.json(new PolarConverter().convert(exercise("/standin-data/polar/2002.xml"), 6));
        assertEquals("2016-07-20T17:15:00.000", move.get("LocalStartTime").getAsString());
        // 2400 seconds is a 40-minute exercise.
        assertEquals(2400.0, move.get("Duration").getAsDouble());
        // An exercise without samples or speed leaves these members out of the JSON entirely (get
        // returns null), rather than writing an empty array or a zero.
        assertNull(move.get("Samples"));
        assertNull(move.get("AvgSpeed"));
    }
}
