/*
 * Tests three parts of the jaxb configuration model. They cover the Polar date pattern built from
 * an order index and a separator index, passwords that are written encrypted to config.xml in the
 * working directory and decrypted on unmarshal, and SuuntoSport lookup through each source's own
 * sport-type map. The password and mapping tests use the shared singletons. The mapping test
 * removes the entries it adds in a finally block so that other tests see the unchanged map.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.enums.SuuntoSport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

class ConfigAndMappingTest {

    /**
     * Uses a new Config rather than the singleton, so the settings tried here don't reach other
     * tests. It returns null when no date format can be built.
     */
    private static String polarPattern(int df, int ds) {
        Config config = new Config();
        config.setDfPolar(df);
        config.setDsPolar(ds);
        return config.getDateFormatPolar() == null ? null : ((SimpleDateFormat) config.getDateFormatPolar()).toPattern();
    }

    @Test
    void polarDateFormatFromOrderAndSeparator() {
        // Order 0 gives day/month/year and separator 0 gives "/". Separator 1 gives ".", order 2
        // gives year/day/month, and order 4 gives no format at all.
        assertEquals("dd/MM/yyyy", polarPattern(0, 0));
        assertEquals("MM.dd.yyyy", polarPattern(1, 1));
        assertEquals("yyyy/dd/MM", polarPattern(2, 0));
        assertEquals("yyyy.MM.dd", polarPattern(3, 7));
        assertNull(polarPattern(4, 0));
    }

    @Test
    void passwordsAreStoredEncryptedAndReadBack() throws Exception {
        Config config = Config.getInstance();
        config.setPassGarmin("garmin-Pässword");
        config.setPassPolar("");
        // save writes config.xml in the working directory, which the next lines read back both as
        // raw text and through JAXB.
        config.save();

        // The raw file must not contain the plaintext password, while unmarshalling into a new
        // Config must give it back. This includes the non-ASCII "ä", so the encoding has to
        // survive the round trip.
        String xml = Files.readString(new File("config.xml").toPath(), StandardCharsets.UTF_8);
        assertFalse(xml.contains("garmin-Pässword"));
        Config reread = JAXB.unmarshal(new File("config.xml"), Config.class);
        assertEquals("garmin-Pässword", reread.getPassGarmin());
        // An empty password comes back as "", not null. A Config that was never loaded has a null
        // password.
        assertEquals("", reread.getPassPolar());
        assertNull(new Config().getPassGarmin());
    }

    @Test
    void suuntoSportFromTheSourcesMapping() throws Exception {
        IMapping garmin = GarminMapping.getInstance();
        // The map is the one the GarminMapping singleton holds, so SuuntoSport.getSuuntoSport sees
        // these entries immediately.
        garmin.getSportTypeMap().put("trail_running", "TRAIL_RUNNING");
        garmin.getSportTypeMap().put("jogging", "NO_SUCH_SPORT");
        try {
            assertEquals(SuuntoSport.TRAIL_RUNNING, SuuntoSport.getSuuntoSport(Source.GARMIN, "trail_running"));
            // Polar has a mapping of its own
            assertEquals(SuuntoSport.NOT_SPECIFIED_SPORT, SuuntoSport.getSuuntoSport(Source.POLAR, "trail_running"));
            assertEquals(SuuntoSport.NOT_SPECIFIED_SPORT, SuuntoSport.getSuuntoSport(Source.GARMIN, "unmapped"));
            // A mapped name with no matching SuuntoSport constant gives NOT_SPECIFIED_SPORT
            // instead of throwing. The result is the same as for a key that is missing from the
            // map.
            assertEquals(SuuntoSport.NOT_SPECIFIED_SPORT, SuuntoSport.getSuuntoSport(Source.GARMIN, "jogging"));
        } finally {
            garmin.getSportTypeMap().remove("trail_running");
            garmin.getSportTypeMap().remove("jogging");
        }
    }
}
