/**
 * Puts every element mapped in this package into one XML namespace, including local child
 * elements.
 */
@XmlSchema(namespace = "http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2", elementFormDefault = XmlNsForm.QUALIFIED)
package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
