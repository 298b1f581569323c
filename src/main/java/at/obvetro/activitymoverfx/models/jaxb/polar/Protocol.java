/*
 * Keeps a list of ProtocolEntry records and stores it as XML in protocol_polar.xml through JAXB.
 * getInstance hands out one cached Protocol: on first call it reads the file, or starts empty if
 * the file does not exist. save writes the whole list back to the file and makes the saved object
 * the cached one. Callers look up records with getEntryById.
 */
package at.obvetro.activitymoverfx.models.jaxb.polar;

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
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Protocol {
    /**
     * On a List field, JAXB writes one "Entries" element per item, and reads each one back as a
     * ProtocolEntry.
     */
    @XmlElement(name = "Entries")
    private List<ProtocolEntry> entries = new ArrayList<>();

    /**
     * A relative path, so it resolves against the process's working directory.
     */
    private static final String FILE = "protocol_polar.xml";

    /**
     * Stays null until the first getInstance or save call.
     */
    private static Protocol protocol;

    public List<ProtocolEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<ProtocolEntry> entries) {
        this.entries = entries;
    }

    /**
     * If reading or parsing fails, the exception propagates and the cache stays null, so the next
     * call tries again. A missing file gives an empty Protocol that is not written to disk until
     * save.
     */
    public static Protocol getInstance() throws Exception{
        if (Protocol.protocol == null) {
            File f = new File(FILE);
            if (!f.exists()) {
                Protocol.protocol = new Protocol();
            } else {
                try (InputStream in = new FileInputStream(f)) {
                    Protocol.protocol = Protocol.load(in);
                }
            }
        }

        return Protocol.protocol;
    }

    /**
     * Linear scan that returns the first entry with an equal ID, or null if none matches. The id
     * must be non-null because equals is called on it.
     */
    public ProtocolEntry getEntryById(String id) {
        for (ProtocolEntry e : this.entries) {
            if (id.equals(e.getActivityID())) {
                return e;
            }
        }

        return null;
    }

    /**
     * The stream is not closed here; getInstance closes it with try-with-resources.
     */
    private static Protocol load(InputStream inputStream) throws Exception {
        JAXBContext jaxbContext = JAXBContext.newInstance(Protocol.class);
        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        // read without DTDs or external entities
        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(inputStream);
        return (Protocol) jaxbUnmarshaller.unmarshal(xmlStreamReader);
    }

    /**
     * Overwrites the whole file with this object's entries.
     */
    public void save() throws Exception {
        JAXBContext jaxbContext = JAXBContext.newInstance(Protocol.class);
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

        jaxbMarshaller.marshal(this, new File(FILE));

        Protocol.protocol = this;
    }
}
