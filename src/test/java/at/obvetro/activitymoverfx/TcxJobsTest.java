/*
 * Tests the Garmin TCX views end to end: the single-file view loads, maps and sends a TCX activity
 * and a course, and the folder view lists and sends every activity in a folder. Both views need
 * real file and folder dialogs. Each test therefore replaces every FileChooser and
 * DirectoryChooser constructed on the FX thread with a Mockito mock that returns whatever file is
 * in chosen. open sets that file, then clicks the button that shows the dialog. The constructions
 * are registered before each test and closed after it, always from the FX thread.
 */
package at.obvetro.activitymoverfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.jaxb.GarminMapping;
import at.obvetro.activitymoverfx.views.GarminMultiViewController.GarminData;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;

import com.google.gson.JsonObject;

/**
 * The system's file and folder dialogs can't be shown headless; the choosers the views create
 * answer with the file the test picks.
 */
class TcxJobsTest extends StandInAppTestBase {
    /**
     * Read by the mocks each time a dialog is shown, so one mock can return different files across
     * calls.
     */
    final AtomicReference<File> chosen = new AtomicReference<>();
    MockedConstruction<FileChooser> fileChoosers;
    MockedConstruction<DirectoryChooser> directoryChoosers;

    @BeforeEach
    void catchChoosers() {
        // the views are built on the FX thread, where the constructions are caught
        interact(() -> {
            fileChoosers = Mockito.mockConstruction(FileChooser.class, (chooser, context) -> {
                // The mocks return a real, empty observable list, so code that adds extension
                // filters has a list to add to.
                when(chooser.getExtensionFilters()).thenReturn(FXCollections.observableArrayList());
                // thenAnswer reads chosen when the dialog is shown, not when the mock is built.
                when(chooser.showOpenDialog(any())).thenAnswer(invocation -> chosen.get());
            });
            directoryChoosers = Mockito.mockConstruction(DirectoryChooser.class,
                    (chooser, context) -> when(chooser.showDialog(any())).thenAnswer(invocation -> chosen.get()));
        });
    }

    @AfterEach
    void releaseChoosers() {
        // Mockito construction mocks are bound to the thread that created them, so they are
        // released on the FX thread too; later tests then get real choosers again.
        interact(() -> {
            fileChoosers.close();
            directoryChoosers.close();
        });
    }

    private void open(String resource, String button) throws Exception {
        // The classpath resource is turned into a file before the click so the mock returns it.
        chosen.set(TestStandIn.resource(resource).toFile());
        clickOn(button);
    }

    @Test
    void singleFile() throws Exception {
        // Mapping Running to TRAIL_RUNNING should preselect that sport once the file is read.
        GarminMapping.getInstance().getSportTypeMap().put("Running", "TRAIL_RUNNING");
        clickOn(lookup("#garminVBox").queryAs(VBox.class).getChildren().get(0));
        clickOn("#tcxFileRadioButton");
        open("/tcx/folder/run.tcx", "#openFileButton");
        // The title is set to the file name once loading finishes; waiting on it keeps the
        // following reads from seeing an empty form.
        waitUntil(() -> "run.tcx".equals(lookup("#title").queryAs(TextField.class).getText()));
        assertEquals("Intervals in the park", lookup("#description").queryAs(TextArea.class).getText());
        assertEquals("Running", lookup("#sport").queryAs(Label.class).getText());
        assertEquals(SuuntoSport.TRAIL_RUNNING, lookup("#suuntoSport").queryAs(ComboBox.class).getValue());
        clickOn("#sendButton");
        assertEquals("Move created!: Move 1 successfully transfered to Movescount!", closeAlert());
        JsonObject move = storedMove("1");
        assertEquals(SuuntoSport.TRAIL_RUNNING.getId(), move.get("ActivityID").getAsInt());
        // The notes end in a blank pair because there is no link to append.
        assertEquals("run.tcx\n\nIntervals in the park\n\n", move.get("Notes").getAsString());
        assertEquals("2016-05-04T06:00:00.000", move.get("LocalStartTime").getAsString());
        // There are 5 samples but 4 track points; GarminConverterTest explains the missing point.
        assertEquals(5, move.getAsJsonArray("Samples").size());
        assertEquals(4, move.getAsJsonArray("Track").size());

        clickOn("#resetButton");
        open("/tcx/course.tcx", "#openFileButton");
        waitUntil(() -> "course.tcx".equals(lookup("#title").queryAs(TextField.class).getText()));
        assertEquals("other", lookup("#sport").queryAs(Label.class).getText());
        clickOn("#sendButton");
        assertEquals("Move created!: Move 2 successfully transfered to Movescount!", closeAlert());
        // The course's start skips its first point, which has no position.
        assertEquals("2016-05-06T09:00:05.000", storedMove("2").get("LocalStartTime").getAsString());
        clickOn("#sendButton");
        // Sending the same course again is refused by the server with 409.
        assertTrue(closeAlert().startsWith("Error sending Move: [409]"));

        clickOn("#resetButton");
        open("/tcx/folder/readme.txt", "#openFileButton");
        // A non-TCX file ends in an opening error rather than a filled form.
        assertTrue(closeAlert().startsWith("Error opening TCX file: "));
    }

    @Test
    void folderOfFiles() throws Exception {
        clickOn(lookup("#garminVBox").queryAs(VBox.class).getChildren().get(1));
        clickOn("#tcxDirectoryRadioButton");
        open("/tcx/folder", "#openDirectoryButton");
        // The field shows only the folder's name.
        assertEquals("folder", lookup("#tcxDirectory").queryAs(TextField.class).getText());
        TableView<GarminData> table = lookup("#garminDataTable").queryAs(TableView.class);
        List<String> rows = table.getItems().stream().map(row -> row.getName() + " " + row.getSport()).sorted().collect(Collectors.toList());
        // Rows are sorted because table order isn't fixed; ride.tcx gives two rows with different
        // sports, and readme.txt gives none.
        assertEquals(List.of("ride.tcx Biking", "ride.tcx Other", "run.tcx Running"), rows);

        sendAllTwice(table.getItems(), GarminData::getStatusProperty);
        GarminData run = table.getItems().stream().filter(row -> "run.tcx".equals(row.getName())).findFirst().get();
        // The move ID is the link with its prefix stripped; 900.46 is the duration
        // GarminConverterTest also expects for run.tcx.
        assertEquals(900.46, storedMove(run.getMove().replace("http://www.movescount.com/moves/move", "")).get("Duration").getAsDouble());
    }
}
