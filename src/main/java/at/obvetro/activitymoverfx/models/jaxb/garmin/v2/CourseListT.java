package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CourseList_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CourseList_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Course" type="{http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2}Course_t" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CourseList_t", propOrder = {
    "course"
})
public class CourseListT {

    // Stays null until getCourse is first called or a Course element is read. The schema allows
    // zero courses.
    @XmlElement(name = "Course")
    protected List<CourseT> course;

    /**
     * Gets the value of the course property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the course property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getCourse().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CourseT }
     */
    public List<CourseT> getCourse() {
        // Creates the list lazily so callers never see null. After this call, an empty list
        // marshals as no Course elements.
        if (course == null) {
            course = new ArrayList<>();
        }
        // Returns the live list held by this object, so changes to it change this object.
        return course;
    }

}
