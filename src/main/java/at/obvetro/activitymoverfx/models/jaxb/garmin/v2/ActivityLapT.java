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
 * <p>Java class for ActivityLap_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ActivityLap_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TotalTimeSeconds" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="DistanceMeters" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Calories" type="{http://www.w3.org/2001/XMLSchema}unsignedShort"/>
 *         &lt;element name="Track" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Track_t" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="StartTime" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * The other lap elements (speeds, heart rates, intensity, trigger, notes) are not read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityLap_t", propOrder = {
    "totalTimeSeconds",
    "distanceMeters",
    "calories",
    "track"
})
public class ActivityLapT {

    @XmlElement(name = "TotalTimeSeconds")
    protected double totalTimeSeconds;
    @XmlElement(name = "DistanceMeters")
    protected double distanceMeters;
    @XmlElement(name = "Calories")
    @XmlSchemaType(name = "unsignedShort")
    protected int calories;
    @XmlElement(name = "Track")
    protected List<TrackT> track;
    @XmlAttribute(name = "StartTime", required = true)
    @XmlJavaTypeAdapter(XMLGregorianCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;

    /**
     * Gets the value of the totalTimeSeconds property.
     */
    public double getTotalTimeSeconds() {
        return totalTimeSeconds;
    }

    /**
     * Gets the value of the distanceMeters property.
     */
    public double getDistanceMeters() {
        return distanceMeters;
    }

    /**
     * Gets the value of the calories property.
     */
    public int getCalories() {
        return calories;
    }

    /**
     * Gets the value of the track property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot.
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TrackT }
     */
    public List<TrackT> getTrack() {
        if (track == null) {
            track = new ArrayList<>();
        }
        return track;
    }

    /**
     * Gets the value of the startTime property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

}
