/*
 * Keeps a log of activity transfers as a list of ProtocolEntry objects saved to
 * protocol_garmin.xml with JAXB. getInstance loads the file once, or starts with an empty list
 * when the file is missing, and caches it. Callers look entries up by activity ID, change them and
 * call save, which rewrites the whole file and makes this object the cached one.
 */
package at.obvetro.activitymoverfx.models.jaxb.garmin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Protocol {
	@XmlElement(name = "Entries")
	private List<ProtocolEntry> entries = new ArrayList<>();

	public List<ProtocolEntry> getEntries() {
		return entries;
	}

	public void setEntries(List<ProtocolEntry> allEntries) {
		this.entries = allEntries;
	}

	private static final String FILE = "protocol_garmin.xml";
	private static Protocol protocol;

	/**
	 * Parse errors propagate and leave the cache null, so a later call reads the file again.
	 */
	public static Protocol getInstance() throws Exception {
		if (protocol == null) {
			File file = new File(FILE);
			if (!file.exists()) {
				protocol = new Protocol();
			} else {
				try (InputStream in = new FileInputStream(file)) {
					protocol = load(in);
				}
			}
		}
		return protocol;
	}

	/**
	 * A linear scan that returns the first entry whose activity ID equals id, or null when none
	 * does. id must not be null, while entries with a null ID simply never match.
	 */
	public ProtocolEntry getEntryById(String id) {
		for (ProtocolEntry e : entries) {
			if (id.equals(e.getActivityID())) {
				return e;
			}
		}
		return null;
	}

	private static Protocol load(InputStream xmlInputStream) throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(Protocol.class);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		return (Protocol) unmarshaller.unmarshal(xmlInputStream);
	}

	public void save() throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(Protocol.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.marshal(this, new File(FILE));

		// Keeps the shared instance pointing at the list that was just written.
		protocol = this;
	}
}
