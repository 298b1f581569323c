/*
 * Reads date-time text that may use slashes in the date part into an XMLGregorianCalendar, and
 * writes calendars back in XML Schema lexical form.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import at.obvetro.activitymoverfx.utils.DateUtils;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class XMLGregorianCalendarAdapter extends XmlAdapter<String, XMLGregorianCalendar> {
	@Override
	public XMLGregorianCalendar unmarshal(String value) throws Exception {
		// Each '/' becomes '-' first, so a slash-separated date still fits the dash pattern. The
		// GregorianCalendar then carries the JVM's default time zone.
		Date date = DateUtils.parseString("yyyy-MM-dd'T'HH:mm:ss", value.replace('/', '-'));
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
	}

	@Override
	public String marshal(XMLGregorianCalendar calendar) throws Exception {
		return calendar.toXMLFormat();
	}
}
