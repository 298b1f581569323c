package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import at.obvetro.activitymoverfx.models.jaxb.XMLGregorianCalendarAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Trackpoint_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Trackpoint_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Time" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="Position" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Position_t" minOccurs="0"/>
 *         &lt;element name="AltitudeMeters" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="DistanceMeters" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="HeartRateBpm" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}HeartRateInBeatsPerMinute_t" minOccurs="0"/>
 *         &lt;element name="Cadence" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}CadenceValue_t" minOccurs="0"/>
 *         &lt;element name="Extensions" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Extensions_t" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * The SensorState element is not read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Trackpoint_t", propOrder = {
    "time",
    "position",
    "altitudeMeters",
    "distanceMeters",
    "heartRateBpm",
    "cadence",
    "extensions"
})
public class TrackpointT {

    @XmlElement(name = "Time", required = true)
    @XmlJavaTypeAdapter(XMLGregorianCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar time;
    @XmlElement(name = "Position")
    protected PositionT position;
    @XmlElement(name = "AltitudeMeters")
    protected Double altitudeMeters;
    @XmlElement(name = "DistanceMeters")
    protected Double distanceMeters;
    @XmlElement(name = "HeartRateBpm")
    protected HeartRateInBeatsPerMinuteT heartRateBpm;
    // CadenceValue_t is an unsignedByte, 0 to 254, so it is held in a Short.
    @XmlElement(name = "Cadence")
    protected Short cadence;
    @XmlElement(name = "Extensions")
    protected ExtensionsT extensions;

    /**
     * Gets the value of the time property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTime() {
        return time;
    }

    /**
     * Gets the value of the position property.
     *
     * @return possible object is {@link PositionT }
     */
    public PositionT getPosition() {
        return position;
    }

    /**
     * Gets the value of the altitudeMeters property.
     *
     * @return possible object is {@link Double }
     */
    public Double getAltitudeMeters() {
        return altitudeMeters;
    }

    /**
     * Gets the value of the distanceMeters property.
     *
     * @return possible object is {@link Double }
     */
    public Double getDistanceMeters() {
        return distanceMeters;
    }

    /**
     * Gets the value of the heartRateBpm property.
     *
     * @return possible object is {@link HeartRateInBeatsPerMinuteT }
     */
    public HeartRateInBeatsPerMinuteT getHeartRateBpm() {
        return heartRateBpm;
    }

    /**
     * Gets the value of the cadence property.
     *
     * @return possible object is {@link Short }
     */
    public Short getCadence() {
        return cadence;
    }

    /**
     * Gets the value of the extensions property.
     *
     * @return possible object is {@link ExtensionsT }
     */
    public ExtensionsT getExtensions() {
        return extensions;
    }

}
