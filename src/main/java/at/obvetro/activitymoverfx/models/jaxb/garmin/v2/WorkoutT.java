package at.obvetro.activitymoverfx.models.jaxb.garmin.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Workout_t complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Workout_t")
public class WorkoutT {

}
