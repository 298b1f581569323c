/*
 * Runs the Garmin single and multi views end to end: loading one activity by id or several by date
 * range, saving a sport mapping, sending to Movescount and reading the stored body back with
 * storedMove. showView clicks the button at the given index in the Garmin box: 0 opens the single
 * view and 1 the multi view. Failure paths are checked through the alert text: missing input, an
 * unknown id, a wrong password and an unreachable service.
 */
package at.obvetro.activitymoverfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.jaxb.GarminMapping;
import at.obvetro.activitymoverfx.views.GarminMultiViewController.GarminData;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

class GarminConnectJobsTest extends StandInAppTestBase {

    private void showView(int button) {
        clickOn(lookup("#garminVBox").queryAs(VBox.class).getChildren().get(button));
    }

    @Test
    void singleActivityById() throws Exception {
        // Removing running first makes the loaded activity start with no Suunto sport; the later
        // reload then shows the saved RUNNING.
        GarminMapping.getInstance().getSportTypeMap().remove("running");
        showView(0);
        clickOn("#loadButton");
        assertEquals("No Activity ID entered: Please enter a valid Activity ID", closeAlert());

        clickOn("#activityId").write("1001");
        clickOn("#loadButton");
        // The test waits until the title appears rather than asserting straight after the click.
        waitUntil(() -> "Morning run".equals(lookup("#title").queryAs(TextField.class).getText()));
        assertEquals("Along the river", lookup("#description").queryAs(TextArea.class).getText());
        assertEquals("running", lookup("#sport").queryAs(Label.class).getText());
        ComboBox<SuuntoSport> suuntoSport = lookup("#suuntoSport").queryAs(ComboBox.class);
        assertEquals(SuuntoSport.NOT_SPECIFIED_SPORT, suuntoSport.getValue());

        interact(() -> suuntoSport.setValue(SuuntoSport.RUNNING));
        clickOn("#saveMappingButton");
        assertEquals("null: Mapping saved!", closeAlert());
        assertTrue(Files.readString(new File("garmin.mapping.xml").toPath()).contains("<sport>running</sport><activity>RUNNING</activity>"));

        interact(() -> lookup("#startDelay").queryAs(Slider.class).setValue(30.7));
        // With the link added, the notes join title, description and link with blank lines. The
        // date-range send adds no link, so its notes end in two newlines.
        clickOn("#addHttpLink");
        clickOn("#sendButton");
        assertEquals("Move created!: Move 1 successfully transfered to Movescount!", closeAlert());
        assertEquals("http://www.movescount.com/moves/move1", lookup("#moveLink").queryAs(Hyperlink.class).getText());
        JsonObject move = storedMove("1");
        // The RUNNING choice arrives in the body as activity code 3.
        assertEquals(3, move.get("ActivityID").getAsInt());
        assertEquals("Morning run\n\nAlong the river\n\nhttp://connect.garmin.com/activity/1001", move.get("Notes").getAsString());
        assertEquals(1800.0, move.get("Duration").getAsDouble());
        assertEquals(2, move.getAsJsonArray("Samples").size());
        assertEquals(2, move.getAsJsonArray("Marks").size());
        assertEquals(380, move.get("Energy").getAsInt());

        // Reset empties the form and hides the pane with the Move link but keeps the activity id,
        // so the next load fetches the same activity.
        clickOn("#resetButton");
        assertEquals("", lookup("#title").queryAs(TextField.class).getText());
        assertFalse(lookup("#movePane").query().isVisible());
        // a saved mapping preselects the Suunto sport
        clickOn("#loadButton");
        waitUntil(() -> suuntoSport.getValue() == SuuntoSport.RUNNING);

        clickOn("#resetButton");
        lookup("#activityId").queryAs(TextField.class).clear();
        clickOn("#activityId").write("999");
        clickOn("#loadButton");
        String error = closeAlert();
        // An unknown id puts the service's 404 status in the alert text.
        assertTrue(error.startsWith("Error loading Activity: [404]"), error);
    }

    @Test
    void activitiesByDates() throws Exception {
        showView(1);
        DatePicker from = lookup("#fromDate").queryAs(DatePicker.class);
        DatePicker to = lookup("#toDate").queryAs(DatePicker.class);
        interact(() -> {
            from.setValue(LocalDate.of(2016, 5, 2));
            to.setValue(LocalDate.of(2016, 5, 1));
        });
        clickOn("#loadButton");
        // A from date after the to date stops the load with a validation alert.
        assertEquals("Validation: From date is afer to date!", closeAlert());

        // both days are included
        interact(() -> from.setValue(LocalDate.of(2016, 5, 1)));
        clickOn("#loadButton");
        TableView<GarminData> table = lookup("#garminDataTable").queryAs(TableView.class);
        assertEquals(1, table.getItems().size());
        GarminData row = table.getItems().get(0);
        assertEquals("1001", row.getActivityId());
        assertEquals("Morning run", row.getName());
        assertEquals("running", row.getSport());

        // Every row is sent twice: the row keeps the Move link from the first send, while its
        // message carries the 409 status of the second.
        sendAllTwice(table.getItems(), GarminData::getStatusProperty);
        assertEquals("http://www.movescount.com/moves/move1", row.getMove());
        assertEquals("Morning run\n\nAlong the river\n\n", storedMove("1").get("Notes").getAsString());
        assertTrue(row.getMessage().startsWith("[409]"));

        // Waits until no dialog is left open, so the reset click reaches the window.
        waitUntil(() -> lookup(".dialog-pane").tryQuery().isEmpty());
        clickOn("#resetButton");
        // With both dates cleared, the load has no range and finds two activities.
        interact(() -> {
            from.setValue(null);
            to.setValue(null);
        });
        clickOn("#loadButton");
        assertEquals(2, table.getItems().size());
    }

    @Test
    void wrongPasswordOrNoStandInGiveTheReason() throws Exception {
        // An empty Garmin password makes the load fail with a 401 status in the alert.
        Config.getInstance().setPassGarmin("");
        showView(0);
        clickOn("#activityId").write("1001");
        clickOn("#loadButton");
        String error = closeAlert();
        assertTrue(error.startsWith("Error loading Activity: [401]"), error);

        // The password is restored before standIn is stopped, so the next failure comes from the
        // unreachable service and not from the login.
        Config.getInstance().setPassGarmin("garmin-secret");
        standIn.stop(0);
        clickOn("#resetButton");
        clickOn("#loadButton");
        error = closeAlert();
        assertTrue(error.startsWith("Error loading Activity: connect.garmin.com can't be reached"), error);
    }
}
