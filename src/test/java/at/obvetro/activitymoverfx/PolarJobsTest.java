/*
 * Drives the Polar screens of the running program through UI clicks against the local TestStandIn
 * server that StandInAppTestBase starts before each test. It then checks alerts, form fields, the
 * saved mapping file and the move JSON the server stored under the temp data folder.
 * singleExercise walks the single-activity view from an empty ID through mapping, sending and a
 * 404, and exercisesByDates walks the date-range view from validation and a 400 to sending every
 * row twice. Both tests change the PolarMapping and Config singletons in place.
 */
package at.obvetro.activitymoverfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.jaxb.PolarMapping;
import at.obvetro.activitymoverfx.views.PolarMultipleViewController.PolarData;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

class PolarJobsTest extends StandInAppTestBase {

    /**
     * button is a child index inside polarVBox; the tests use 0 for the single-exercise view and 1
     * for the date-range view.
     */
    private void showView(int button) {
        clickOn("Polar");
        // the pane opens with an animation
        sleep(1000);
        clickOn(lookup("#polarVBox").queryAs(VBox.class).getChildren().get(button));
    }

    @Test
    void singleExercise() throws Exception {
        // Dropping CYCLING from the singleton mapping leaves the loaded sport unmapped, so the
        // combo box starts at NOT_SPECIFIED_SPORT and the save below has a new pair to write.
        PolarMapping.getInstance().getSportTypeMap().remove("CYCLING");
        showView(0);
        clickOn("#loadButton");
        // An empty ID must be refused with an alert before anything is loaded.
        assertEquals("No Activity ID entered: Please enter a valid Activity ID", closeAlert());

        clickOn("#activityId").write("2001");
        clickOn("#loadButton");
        assertEquals("Bike to work", lookup("#title").queryAs(TextField.class).getText());
        assertEquals("Windy", lookup("#description").queryAs(TextArea.class).getText());
        assertEquals("CYCLING", lookup("#sport").queryAs(Label.class).getText());
        ComboBox<SuuntoSport> suuntoSport = lookup("#suuntoSport").queryAs(ComboBox.class);
        assertEquals(SuuntoSport.NOT_SPECIFIED_SPORT, suuntoSport.getValue());
        // Controls are changed inside interact so the change runs on the FX thread.
        interact(() -> suuntoSport.setValue(SuuntoSport.CYCLING));
        clickOn("#saveMappingButton");
        assertEquals("null: Mapping saved!", closeAlert());
        // The mapping lands in polar.mapping.xml in the working directory, not in the temp data
        // folder, with CYCLING mapped to CYCLING.
        assertTrue(Files.readString(new File("polar.mapping.xml").toPath()).contains("<sport>CYCLING</sport><activity>CYCLING</activity>"));

        // Ticking addHttpLink appends the exercise's analysis URL to the notes; the Notes check
        // below expects title, blank line, description, blank line, link.
        clickOn("#addHttpLink");
        clickOn("#sendButton");
        assertEquals("Move created!: Move 1 successfully transfered to Movescount!", closeAlert());
        assertEquals("http://www.movescount.com/moves/move1", lookup("#moveLink").queryAs(Hyperlink.class).getText());
        JsonObject move = storedMove("1");
        // The stored ActivityID comes from the mapping chosen above, not from NOT_SPECIFIED_SPORT.
        assertEquals(SuuntoSport.CYCLING.getId(), move.get("ActivityID").getAsInt());
        assertEquals("Bike to work\n\nWindy\n\nhttps://www.polarpersonaltrainer.com/user/calendar/item/analyze.ftl?id=2001&r",
                move.get("Notes").getAsString());
        assertEquals(4, move.getAsJsonArray("Samples").size());

        clickOn("#resetButton");
        // The field is cleared explicitly so write gives 2999 rather than adding to the old text.
        lookup("#activityId").queryAs(TextField.class).clear();
        clickOn("#activityId").write("2999");
        clickOn("#loadButton");
        String error = closeAlert();
        // Only the prefix is fixed; the error is passed as the failure message so a mismatch shows
        // the real text.
        assertTrue(error.startsWith("Error loading exercise: [404]"), error);
    }

    @Test
    void exercisesByDates() throws Exception {
        showView(1);
        DatePicker from = lookup("#fromDate").queryAs(DatePicker.class);
        DatePicker to = lookup("#toDate").queryAs(DatePicker.class);
        // From (3 May) is set after To (2 May) in one FX step to trigger the date validation.
        interact(() -> {
            from.setValue(LocalDate.of(2016, 5, 3));
            to.setValue(LocalDate.of(2016, 5, 2));
        });
        clickOn("#loadButton");
        assertEquals("Validation: From date is afer to date!", closeAlert());

        // the account writes dd.MM.yyyy; dd/MM/yyyy is refused
        Config.getInstance().setDsPolar(0);
        // With the dates valid again, the 400 can only come from the date format.
        interact(() -> from.setValue(LocalDate.of(2016, 5, 2)));
        clickOn("#loadButton");
        String error = closeAlert();
        assertTrue(error.startsWith("Error loading Activities: [400]"), error);

        // 1 is the value TestStandIn.start sets by default, the format the account accepts.
        Config.getInstance().setDsPolar(1);
        clickOn("#loadButton");
        TableView<PolarData> table = lookup("#polarDataTable").queryAs(TableView.class);
        assertEquals(1, table.getItems().size());
        PolarData row = table.getItems().get(0);
        assertEquals("2001", row.getActivityId());
        // The start is shown as dd.MM.yyyy HH:mm.
        assertEquals("02.05.2016 07:00", row.getStartDate());
        assertEquals("Bike to work", row.getName());

        sendAllTwice(table.getItems(), PolarData::getStatusProperty);
        // After the first send stored row 2001 as move 1, the row keeps that move's link.
        assertEquals("http://www.movescount.com/moves/move1", row.getMove());
    }
}
