/*
 * Holds one row of the exercise list page: the activity id, display name, combined start date and
 * time, and sport, all kept as unparsed strings. The constructor sets every field; setters replace
 * them one at a time, and setId writes the value getActivityId returns.
 */
package at.obvetro.activitymoverfx.models.jsoup.polar;

/**
 * Representation of an Entry on the Polar list page
 */
public class PolarListEntry {
    String activityId;
    String name;
    String start;
    String sport;

    public PolarListEntry(String id, String name, String start, String sport) {
        this.activityId = id;
        this.name = name;
        this.start = start;
        this.sport = sport;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setId(String id) {
        this.activityId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getSport() {
        return sport;
    }
}
