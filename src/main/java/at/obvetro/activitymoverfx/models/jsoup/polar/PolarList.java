/*
 * Turns the HTML of an exercise overview page into PolarListEntry objects using jsoup. Rows under
 * the calItems element are read column by column, fitness-data rows are skipped, and the remaining
 * rows become entries in page order.
 */
package at.obvetro.activitymoverfx.models.jsoup.polar;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Utility class to parse the Polar Excercise overview
 */
public class PolarList {
    public static List<PolarListEntry> getExcercises(String html) {
        List<PolarListEntry> result = new ArrayList<>();

        Document document = Jsoup.parse(html);
        Element root = document.body();

        Element calItemsRoot = root.getElementById("calItems");

        // A page without a calItems element yields an empty list, not null.
        if (calItemsRoot == null) {
            return result;
        }

        Elements rows = calItemsRoot.select("tr[class^=listRow]");

        for (Element row : rows) {
            Elements columns = row.select("td[class^=listCol]");

            // Column 0 holds elements named calendarItemTypes and calendarItem, whose value
            // attributes give the row type and id; columns 1, 3, 4 and 6 give name, time, date and
            // sport.
            String type = columns.get(0).getElementsByAttributeValue("name", "calendarItemTypes").first().attr("value");

            if (type.equals("FitnessData")) {
                // Fitness data entries are skipped
                continue;
            }

            String id = columns.get(0).getElementsByAttributeValue("name", "calendarItem").first().attr("value");
            String time = columns.get(3).text().trim();
            String date = columns.get(4).text().trim();
            String name = columns.get(1).select("a").text();
            String sport = columns.get(6).text().trim();

            // The date comes first, then a space, then the time, so start reads as a single
            // date-time string.
            result.add(new PolarListEntry(id, name, date + " " + time, sport));
        }

        return result;
    }
}
