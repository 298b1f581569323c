package at.obvetro.activitymoverfx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * A Move carries local times as text, e.g. "2016-05-01T08:30:00.000".
 */
public class DateUtils {
    private static final String MOVE_PATTERN_MS = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static Date parseString(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }

    /**
     * The date as Move local time, in the system time zone.
     */
    public static String formatDateTimeForMoveWithMS(Date date) {
        return new SimpleDateFormat(MOVE_PATTERN_MS).format(date);
    }

    /**
     * Shifts a Move local time by whole seconds; the text is read as a local time, so no zone
     * change can move it.
     */
    public static String addSecondsToMoveWithMS(String localTime, int seconds) {
        return LocalDateTime.parse(localTime).plusSeconds(seconds).format(DateTimeFormatter.ofPattern(MOVE_PATTERN_MS));
    }
}
