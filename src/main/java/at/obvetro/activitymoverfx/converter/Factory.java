/*
 * Hands out the Garmin converter, the only format the enum names.
 */
package at.obvetro.activitymoverfx.converter;

public class Factory {
    public enum Format {
        GARMIN
    }

    public static IGarminConverter createConverter(Format format) {
        return new GarminConverter();
    }
}
