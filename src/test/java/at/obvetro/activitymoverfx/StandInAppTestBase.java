package at.obvetro.activitymoverfx;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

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
     * Movescount refuses each as stored already.
     */
    protected <T> void sendAllTwice(List<T> rows, Function<T, String> status) throws Exception {
        clickOn("#sendButton");
        waitUntil(() -> rows.stream().allMatch(row -> "Ok".equals(status.apply(row))));
        waitUntil(() -> lookup(".dialog-pane").tryQuery().isEmpty());
        clickOn("#sendButton");
        waitUntil(() -> rows.stream().allMatch(row -> "Already transfered".equals(status.apply(row))));
    }
}
