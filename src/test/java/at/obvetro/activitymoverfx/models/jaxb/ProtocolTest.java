/*
 * Round-trips the Garmin and Polar transfer logs through their files, protocol_garmin.xml and
 * protocol_polar.xml, in the working directory. Each test first deletes the file so that the first
 * getInstance starts empty, fills and saves the log, and then reads it again through getInstance
 * after nextRun. Entries are built from a Garmin Connect activity, a TCX activity or a Polar list
 * entry, and are found again with getEntryById. The garmin and polar packages both have classes
 * named Protocol and ProtocolEntry, so they are written out with their full names.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.jaxb.garmin.GarminManager;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrainingCenterDatabaseT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivity;
import at.obvetro.activitymoverfx.models.jsoup.polar.PolarListEntry;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import com.google.gson.Gson;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

/**
 * Each log is written by one run and read back by the next, which the test plays by dropping the
 * log the process holds.
 */
class ProtocolTest {
    private static final Gson GSON = new Gson();
    /**
     * One Activity parsed from inline JSON serves as the move sport of every entry, so saving has
     * to handle a nested Gson model object.
     */
    private static final Activity MOVE_SPORT = GSON.fromJson("{\"activityId\":1001,\"activityName\":\"Morning run\"}", Activity.class);

    /**
     * Clears the static field named "protocol" so that the next getInstance reads the log from its
     * file instead of returning the held instance. Renaming that field makes getDeclaredField
     * throw NoSuchFieldException, and set(null, …) works only because the field is static.
     */
    private static void nextRun(Class<?> protocol) throws Exception {
        Field field = protocol.getDeclaredField("protocol");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    void garminLogRoundTrip() throws Exception {
        // Without this delete, the isEmpty check below would depend on what an earlier run left
        // behind.
        Files.deleteIfExists(new File("protocol_garmin.xml").toPath());
        nextRun(at.obvetro.activitymoverfx.models.jaxb.garmin.Protocol.class);
        at.obvetro.activitymoverfx.models.jaxb.garmin.Protocol log = at.obvetro.activitymoverfx.models.jaxb.garmin.Protocol.getInstance();
        assertTrue(log.getEntries().isEmpty());

        // The Connect JSON maps into the entry as follows: activityDescription becomes the
        // activity name, beginTimestamp.display the activity date and
        // activityType.fieldNameDisplay the sport. The later asserts check exactly this.
        GActivity connect = GSON.fromJson("{\"activityId\":\"1001\",\"activityDescription\":\"Along the river\","
                + "\"beginTimestamp\":{\"display\":\"Sun, 1 May 2016 8:30\"},\"activityType\":{\"fieldNameDisplay\":\"Running\"}}", GActivity.class);
        at.obvetro.activitymoverfx.models.jaxb.garmin.ProtocolEntry fromConnect = new at.obvetro.activitymoverfx.models.jaxb.garmin.ProtocolEntry(connect);
        fromConnect.setMoveSport(MOVE_SPORT);
        fromConnect.setMoveID("17");
        fromConnect.setTransfered(true);
        fromConnect.setTransferedAt(new Date());
        // The TCX resource is parsed through GarminManager and cast to the version-2 root type,
        // and its first activity becomes the second log entry.
        TrainingCenterDatabaseT tcx = (TrainingCenterDatabaseT) GarminManager.getXmlAsObject(IOUtils.resourceToString("/tcx/folder/run.tcx", StandardCharsets.UTF_8));
        ActivityT file = tcx.getActivities().getActivity().get(0);
        log.getEntries().add(fromConnect);
        // An entry built from a TCX activity gets the name "<sport> <id>", here "Running "
        // followed by the activity's Id as text.
        log.getEntries().add(new at.obvetro.activitymoverfx.models.jaxb.garmin.ProtocolEntry(file));
        log.save();

        nextRun(at.obvetro.activitymoverfx.models.jaxb.garmin.Protocol.class);
        log = at.obvetro.activitymoverfx.models.jaxb.garmin.Protocol.getInstance();
        // Both entries survive the save, including the one built from a file, which has no move id
        // set.
        assertEquals(2, log.getEntries().size());
        at.obvetro.activitymoverfx.models.jaxb.garmin.ProtocolEntry entry = log.getEntryById("1001");
        assertEquals("Along the river", entry.getActivityName());
        assertEquals("Sun, 1 May 2016 8:30", entry.getActivityDate());
        assertEquals("Running", entry.getActivitySport());
        assertEquals("17", entry.getMoveID());
        assertTrue(entry.isTransfered());
        String tcxId = file.getId().toString();
        assertEquals("Running " + tcxId, log.getEntryById(tcxId).getActivityName());
        // An id that is not in the log gives null, not an exception.
        assertNull(log.getEntryById("999"));
    }

    @Test
    void polarLogRoundTrip() throws Exception {
        Files.deleteIfExists(new File("protocol_polar.xml").toPath());
        nextRun(at.obvetro.activitymoverfx.models.jaxb.polar.Protocol.class);
        at.obvetro.activitymoverfx.models.jaxb.polar.Protocol log = at.obvetro.activitymoverfx.models.jaxb.polar.Protocol.getInstance();
        assertTrue(log.getEntries().isEmpty());

        at.obvetro.activitymoverfx.models.jaxb.polar.ProtocolEntry entry = new at.obvetro.activitymoverfx.models.jaxb.polar.ProtocolEntry(
                new PolarListEntry("2001", "Bike to work", "02.05.2016 07:00", "CYCLING"));
        entry.setMoveSport(MOVE_SPORT);
        // A failed transfer is stored with transferOk false and an error file name, and both must
        // come back after reloading.
        entry.setTransferOk(false);
        entry.setErrorFile("error-2001.txt");
        log.getEntries().add(entry);
        log.save();

        nextRun(at.obvetro.activitymoverfx.models.jaxb.polar.Protocol.class);
        log = at.obvetro.activitymoverfx.models.jaxb.polar.Protocol.getInstance();
        entry = log.getEntryById("2001");
        assertEquals("Bike to work", entry.getActivityName());
        assertEquals("02.05.2016 07:00", entry.getActivityDate());
        assertEquals("error-2001.txt", entry.getErrorFile());
        assertEquals(false, entry.isTransferOk());
        assertNull(log.getEntryById("2002"));
    }
}
