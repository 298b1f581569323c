/*
 * STAND-IN, not the real services. Garmin Connect, Polar Personal Trainer, Movescount and the
 * program's own site (activitymover.example) can't be had here, so this one small HTTP server plays
 * all four. The program reaches it through its own proxy setting (Use proxy, localhost, this port):
 * the server receives the absolute request URLs and answers by the request's host. Every answer is
 * computed from the request and the data folder; sign-in accepts any non-empty user and password.
 *
 *   java stubs/standin/StandIn.java --port 8099 --data standin-data [--release 1.05] [--polar-date-format dd.MM.yyyy]
 *
 * The data folder, read and written by the server:
 *   garmin/<id>/activity.json, splits.json, details.json   Garmin Connect activities
 *   polar/<id>.xml                                          Polar exercises
 *   movescount/<e-mail>/<move id>.json                      moves stored by Movescount
 *   feedback/<n>.txt                                        feedback sent to the program's site
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Routes each proxied request by its host to one handler per service; the handler reads or writes
 * the data folder, and handle sends the resulting status, content type and body as UTF-8. Sessions
 * are kept only in memory, in one set shared by both sign-in pages. A cookie from Garmin sign-in
 * therefore also passes the Polar check, unlike the real services, and every session ends when the
 * server stops. Any exception while answering becomes a 500 whose body is the exception's text.
 */
public class StandIn {
    private final Path data;
    private final String release;
    private final String polarDateFormat;
    private final Set<String> sessions = new HashSet<>();

    private StandIn(Path data, String release, String polarDateFormat) {
        this.data = data;
        this.release = release;
        this.polarDateFormat = polarDateFormat;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        HttpServer server = start(Integer.parseInt(options.getOrDefault("--port", "8099")),
                Path.of(options.getOrDefault("--data", "standin-data")),
                options.getOrDefault("--release", "1.04"),
                options.getOrDefault("--polar-date-format", "dd.MM.yyyy"));
        System.out.println("Stand-in listening on port " + server.getAddress().getPort());
    }

