package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TrainingCenterDatabase_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="TrainingCenterDatabase_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Activities" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}ActivityList_t" minOccurs="0"/>
 *         &lt;element name="Courses" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}CourseList_t" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * The Folders, Workouts, Author and Extensions elements are not read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrainingCenterDatabase_t", propOrder = {
    "activities",
    "courses"
})
public class TrainingCenterDatabaseT {

    @XmlElement(name = "Activities")
    protected ActivityListT activities;
    @XmlElement(name = "Courses")
    protected CourseListT courses;
    // The name of the file this database was read from; it is not part of the XML.
    @XmlTransient
    protected String fileName;

    /**
     * Gets the value of the activities property.
     *
     * @return possible object is {@link ActivityListT }
     */
    public ActivityListT getActivities() {
        return activities;
    }

    /**
     * Gets the value of the courses property.
     *
     * @return possible object is {@link CourseListT }
     */
    public CourseListT getCourses() {
        return courses;
    }

    /**
     * Sets the name of the file the database was read from.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
