/*
 * Drives the running application through its window: one test opens each view from the accordion
 * and the menus, one edits, saves and reloads the configuration, and one adds, saves and removes a
 * Garmin mapping row. The tests change the shared Config and GarminMapping instances and write
 * config.xml and garmin.mapping.xml in the working directory. Each test therefore sets what it
 * depends on before acting, as the removal of the hiking entry does.
 */
package at.obvetro.activitymoverfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.jaxb.GarminMapping;
import at.obvetro.activitymoverfx.views.MappingViewController;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.control.Accordion;
import javafx.scene.control.ComboBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;
import org.testfx.matcher.control.LabeledMatchers;

class AppJobsTest extends AppTestBase {

    @Test
    void mainWindowOpensEachView() throws Exception {
        assertFalse(stage.getIcons().isEmpty());
        assertEquals("Garmin", lookup("#accordion").queryAs(Accordion.class).getExpandedPane().getText());
        VBox garmin = lookup("#garminVBox").queryAs(VBox.class);
        VBox polar = lookup("#polarVBox").queryAs(VBox.class);
        // Each box holds exactly two buttons: the first opens a single-activity view and the
        // second a table view, which the lookups after each click check.
        assertEquals(2, garmin.getChildren().size());
        assertEquals(2, polar.getChildren().size());

        clickOn(garmin.getChildren().get(0));
        assertTrue(lookup("#tcxFile").tryQuery().isPresent());
        clickOn(garmin.getChildren().get(1));
        assertTrue(lookup("#garminDataTable").tryQuery().isPresent());
        // the Garmin single view bound the cursor, which the multi view's load sets
        Config.getInstance().setProxyPort(1);
        // With the proxy switched on at port 1, the multi view's load ends in the error alert
        // checked next rather than in loaded activities.
        Config.getInstance().setUseProxy(true);
        clickOn("#loadButton");
        assertTrue(closeAlert().startsWith("Error loading Activities"));

        clickOn("Polar");
        // the pane opens with an animation
        sleep(1000);
        clickOn(polar.getChildren().get(0));
        assertTrue(lookup("#saveMappingButton").tryQuery().isPresent());
        clickOn(polar.getChildren().get(1));
        assertTrue(lookup("#polarDataTable").tryQuery().isPresent());

        clickOn("Settings").clickOn("Polar Mapping");
        // The Polar mapping view is recognised by its column header text.
        assertTrue(lookup(LabeledMatchers.hasText("Polar Sport")).tryQuery().isPresent());
        clickOn("Help").clickOn("About");
        assertEquals("About: Author: Jane Doe\nWebsite: http://activitymover.example", closeAlert());
    }

    @Test
    void configurationIsSavedAndReloaded() throws Exception {
        clickOn("Settings").clickOn("Configuration");
        lookup("#userSuunto").queryAs(TextField.class).clear();
        clickOn("#userSuunto").write("me@example.org");
        lookup("#passwordGarmin").queryAs(PasswordField.class).clear();
        clickOn("#passwordGarmin").write("Garmin-Secret");
        interact(() -> {
            // The selections run through interact so they happen on the FX thread; the format at
            // index 3 with the separator at index 1 is saved as the pattern yyyy.MM.dd.
            lookup("#dateFormatPolar").queryAs(ComboBox.class).getSelectionModel().select(3);
            lookup("#dateSeperatorPolar").queryAs(ComboBox.class).getSelectionModel().select(1);
            lookup("#timezonePolar").queryAs(Spinner.class).getValueFactory().setValue(2);
        });
        lookup("#proxyPort").queryAs(TextField.class).clear();
        // Typing 81a92 into the port field leaves 8192 in the saved config, so the letter is
        // dropped before saving.
        clickOn("#proxyPort").write("81a92");
        ComboBox<?> dateFormat = lookup("#dateFormatPolar").queryAs(ComboBox.class);
        // Clearing the date format makes the first save fail with an error alert; reselecting
        // index 3 lets the second save pass.
        interact(() -> dateFormat.setValue(null));
        clickOn("#saveButton");
        assertTrue(closeAlert().startsWith("Error saving Configuration: "));
        interact(() -> dateFormat.getSelectionModel().select(3));
        clickOn("#saveButton");
        // The success alert has no header, so closeAlert reports it as null followed by the text.
        assertEquals("null: Configuration saved!", closeAlert());

        String xml = Files.readString(new File("config.xml").toPath());
        // The file must not hold the password as typed, yet unmarshalling Config gives it back, so
        // its stored form is turned back on load.
        assertFalse(xml.contains("Garmin-Secret"));
        Config saved = JAXB.unmarshal(new File("config.xml"), Config.class);
        assertEquals("me@example.org", saved.getUser());
        assertEquals("Garmin-Secret", saved.getPassGarmin());
        assertEquals("yyyy.MM.dd", ((java.text.SimpleDateFormat) saved.getDateFormatPolar()).toPattern());
        assertEquals(2, saved.getTzPolar());
        assertEquals(8192, saved.getProxyPort());

        clickOn("Settings").clickOn("Configuration");
        assertEquals("me@example.org", lookup("#userSuunto").queryAs(TextField.class).getText());
        assertEquals("Garmin-Secret", lookup("#passwordGarmin").queryAs(PasswordField.class).getText());
        clickOn("#userSuunto").write("-changed");
        // After cancel, the user field shows the saved value again, without the typed suffix.
        clickOn("#cancelButton");
        assertEquals("me@example.org", lookup("#userSuunto").queryAs(TextField.class).getText());
    }

    @Test
    void mappingRowsAreAddedSavedAndReloaded() throws Exception {
        // Removing hiking first means the row added below is new, whatever earlier runs saved.
        GarminMapping.getInstance().getSportTypeMap().remove("hiking");
        clickOn("Settings").clickOn("Garmin Mapping");
        assertTrue(lookup(LabeledMatchers.hasText("Garmin Sport")).tryQuery().isPresent());
        clickOn("#removeButton");
        // Pressing remove with nothing selected raises this alert.
        assertEquals("No row selected: Please select a row in the table", closeAlert());

        @SuppressWarnings("unchecked")
        TableView<MappingViewController.Data> table = lookup("#dataTable").queryAs(TableView.class);
        int rows = table.getItems().size();
        clickOn("#addButton");
        // The added row lands at the end, at index rows, with no sport chosen yet.
        MappingViewController.Data row = table.getItems().get(rows);
        assertEquals(SuuntoSport.NOT_SPECIFIED_SPORT, row.getSuuntoSport());
        interact(() -> {
            row.setSport("hiking");
            row.setSuuntoSport(SuuntoSport.TREKKING);
        });
        clickOn("#saveButton");
        assertEquals("null: Mapping saved!", closeAlert());
        // The saved file pairs sport and activity as adjacent elements, with the activity given by
        // its enum name.
        assertTrue(Files.readString(new File("garmin.mapping.xml").toPath()).contains("<sport>hiking</sport><activity>TREKKING</activity>"));

        // Clearing the items and pressing cancel refills the table from GarminMapping, which the
        // save updated, so the table has one row more than at the start.
        interact(() -> table.getItems().clear());
        clickOn("#cancelButton");
        assertEquals("TREKKING", GarminMapping.getInstance().getSportTypeMap().get("hiking"));
        assertEquals(rows + 1, table.getItems().size());
        // Selecting the hiking row and removing it takes the table back to its starting size.
        interact(() -> table.getSelectionModel().select(table.getItems().stream().filter(data -> "hiking".equals(data.getSport())).findFirst().get()));
        clickOn("#removeButton");
        assertEquals(rows, table.getItems().size());
    }
}
