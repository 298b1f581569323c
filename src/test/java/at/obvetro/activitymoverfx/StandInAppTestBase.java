package at.obvetro.activitymoverfx;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.beans.property.StringProperty;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

/**
 * The program against a stand-in started for each test.
 */
public abstract class StandInAppTestBase extends AppTestBase {
    @TempDir
    protected Path data;
    protected HttpServer standIn;

    @BeforeEach
    void startStandIn() throws Exception {
        standIn = TestStandIn.start(data, "1.04", "dd.MM.yyyy");
    }

    @AfterEach
    void stopStandIn() {
        standIn.stop(0);
    }

    /**
     * The move Movescount stored under that id.
     */
    protected JsonObject storedMove(String id) throws Exception {
        return JsonParser.parseString(Files.readString(data.resolve("movescount/runner@example.org/" + id + ".json"))).getAsJsonObject();
    }

    /**
     * Sends all rows of a multiple view twice: the first time each is stored, the second time
     * Movescount refuses each as stored already. The table's rows change on the FX thread only.
     */
    protected <T> void sendAllTwice(List<T> rows, Function<T, StringProperty> status) throws Exception {
        AtomicBoolean offFxThread = new AtomicBoolean();
        rows.forEach(row -> status.apply(row).addListener((property, before, after) -> {
            if (!Platform.isFxApplicationThread()) {
                offFxThread.set(true);
            }
        }));
        clickOn("#sendButton");
        waitUntil(() -> rows.stream().allMatch(row -> "Ok".equals(status.apply(row).get())));
        waitUntil(() -> lookup(".dialog-pane").tryQuery().isEmpty());
        clickOn("#sendButton");
        waitUntil(() -> rows.stream().allMatch(row -> "Already transfered".equals(status.apply(row).get())));
        assertFalse(offFxThread.get());
    }
}
