/*
 * Stores a table from sport names to activity names and persists it as garmin.mapping.xml.
 * SportMapAdapter turns the map into sports elements under a mapping root. getInstance reads the
 * file once, or starts from an empty map when the file is missing, and caches the result. save
 * rewrites the file and replaces the cached instance with this one.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "mapping")
@XmlAccessorType(XmlAccessType.FIELD)
public class GarminMapping implements IMapping {

	@XmlElement(name="sports")
	@XmlJavaTypeAdapter(type=SportMapAdapter.SportMapElements.class, value=SportMapAdapter.class)
	public Map<String, String> sportTypeMap = new HashMap<>();

	@Override
	public Map<String, String> getSportTypeMap() {
		return sportTypeMap;
	}

	@Override
	public void setSportTypeMap(
			Map<String, String> sportTypeMap) {
		this.sportTypeMap = sportTypeMap;
	}

	private static final String GARMIN_FILE = "garmin.mapping.xml";
	/**
	 * Typed as the interface, so getInstance hands callers an IMapping rather than a
	 * GarminMapping.
	 */
	private static IMapping mapping;

	public static IMapping getInstance() throws Exception {
		if (mapping == null) {
			File file = new File(GARMIN_FILE);
			if (!file.exists()) {
				mapping = new GarminMapping();
			} else {
				try (InputStream in = new FileInputStream(file)) {
					mapping = load(in);
				}
			}
		}
		return mapping;
	}

	private static IMapping load(InputStream xmlInputStream) throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(GarminMapping.class);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// The cast holds because the context knows only GarminMapping, which is bound to the
		// mapping root element.
		return (IMapping) unmarshaller.unmarshal(xmlInputStream);
	}

	@Override
	public void save() throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(GarminMapping.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.marshal(this, new File(GarminMapping.GARMIN_FILE));

		// Later getInstance calls return this object without rereading the file.
		mapping = this;
	}
}