    /**
     * Starts the server on the port (0 takes a free one); the requests are answered one at a time.
     */
    public static HttpServer start(int port, Path data, String release, String polarDateFormat) throws IOException {
        StandIn standIn = new StandIn(data, release, polarDateFormat);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = form(uri.getRawQuery());
            switch (host) {
                case "connect.garmin.com":
                    answer = garmin(exchange, uri.getPath(), query, body);
                    break;
                case "www.polarpersonaltrainer.com":
                    answer = polar(exchange, uri.getPath(), query, body);
                    break;
                case "uiservices.movescount.com":
                    answer = movescount(uri.getPath(), query, body);
                    break;
                case "activitymover.example":
                    answer = site(uri.getPath(), body);
                    break;
                default:
                    answer = new Answer(502, "text/plain", "The stand-in plays no host " + host);
            }
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer.type + "; charset=UTF-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer garmin(HttpExchange exchange, String path, Map<String, String> query, String body) throws Exception {
        if (path.equals("/signin")) {
            return signIn(exchange, form(body), "username");
        }
        if (!signedIn(exchange)) {
            return new Answer(401, "text/plain", "Not signed in");
        }
        Matcher matcher = Pattern.compile("/modern/proxy/activity-service/activity/(\\d+)(/splits|/details)?").matcher(path);
        if (matcher.matches()) {
            String name = matcher.group(2) == null ? "activity" : matcher.group(2).substring(1);
            return file(data.resolve("garmin").resolve(matcher.group(1)).resolve(name + ".json"), "application/json");
        }
        if (path.equals("/proxy/activity-search-service-1.2/json/activities")) {
            LocalDate from = LocalDate.parse(query.get("startDate"));
            LocalDate to = LocalDate.parse(query.get("endDate"));
            List<String> activities = new ArrayList<>();
            for (Path folder : list(data.resolve("garmin"))) {
                String json = Files.readString(folder.resolve("activity.json"));
                LocalDateTime start = LocalDateTime.parse(jsonString(json, "startTimeLocal"));
                if (!start.toLocalDate().isBefore(from) && !start.toLocalDate().isAfter(to)) {
                    activities.add(String.format("{\"activity\":{\"activityId\":\"%s\",\"activityName\":{\"value\":\"%s\"},"
                                    + "\"activityDescription\":{\"value\":\"%s\"},\"beginTimestamp\":{\"millis\":%d},"
                                    + "\"activityType\":{\"key\":\"%s\"}}}",
                            folder.getFileName(), jsonString(json, "activityName"), jsonString(json, "description"),
                            start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), jsonString(json, "typeKey")));
                }
            }
            return new Answer(200, "application/json", "{\"results\":{\"activities\":[" + String.join(",", activities) + "]}}");
        }
        return new Answer(404, "text/plain", "No such page");
    }

    private Answer polar(HttpExchange exchange, String path, Map<String, String> query, String body) throws Exception {
        if (path.equals("/index.ftl")) {
            return signIn(exchange, form(body), "email");
        }
        if (!signedIn(exchange)) {
            return new Answer(401, "text/plain", "Not signed in");
        }
        if (path.equals("/user/calendar/item/analyze.xml")) {
            return file(data.resolve("polar").resolve(query.get("id").replaceAll("\\D", "") + ".xml"), "text/xml");
        }
        if (path.equals("/user/calendar/inc/listview.ftl")) {
            SimpleDateFormat format = new SimpleDateFormat(polarDateFormat);
            format.setLenient(false);
            Date from;
            Date to;
            try {
                from = format.parse(query.getOrDefault("startDate", ""));
                to = format.parse(query.getOrDefault("endDate", ""));
            } catch (ParseException e) {
                return new Answer(400, "text/plain", "Dates are written as " + polarDateFormat);
            }
            StringBuilder rows = new StringBuilder();
            for (Path file : list(data.resolve("polar"))) {
                Element exercise = child(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement(), "object", "exe");
                LocalDateTime time = LocalDateTime.parse(child(exercise, "prop", "time").getTextContent().trim());
                Date day = Date.from(time.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
                if (!day.before(from) && !day.after(to)) {
                    rows.append(String.format("<tr class=\"listRow\"><td class=\"listCol0\"><input type=\"hidden\" name=\"calendarItemTypes\" value=\"OptimizedExercise\">"
                                    + "<input type=\"hidden\" name=\"calendarItem\" value=\"%s\"></td><td class=\"listCol1\"><a href=\"#\">%s</a></td>"
                                    + "<td class=\"listCol2\"></td><td class=\"listCol3\">%s</td><td class=\"listCol4\">%s</td><td class=\"listCol5\"></td>"
                                    + "<td class=\"listCol6\">%s</td></tr>",
                            exercise.getAttribute("id"), html(child(exercise, "prop", "name").getTextContent().trim()),
                            String.format("%tR", time), format.format(day),
                            html(child(child(exercise, "object", "sport"), "prop", "type").getTextContent().trim())));
                }
            }
            return new Answer(200, "text/html", "<html><body><table id=\"calItems\">" + rows + "</table></body></html>");
        }
        return new Answer(404, "text/plain", "No such page");
    }

    /**
     * Stores the move for its user; a second move with the same start time is refused with 409.
     */
    private Answer movescount(String path, Map<String, String> query, String body) throws IOException {
        String email = query.getOrDefault("email", "");
        if (!path.equals("/moves/private")) {
            return new Answer(404, "text/plain", "No such page");
        }
        // Any non-blank user key passes here, and it is never checked against the e-mail, whereas
        // Movescount rejects a key that does not belong to that user.
        if (email.isBlank() || query.getOrDefault("userkey", "").isBlank()) {
            return new Answer(401, "text/plain", "E-mail and user key are needed");
        }
        Path folder = data.resolve("movescount").resolve(email.replaceAll("[^\\w.@-]", "_"));
        String start = jsonString(body, "LocalStartTime");
        for (Path move : list(folder)) {
            if (Files.readString(move).contains("\"LocalStartTime\":\"" + start + "\"")) {
                return new Answer(409, "text/plain", "A move starting at " + start + " exists already");
            }
        }
        int id = 1;
        try (Stream<Path> moves = Files.walk(data.resolve("movescount"))) {
            id += moves.map(p -> p.getFileName().toString()).filter(n -> n.matches("\\d+\\.json"))
                    .mapToInt(n -> Integer.parseInt(n.replace(".json", ""))).max().orElse(0);
        } catch (IOException e) {
            // no move stored yet
        }
        Files.createDirectories(folder);
        Files.writeString(folder.resolve(id + ".json"), body);
        return new Answer(200, "application/json", "{\"MoveID\":" + id + "}");
    }

    private Answer site(String path, String body) throws IOException {
        if (path.equals("/release")) {
            return new Answer(200, "text/plain", release);
        }
        if (path.equals("/feedback")) {
            Path folder = Files.createDirectories(data.resolve("feedback"));
            Files.writeString(folder.resolve((list(folder).size() + 1) + ".txt"), body);
            return new Answer(200, "text/plain", "Thank you");
        }
        return new Answer(404, "text/plain", "No such page");
    }

    private Answer signIn(HttpExchange exchange, Map<String, String> form, String userField) {
        if (form.getOrDefault(userField, "").isEmpty() || form.getOrDefault("password", "").isEmpty()) {
            return new Answer(401, "text/plain", "Wrong user or password");
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        return new Answer(200, "text/plain", "Signed in");
    }

    private boolean signedIn(HttpExchange exchange) {
        String cookies = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        Matcher matcher = Pattern.compile("session=([\\w-]+)").matcher(cookies);
        return matcher.find() && sessions.contains(matcher.group(1));
    }

    private static Answer file(Path file, String type) throws IOException {
        return Files.isRegularFile(file) ? new Answer(200, type, Files.readString(file)) : new Answer(404, "text/plain", "Not found: " + file.getFileName());
    }

    private static List<Path> list(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(folder)) {
            return files.sorted().toList();
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    /**
     * The text of the first JSON string member with that name, still JSON-escaped; "" when absent.
     */
    private static String jsonString(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * The first child element with that tag and name attribute.
     */
    private static Element child(Element parent, String tag, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tag.equals(((Element) node).getTagName()) && name.equals(((Element) node).getAttribute("name"))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("No " + tag + " named " + name);
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static class Answer {
        final int status;
        final String type;
        final String body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
