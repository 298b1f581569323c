package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FirstSport_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="FirstSport_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Activity" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Activity_t"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirstSport_t", propOrder = {
    "activity"
})
public class FirstSportT {

    // The schema requires this element, but the field starts null. A caller must set an Activity
    // before marshalling for the document to match the schema.
    @XmlElement(name = "Activity", required = true)
    protected ActivityT activity;

    /**
     * Gets the value of the activity property.
     *
     * @return possible object is
     * {@link ActivityT }
     */
    public ActivityT getActivity() {
        // May return null on an object built in code and not yet filled.
        return activity;
    }

    /**
     * Sets the value of the activity property.
     *
     * @param value allowed object is
     *              {@link ActivityT }
     */
    public void setActivity(ActivityT value) {
        activity = value;
    }

}
