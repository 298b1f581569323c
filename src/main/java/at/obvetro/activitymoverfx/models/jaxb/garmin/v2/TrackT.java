package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Track_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Track_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Trackpoint" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Trackpoint_t" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Track_t", propOrder = {
    "trackpoint"
})
public class TrackT {

    // The schema needs at least one Trackpoint, but the field starts null. Callers must add points
    // before marshalling for the Track to be valid.
    @XmlElement(name = "Trackpoint", required = true)
    protected List<TrackpointT> trackpoint;

    /**
     * Gets the value of the trackpoint property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the trackpoint property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTrackpoint().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TrackpointT }
     */
    public List<TrackpointT> getTrackpoint() {
        // Lazy creation means the getter never returns null. An object read from XML already has
        // its list filled.
        if (trackpoint == null) {
            trackpoint = new ArrayList<>();
        }
        // Returns the live list, so adding or removing points changes this track directly.
        return trackpoint;
    }

}
