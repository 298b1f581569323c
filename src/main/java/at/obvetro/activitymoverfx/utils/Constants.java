package at.obvetro.activitymoverfx.utils;

import at.obvetro.activitymoverfx.connector.HttpConnector;

public class Constants {
    /**
     * The running release, compared with the newest one the program's site names.
     */
    public static final String VERSION = "1.04";

    /**
     * The one connector the views talk to the services through.
     */
    public static final HttpConnector HTTP_CONNECTOR = new HttpConnector();
}
