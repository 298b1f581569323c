package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Plan_t complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Plan_t")
public class PlanT {

}
