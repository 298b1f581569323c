package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import at.obvetro.activitymoverfx.models.jaxb.XMLGregorianCalendarAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Activity_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Activity_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="Lap" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}ActivityLap_t" maxOccurs="unbounded"/>
 *         &lt;element name="Notes" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Sport" use="required" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Sport_t" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * The Training, Creator and Extensions elements are not read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Activity_t", propOrder = {
    "id",
    "lap",
    "notes"
})
public class ActivityT {

    @XmlElement(name = "Id", required = true)
    @XmlJavaTypeAdapter(XMLGregorianCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar id;
    @XmlElement(name = "Lap", required = true)
    protected List<ActivityLapT> lap;
    @XmlElement(name = "Notes")
    protected String notes;
    @XmlAttribute(name = "Sport", required = true)
    protected SportT sport;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getId() {
        return id;
    }

    /**
     * Gets the value of the lap property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot.
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ActivityLapT }
     */
    public List<ActivityLapT> getLap() {
        if (lap == null) {
            lap = new ArrayList<>();
        }
        return lap;
    }

    /**
     * Gets the value of the notes property.
     *
     * @return possible object is {@link String }
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Gets the value of the sport property.
     *
     * @return possible object is {@link SportT }, null for a value the enumeration lacks
     */
    public SportT getSport() {
        return sport;
    }

}
