package at.obvetro.activitymoverfx.models.sax.polar;

/**
 * This class holds helper information for the Polar Excercise parser
 */
public class Element {
    public String tag;
    /**
     * This is null when the start tag had no name attribute.
     */
    public String name;

    public Element(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }
}
