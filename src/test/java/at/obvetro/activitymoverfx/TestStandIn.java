package at.obvetro.activitymoverfx;

import at.obvetro.activitymoverfx.models.jaxb.Config;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

import standin.StandIn;

/**
 * The stand-in server with a copy of the test data, and the program's settings pointed at it.
 */
public class TestStandIn {
    /**
     * Starts the stand-in on a free port with a copy of the test data, and points the program's
     * proxy setting and accounts at it.
     */
    public static HttpServer start(Path data, String release, String polarDateFormat) throws Exception {
        copy(Paths.get(TestStandIn.class.getResource("/standin-data").toURI()), data);
        HttpServer server = StandIn.start(0, data, release, polarDateFormat);
        Config config = Config.getInstance();
        config.setUseProxy(true);
        config.setProxyHost("localhost");
        config.setProxyPort(server.getAddress().getPort());
        config.setUser("runner@example.org");
        config.setUserKey("test-user-key");
        config.setUserGarmin("garmin-user");
        config.setPassGarmin("garmin-secret");
        config.setUserPolar("polar-user");
        config.setPassPolar("polar-secret");
        config.setDfPolar(0);
        config.setDsPolar(1);
        config.setTzPolar(0);
        return server;
    }

    public static Path resource(String name) throws URISyntaxException {
        return Paths.get(TestStandIn.class.getResource(name).toURI());
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
    }
}
