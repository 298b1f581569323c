package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Duration_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Duration_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Duration_t")
@XmlSeeAlso({
    // Registers every concrete Duration_t subclass. An element typed as a subclass through
    // xsi:type cannot be read unless that subclass is listed here.
    DistanceT.class,
    TimeT.class,
    UserInitiatedT.class,
    HeartRateAboveT.class,
    CaloriesBurnedT.class,
    HeartRateBelowT.class
})
public abstract class DurationT {

}
