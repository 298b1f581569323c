/*
 * Turns training-center XML text into JAXB objects. getXmlAsObject reads a two-character version
 * from the namespace that follows PATTERN and picks the matching Version, whose package name is
 * handed to JAXBContext. It then builds a GarminManager for that package and unmarshals the text
 * through a StAX reader with DTD support turned off. Failures while parsing are printed, and null
 * is returned.
 */
package at.obvetro.activitymoverfx.models.jaxb.garmin;

import java.io.InputStream;
import java.nio.charset.Charset;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.io.IOUtils;

public class GarminManager {
	private JAXBContext jaxbContext = null;
	private Unmarshaller unmarshaller = null;
	private static final String PATTERN = "http://www.garmin.com/xmlschemas/TrainingCenterDatabase/";

	/**
	 * A JAXBException here is only printed, which leaves the context and the unmarshaller null.
	 */
	public GarminManager(Version version) {
		try {
			jaxbContext = JAXBContext.newInstance(version.getPath());
			unmarshaller = jaxbContext.createUnmarshaller();
		} catch (JAXBException e) {
			System.out.println(e.toString());
		}
	}

	public Object loadXML(InputStream xmlInputStream) {
		try {
			// the content comes from outside, so DTDs and external entities are not resolved
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			Object obj = unmarshaller.unmarshal(factory.createXMLStreamReader(xmlInputStream));
			// Unwraps a JAXBElement, so callers get the bound value in both cases; a JAXB or StAX
			// failure falls through to return null.
			return (obj instanceof JAXBElement) ? ((JAXBElement) obj).getValue() : obj;
		} catch (JAXBException | XMLStreamException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object getXmlAsObject(String xmlContent) {
		String version = getVersion(xmlContent);
		// When no version is found, the empty string makes Version.valueOf throw
		// IllegalArgumentException; v2 is the only constant.
		GarminManager manager = new GarminManager(Version.valueOf(version.toLowerCase()));
		return manager.loadXML(IOUtils.toInputStream(xmlContent, Charset.forName("UTF-8")));
	}

	/**
	 * Takes the two characters right after PATTERN, so text where PATTERN is followed by v2 gives
	 * v2. A match at index 0 is handled like no match and returns the empty string.
	 */
	private static String getVersion(String xmlContent) {
		String result = "";
		int i = xmlContent.indexOf(PATTERN);
		if (i > 0) {
			int versionStart = i + PATTERN.length();
			result = xmlContent.substring(versionStart, versionStart + 2);
		}
		return result;
	}

	public enum Version {
		v2("at.obvetro.activitymoverfx.models.jaxb.garmin.v2");
		private String path;

		public String getPath() {
			return path;
		}

		Version(String path) {
			this.path = path;
		}
	}
}
