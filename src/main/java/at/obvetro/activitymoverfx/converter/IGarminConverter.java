package at.obvetro.activitymoverfx.converter;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.gson.garmin.Splits;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.CourseT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivityDetails;
import at.obvetro.activitymoverfx.models.json.suunto.Move;

/**
 * Turns Garmin data, a TCX activity or course or a Garmin Connect activity, into a Move of the
 * given Movescount activity id.
 */
public interface IGarminConverter {
    Move convert(String externalImportActivityId, ActivityT activityT, int moveActivityId) throws Exception;

    Move convert(String externalImportActivityId, CourseT courseT, int moveActivityId) throws Exception;

    Move convert(Activity activity, Splits splits, GActivityDetails details, int moveActivityId) throws Exception;
}
