package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Speed_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Speed_t">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Target_t">
 *       &lt;sequence>
 *         &lt;element name="SpeedZone" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Zone_t"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Speed_t", propOrder = {
    "speedZone"
})
public class SpeedT extends TargetT {

    // The schema requires this element, but the field starts null. A caller must set a speed zone
    // before marshalling for the document to match the schema.
    @XmlElement(name = "SpeedZone", required = true)
    protected ZoneT speedZone;

    /**
     * Gets the value of the speedZone property.
     *
     * @return possible object is
     * {@link ZoneT }
     */
    public ZoneT getSpeedZone() {
        // May return null on an object built in code and not yet filled.
        return speedZone;
    }

    /**
     * Sets the value of the speedZone property.
     *
     * @param value allowed object is
     *              {@link ZoneT }
     */
    public void setSpeedZone(ZoneT value) {
        // Accepts null, though the schema still expects a SpeedZone element.
        speedZone = value;
    }

}
