/*
 * Fetches activities from Garmin and Polar, posts converted moves to Movescount, and sends
 * feedback or checks for a newer release. Each public call builds a new HttpClient with its own
 * empty cookie store. The Garmin and Polar reads post the login form and then request the data
 * with that same client, so no session outlives a call. All requests go through send, which
 * returns the answer body as text. Garmin answers are mapped with Gson, Polar lists by PolarList
 * and Polar exercises by a SAX handler.
 */
package at.obvetro.activitymoverfx.connector;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.gson.garmin.Splits;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.json.garmin.GActivityDetails;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.models.jsoup.polar.PolarList;
import at.obvetro.activitymoverfx.models.jsoup.polar.PolarListEntry;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExcerciseHandler;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExercise;
import at.obvetro.activitymoverfx.utils.Constants;

import java.io.IOException;
import java.io.StringReader;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Talks HTTP to Garmin Connect, Polar Personal Trainer, Movescount and the program's site. Every
 * call reads Config afresh: its proxy, and the user and password it signs in with first. A
 * refused request throws an Exception whose message starts with the status, e.g. "[409]".
 */
public class HttpConnector {
    private static final String GARMIN = "http://connect.garmin.com";
    /**
     * The callers append the encoded activity id, and "/splits" or "/details" for those two reads.
     */
    private static final String GARMIN_ACTIVITY = GARMIN + "/modern/proxy/activity-service/activity/";
    private static final String POLAR = "http://www.polarpersonaltrainer.com";
    private static final String MOVESCOUNT_MOVES = "http://uiservices.movescount.com/moves/private";
    private static final String SITE = "http://activitymover.example";
    /**
     * Serves as each client's connect timeout and each request's timeout; a signed-in read sends
     * two requests, and each has its own 30 seconds.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    /**
     * Gson instances are immutable and thread safe, so one instance serves every call.
     */
    private final Gson gson = new Gson();
    // Movescount names the Move's members with an upper-case first letter.
    private final Gson moveGson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    public Activity getGarminActivity(String id) throws Exception {
        // The id is URL-encoded before it becomes a path segment, so a null id goes out as an
        // empty segment.
        return gson.fromJson(getFromGarmin(GARMIN_ACTIVITY + encode(id)), Activity.class);
    }

    public Splits getGarminActivitySplits(String id) throws Exception {
        return gson.fromJson(getFromGarmin(GARMIN_ACTIVITY + encode(id) + "/splits"), Splits.class);
    }

    public GActivityDetails getGarminActivityDetails(String id) throws Exception {
        return gson.fromJson(getFromGarmin(GARMIN_ACTIVITY + encode(id) + "/details"), GActivityDetails.class);
    }

