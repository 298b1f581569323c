package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HeartRateAbove_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="HeartRateAbove_t">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Duration_t">
 *       &lt;sequence>
 *         &lt;element name="HeartRate" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}HeartRateValue_t"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeartRateAbove_t", propOrder = {
    "heartRate"
})
public class HeartRateAboveT extends DurationT {

    // Typed as the abstract HeartRateValueT, so a non-null value is one of its registered
    // subclasses, chosen in XML by xsi:type. Those subclasses are beats per minute or percent of
    // max.
    @XmlElement(name = "HeartRate", required = true)
    protected HeartRateValueT heartRate;

    /**
     * Gets the value of the heartRate property.
     *
     * @return possible object is
     * {@link HeartRateValueT }
     */
    public HeartRateValueT getHeartRate() {
        return heartRate;
    }

    /**
     * Sets the value of the heartRate property.
     *
     * @param value allowed object is
     *              {@link HeartRateValueT }
     */
    public void setHeartRate(HeartRateValueT value) {
        // Accepts null, though the schema still expects a HeartRate element.
        heartRate = value;
    }

}
