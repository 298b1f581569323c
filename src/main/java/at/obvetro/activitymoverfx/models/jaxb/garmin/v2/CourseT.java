package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Course_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Course_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Lap" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}CourseLap_t" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Track" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Track_t" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Notes" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * The Name, CoursePoint, Creator and Extensions elements are not read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Course_t", propOrder = {
    "lap",
    "track",
    "notes"
})
public class CourseT {

    @XmlElement(name = "Lap")
    protected List<CourseLapT> lap;
    @XmlElement(name = "Track")
    protected List<TrackT> track;
    @XmlElement(name = "Notes")
    protected String notes;

    /**
     * Gets the value of the lap property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot.
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CourseLapT }
     */
    public List<CourseLapT> getLap() {
        if (lap == null) {
            lap = new ArrayList<>();
        }
        return lap;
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
     * Gets the value of the notes property.
     *
     * @return possible object is {@link String }
     */
    public String getNotes() {
        return notes;
    }

}
