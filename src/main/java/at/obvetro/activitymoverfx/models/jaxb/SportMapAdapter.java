/*
 * Converts between a map and an array of sport/activity pairs, so JAXB can write a map as repeated
 * elements, each with a sport child and an activity child.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SportMapAdapter extends XmlAdapter<SportMapAdapter.SportMapElements[], Map<String, String>> {

	public static class SportMapElements {
		@XmlElement public String sport;
		@XmlElement public String activity;

		private SportMapElements() {
		} //Required by JAXB

		public SportMapElements(String sport, String activity) {
			this.sport = sport;
			this.activity = activity;
		}
	}

	@Override
	public SportMapElements[] marshal(Map<String, String> map) throws Exception {
		// Sized to the map and filled in the map's iteration order, which a HashMap leaves
		// unspecified. For example, one entry running to Run gives one element with sport running
		// and activity Run.
		SportMapElements[] elements = new SportMapElements[map.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			elements[i++] = new SportMapElements(entry.getKey(), entry.getValue());
		}
		return elements;
	}

	@Override
	public Map<String, String> unmarshal(SportMapElements[] elements) throws Exception {
		Map<String, String> r = new HashMap<>();
		// When the XML lists the same sport twice, put keeps the activity that comes later.
		for (SportMapElements sportMapElements : elements) {
			r.put(sportMapElements.sport, sportMapElements.activity);
		}
		return r;
	}
}
