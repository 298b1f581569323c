package at.obvetro.activitymoverfx.enums;

/**
 * The services activities are moved from; each has its own sport mapping.
 */
public enum Source {
    GARMIN("Garmin"),
    POLAR("Polar");

    private final String description;

    Source(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
