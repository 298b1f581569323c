package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ActivityList_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ActivityList_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Activity" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Activity_t" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityList_t", propOrder = {
    "activity"
})
public class ActivityListT {

    @XmlElement(name = "Activity")
    protected List<ActivityT> activity;

    /**
     * Gets the value of the activity property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot.
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ActivityT }
     */
    public List<ActivityT> getActivity() {
        if (activity == null) {
            activity = new ArrayList<>();
        }
        return activity;
    }

}
