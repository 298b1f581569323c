/*
 * Stores a table from sport names to activity names and persists it as polar.mapping.xml, using
 * the same adapter and the same mapping root element as GarminMapping. The two classes differ only
 * in file name and in returning the concrete type. getInstance loads the file once, or starts from
 * an empty map when it is missing, and caches the result. save rewrites the file and makes this
 * object the cached one.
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
public class PolarMapping implements IMapping {

	@XmlElement(name="sports")
	@XmlJavaTypeAdapter(type=SportMapAdapter.SportMapElements.class, value=SportMapAdapter.class)
	public Map<String, String> sportTypeMap = new HashMap<>();

	@Override
	public Map<String, String> getSportTypeMap() {
		return sportTypeMap;
	}

	@Override
	public void setSportTypeMap(Map<String, String> sportTypeMap) {
		this.sportTypeMap = sportTypeMap;
	}

	private static final String POLAR_FILE = "polar.mapping.xml";
	/**
	 * Typed as PolarMapping, unlike the GarminMapping cache, so getInstance returns the concrete
	 * class.
	 */
	private static PolarMapping mapping;

	public static PolarMapping getInstance() throws Exception {
		if (mapping == null) {
			File file = new File(POLAR_FILE);
			if (!file.exists()) {
				mapping = new PolarMapping();
			} else {
				try (InputStream in = new FileInputStream(file)) {
					mapping = load(in);
				}
			}
		}
		return mapping;
	}

	/**
	 * Each call builds its own context bound only to PolarMapping, which is why the cast to
	 * PolarMapping holds.
	 */
	private static PolarMapping load(InputStream xmlInputStream) throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(PolarMapping.class);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		return (PolarMapping) unmarshaller.unmarshal(xmlInputStream);
	}

	@Override
	public void save() throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(PolarMapping.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.marshal(this, new File(PolarMapping.POLAR_FILE));

		// Later getInstance calls return this object without rereading polar.mapping.xml.
		mapping = this;
	}
}
