/*
 * The common contract for the sport-to-activity tables: read or replace the map, and persist it.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import java.util.Map;

public interface IMapping {
	Map<String, String> getSportTypeMap();

	void setSportTypeMap(Map<String, String> sportTypeMap);

	void save() throws Exception;
}
