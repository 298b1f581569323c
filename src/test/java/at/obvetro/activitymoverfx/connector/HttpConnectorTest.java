package at.obvetro.activitymoverfx.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.obvetro.activitymoverfx.TestStandIn;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.utils.Constants;

import java.nio.file.Path;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The connector against the stand-in, reached only through the proxy setting.
 */
class HttpConnectorTest {
    @TempDir
    Path data;
    HttpServer standIn;

    @BeforeEach
    void startServer() throws Exception {
        standIn = TestStandIn.start(data, "1.04", "dd.MM.yyyy");
    }

    @AfterEach
    void stopServer() {
        standIn.stop(0);
    }

    private static String failure(org.junit.jupiter.api.function.Executable call) {
        return assertThrows(Exception.class, call).getMessage();
    }

    @Test
    void goesThroughTheProxyAndSignsInFirst() throws Exception {
        assertEquals("Morning run", Constants.HTTP_CONNECTOR.getGarminActivity("1001").getActivityName());
        Config.getInstance().setPassGarmin("");
        assertTrue(failure(() -> Constants.HTTP_CONNECTOR.getGarminActivity("1001")).startsWith("[401]"));
        // nothing listens on the proxy port
        Config.getInstance().setProxyPort(1);
        assertTrue(failure(() -> Constants.HTTP_CONNECTOR.getPolarActivity("2001")).contains("can't be reached"));
    }

    @Test
    void refusalsCarryTheirStatus() throws Exception {
        assertTrue(failure(() -> Constants.HTTP_CONNECTOR.getGarminActivityDetails("999")).startsWith("[404]"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Config.getInstance().setDsPolar(0);
        assertTrue(failure(() -> Constants.HTTP_CONNECTOR.getPolarActivities(day.parse("2016-05-01"), day.parse("2016-05-02"))).startsWith("[400]"));

        Move move = new Move();
        move.setLocalStartTime("2016-05-01T08:30:00.000");
        assertEquals("1", Constants.HTTP_CONNECTOR.postMove(move));
        assertTrue(failure(() -> Constants.HTTP_CONNECTOR.postMove(move)).startsWith("[409]"));
        Config.getInstance().setUserKey("");
        assertTrue(failure(() -> Constants.HTTP_CONNECTOR.postMove(move)).startsWith("[401]"));
    }
}
