package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for AbstractSource_t complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AbstractSource_t">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractSource_t", propOrder = {
    "name"
})
@XmlSeeAlso({
    // Lists the concrete subclasses so that a context built from this base can resolve an xsi:type
    // of Application_t or Device_t. If an entry is dropped, that type cannot be read.
    ApplicationT.class,
    DeviceT.class
})
public abstract class AbstractSourceT {

    // The adapter collapses whitespace on read, matching xs:token, so "  My   Unit " becomes "My
    // Unit".
    @XmlElement(name = "Name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * <p>
     * <p>
     * Allowed object is {@link String }
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        name = value;
    }

}
