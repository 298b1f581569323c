package at.obvetro.activitymoverfx;

import java.util.concurrent.TimeUnit;

import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;

import org.testfx.framework.junit5.ApplicationTest;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Starts the program as its main does, on the test's stage, and helps with its alerts.
 */
public abstract class AppTestBase extends ApplicationTest {
    protected Stage stage;

    @Override
    public void start(Stage stage) {
        this.stage = stage;
        new MainApp().start(stage);
    }

    /**
     * The alert shown now, waiting for it up to 20 seconds.
     */
    protected DialogPane alert() throws Exception {
        WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> lookup(".alert").tryQuery().isPresent());
        return lookup(".alert").queryAs(DialogPane.class);
    }

    /**
     * Closes the alert shown now and answers its header and text.
     */
    protected String closeAlert() throws Exception {
        DialogPane pane = alert();
        String text = pane.getHeaderText() + ": " + pane.getContentText();
        clickOn(pane.lookupButton(pane.getButtonTypes().contains(ButtonType.OK) ? ButtonType.OK : pane.getButtonTypes().get(0)));
        return text;
    }

    /**
     * Waits for the condition, then for the FX thread to finish what it is doing, so that a
     * handler seen half-way has run to its end.
     */
    protected void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, condition);
        WaitForAsyncUtils.waitForFxEvents();
    }
}
