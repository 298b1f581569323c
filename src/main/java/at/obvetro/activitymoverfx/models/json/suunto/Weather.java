/*
 * Integer codes for the weather field, one constant per condition numbered 1 to 8; the class holds
 * only these constants and no logic.
 */
package at.obvetro.activitymoverfx.models.json.suunto;

/**
 * All possible values for the weather field
 */
@SuppressWarnings("WeakerAccess")
public class Weather {
    public static final int PARTLY_CLOUDLY = 1;
    public static final int SUNNY_SKIES = 2;
    public static final int CLOUDY = 3;
    public static final int LIGHT_RAIN = 4;
    public static final int HEAVY_RAIN = 5;
    public static final int SNOWFALL = 6;
    public static final int DARK = 7;
    public static final int INDOOR = 8;
}