    /**
     * The activities whose start day lies from the day of from to the day of to, both included.
     */
    public List<at.obvetro.activitymoverfx.models.gson.garmin.v2.Activity> getGarminActivities(Date from, Date to) throws Exception {
        // SimpleDateFormat isn't thread safe, so each call makes its own; it formats in the JVM's
        // default time zone, so the days are local days.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String json = getFromGarmin(GARMIN + "/proxy/activity-search-service-1.2/json/activities?startDate="
                + format.format(from) + "&endDate=" + format.format(to));
        // The list sits at results.activities; without a results member getAsJsonObject returns
        // null and the next call throws a NullPointerException.
        return gson.fromJson(JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("results").get("activities"),
                new TypeToken<List<at.obvetro.activitymoverfx.models.gson.garmin.v2.Activity>>() {}.getType());
    }

    public PolarExercise getPolarActivity(String id) throws Exception {
        String xml = getFromPolar(POLAR + "/user/calendar/item/analyze.xml?id=" + encode(id));
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // the handler reads localName, which only a namespace aware parser fills
        factory.setNamespaceAware(true);
        // Rejecting any DOCTYPE keeps the parser from loading external entities, and an answer
        // that declares one fails to parse.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        PolarExcerciseHandler handler = new PolarExcerciseHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        // The handler fills the exercise while parse runs, so it is read only once parse has
        // returned.
        return handler.getExcercise();
    }

    /**
     * The calendar list from the day of from to the day of to, both written in Config's Polar
     * date format.
     */
    public List<PolarListEntry> getPolarActivities(Date from, Date to) throws Exception {
        // The dates are URL-encoded because the characters of the configured format aren't fixed
        // here.
        DateFormat format = Config.getInstance().getDateFormatPolar();
        return PolarList.getExcercises(getFromPolar(POLAR + "/user/calendar/inc/listview.ftl?startDate="
                + encode(format.format(from)) + "&endDate=" + encode(format.format(to))));
    }

    /**
     * Stores the move for Config's Suunto user and returns the id Movescount gives it.
     */
    public String postMove(Move move) throws Exception {
        Config config = Config.getInstance();
        // Movescount takes the user by email and user key in the query, so this call sends one
        // request and no sign-in.
        HttpRequest request = request(MOVESCOUNT_MOVES + "?email=" + encode(config.getUser()) + "&userkey=" + encode(config.getUserKey()))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(moveGson.toJson(move)))
                .build();
        // Reads MoveID from the JSON answer; an answer without it throws a NullPointerException.
        return JsonParser.parseString(send(client(), request)).getAsJsonObject().get("MoveID").getAsString();
    }

    public void postFeedback(String text) throws Exception {
        // The answer body is dropped; this throws only on a status other than 200 or a host that
        // can't be reached.
        send(client(), request(SITE + "/feedback")
                .header("Content-Type", "text/plain; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(text))
                .build());
    }

    /**
     * Whether the newest release the site names, e.g. "1.05", is newer than the running one.
     */
    public boolean existsNewerRelease() throws Exception {
        // Both versions are split at the dots and compared part by part as integers, a missing
        // part counting as 0: newest "1.05" against running "1.4" compares 1 with 1, then 5 with
        // 4, and gives true.
        String[] newest = send(client(), request(SITE + "/release").build()).trim().split("\\.");
        String[] running = Constants.VERSION.split("\\.");
        for (int i = 0; i < Math.max(newest.length, running.length); i++) {
            // A part that isn't a number throws a NumberFormatException, and "1.05" equals "1.5"
            // because each part is parsed.
            int a = i < newest.length ? Integer.parseInt(newest[i]) : 0;
            int b = i < running.length ? Integer.parseInt(running[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Versions equal in every part don't count as newer.
        return false;
    }

    private String getFromGarmin(String url) throws Exception {
        Config config = Config.getInstance();
        // Both form values are URL-encoded; a null user or password is sent as an empty value.
        return getSignedIn(GARMIN + "/signin", "username=" + encode(config.getUserGarmin()) + "&password=" + encode(config.getPassGarmin()), url);
    }

    private String getFromPolar(String url) throws Exception {
        Config config = Config.getInstance();
        return getSignedIn(POLAR + "/index.ftl", "email=" + encode(config.getUserPolar()) + "&password=" + encode(config.getPassPolar()), url);
    }

    /**
     * Signs in with the form first; the session cookie the service answers with stays in the
     * client's cookie store for the request that follows.
     */
    private String getSignedIn(String signInUrl, String form, String url) throws Exception {
        HttpClient client = client();
        // The sign-in must also answer 200, so a failed sign-in throws here before the data is
        // requested.
        send(client, request(signInUrl)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form))
                .build());
        return send(client, request(url).build());
    }

    private HttpClient client() throws Exception {
        Config config = Config.getInstance();
        // The new CookieManager starts empty, and by default it accepts cookies only from the
        // server the request went to.
        HttpClient.Builder builder = HttpClient.newBuilder().cookieHandler(new CookieManager()).connectTimeout(TIMEOUT);
        if (config.getUseProxy()) {
            // Every request of this client goes through the one configured address; the host name
            // is resolved when the address is created.
            builder.proxy(ProxySelector.of(new InetSocketAddress(config.getProxyHost(), config.getProxyPort())));
        }
        return builder.build();
    }

    private static HttpRequest.Builder request(String url) {
        // URI.create throws an IllegalArgumentException for a malformed URL, so callers encode
        // their query values first.
        return HttpRequest.newBuilder(URI.create(url)).timeout(TIMEOUT);
    }

    private static String send(HttpClient client, HttpRequest request) throws Exception {
        HttpResponse<String> response;
        try {
            response = client.send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            // Only the IOException is wrapped; an InterruptedException from client.send passes out
            // unchanged through the throws clause.
            throw new Exception(request.uri().getHost() + " can't be reached: " + e, e);
        }
        // The default client doesn't follow redirects, so a 302 also ends up here as a refusal.
        if (response.statusCode() != 200) {
            throw new Exception(String.format("[%d] %s answered: %s", response.statusCode(), request.uri().getHost(), response.body()));
        }
        return response.body();
    }

    private static String encode(String value) {
        // defaultString turns null into an empty string, so a value missing from Config becomes an
        // empty parameter; the encoding writes a space as "+".
        return URLEncoder.encode(StringUtils.defaultString(value), StandardCharsets.UTF_8);
    }
}
