/*
 * Tests the Help menu's feedback dialog and update check. Each test starts and stops its own
 * TestStandIn server, so it can choose the release the server announces and whether the server is
 * reachable. The feedback test covers the mandatory e-mail check, a submission the server writes
 * under the data folder, and an unreachable server. The update test covers a newer release, an
 * equal one and no server.
 */
package at.obvetro.activitymoverfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Feedback and the update check, against the program's site played by the stand-in.
 */
class SiteJobsTest extends AppTestBase {
    @TempDir
    Path data;

    /**
     * Opens the update check from the Help menu and returns the alert text it ends with.
     */
    private String checkForUpdates() throws Exception {
        clickOn("Help").clickOn("Check for updates");
        return closeAlert();
    }

    @Test
    void feedbackNeedsAnEmailAndReachesTheSite() throws Exception {
        HttpServer standIn = TestStandIn.start(data, "1.04", "dd.MM.yyyy");
        // a dialog closed with an empty e-mail leaves no check behind
        clickOn("Help").clickOn("Feedback");
        type(KeyCode.ESCAPE);
        clickOn("Help").clickOn("Feedback");
        // In the content grid, indices 1, 3 and 5 hold the name, e-mail and message controls.
        DialogPane feedback = lookup(".dialog-pane").queryAs(DialogPane.class);
        GridPane fields = (GridPane) feedback.getContent();
        // Button type 0 submits; with the e-mail empty the dialog must answer with the
        // mandatory-field alert.
        clickOn(feedback.lookupButton(feedback.getButtonTypes().get(0)));
        assertEquals("Mandatory fields: Please enter a value for E-Mail!", closeAlert());

        clickOn((TextField) fields.getChildren().get(1)).write("Jane");
        clickOn((TextField) fields.getChildren().get(3)).write("jane@example.org");
        clickOn((TextArea) fields.getChildren().get(5)).write("Works fine.");
        clickOn(feedback.lookupButton(feedback.getButtonTypes().get(0)));
        assertEquals("null: Feedback successfully submitted!", closeAlert());
        // The server saves the first feedback as feedback/1.txt in the data folder.
        String text = Files.readString(data.resolve("feedback/1.txt"));
        // The OS line depends on the machine running the test, so only the prefix and the message
        // ending are checked.
        assertTrue(text.startsWith("Feedback from Jane jane@example.org\n\nVersion: 1.04\nOS: "), text);
        assertTrue(text.endsWith("\n\nWorks fine."), text);

        standIn.stop(0);
        clickOn("Help").clickOn("Feedback");
        feedback = lookup(".dialog-pane").queryAs(DialogPane.class);
        clickOn((TextField) ((GridPane) feedback.getContent()).getChildren().get(3)).write("jane@example.org");
        clickOn(feedback.lookupButton(feedback.getButtonTypes().get(0)));
        // With the server stopped, sending fails and the alert names the host it tried.
        assertTrue(closeAlert().startsWith("Error sending Feedback: activitymover.example can't be reached"));
    }

    @Test
    void updateCheckComparesWithTheNewestRelease() throws Exception {
        HttpServer standIn = TestStandIn.start(data, "1.10", "dd.MM.yyyy");
        assertEquals("Check for updates: There's a new version available!", checkForUpdates());
        standIn.stop(0);
        // A fresh subfolder is needed because TestStandIn's copy uses Files.copy without
        // replacing, which throws on files already copied into data.
        standIn = TestStandIn.start(data.resolve("second"), "1.04", "dd.MM.yyyy");
        assertEquals("Check for updates: You're running the latest version!", checkForUpdates());
        standIn.stop(0);
        // With no server reachable, the check still reports the latest version instead of an
        // error.
        assertEquals("Check for updates: You're running the latest version!", checkForUpdates());
    }
}
