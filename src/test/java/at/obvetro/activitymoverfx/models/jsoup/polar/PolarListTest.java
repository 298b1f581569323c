/*
 * Checks that PolarList.getExcercises reads the calendar table of a Polar list page into
 * PolarListEntry objects. Rows of another item type are skipped, and a page without the table
 * gives an empty list.
 */
package at.obvetro.activitymoverfx.models.jsoup.polar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PolarListTest {
    /**
     * Builds one table row in the column layout the parser reads. Column 0 holds hidden inputs
     * with the item type and the id, column 1 the name link, column 3 the time padded with spaces,
     * column 4 the date and column 6 the sport.
     */
    private static String row(String type, String id, String name, String time, String date, String sport) {
        return "<tr class=\"listRow\"><td class=\"listCol0\"><input type=\"hidden\" name=\"calendarItemTypes\" value=\"" + type + "\">"
                + "<input type=\"hidden\" name=\"calendarItem\" value=\"" + id + "\"></td><td class=\"listCol1\"><a>" + name + "</a></td>"
                + "<td class=\"listCol2\"></td><td class=\"listCol3\"> " + time + " </td><td class=\"listCol4\">" + date + "</td>"
                + "<td class=\"listCol5\"></td><td class=\"listCol6\">" + sport + "</td></tr>";
    }

    @Test
    void readsExercisesAndSkipsFitnessData() {
        List<PolarListEntry> entries = PolarList.getExcercises("<html><body><table id=\"calItems\">"
                + row("FitnessData", "1", "Fitness test", "06:00", "01.05.2016", "")
                + row("OptimizedExercise", "2001", "Bike to work", "07:00", "02.05.2016", "CYCLING")
                + "</table></body></html>");
        // Only the OptimizedExercise row is kept; the FitnessData row is dropped even though it
        // carries an id and a name.
        assertEquals(1, entries.size());
        PolarListEntry entry = entries.get(0);
        assertEquals("2001", entry.getActivityId());
        assertEquals("Bike to work", entry.getName());
        // The start joins date and time with one space after trimming the padded time:
        // "02.05.2016" + " " + "07:00".
        assertEquals("02.05.2016 07:00", entry.getStart());
        assertEquals("CYCLING", entry.getSport());
        // A page without the calItems table gives an empty list, not null or an exception.
        assertTrue(PolarList.getExcercises("<html><body>No exercises</body></html>").isEmpty());
    }
}
