/*
 * Builds a PolarExercise from exercise XML as a SAX content handler. startDocument must run first
 * because it creates the element stack that startElement pushes to and endElement pops from.
 * Opening a webservice element creates the exercise, and opening certain named object or list
 * elements creates a sub-object and raises a section flag. endElement sends the trimmed text of
 * each prop element to a setter picked by the raised flag and the prop's name attribute, and
 * lowers the flag when the element that raised it closes. Values inside the samples map are split
 * on commas into arrays chosen by their key.
 */
package at.obvetro.activitymoverfx.models.sax.polar;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A SAX Handler for the XML generated for a Polar Excercise
 */
@SuppressWarnings("WeakerAccess")
public class PolarExcerciseHandler implements ContentHandler {
    private PolarExercise excercise;
    /**
     * Mirrors the open elements with their tag and name attribute, because endElement receives no
     * attributes and needs them to tell which section is closing.
     */
    private Stack<Element> elementStack;
    /**
     * True from the opening of the map named samples until the next closing map element; while
     * true, each started element's key attribute is recorded.
     */
    private boolean isSample = false;
    /**
     * Text collected since the last closing element; null when no characters arrived, which
     * endElement reads as an empty string.
     */
    private StringBuilder currentValue;
    private String key;
    /**
     * Name attribute of the most recently started element, not of the element being closed; for a
     * prop with no child elements the two are the same.
     */
    private String name;
    /**
     * Section flags: each is raised when an object or list with a given name opens and lowered in
     * endElement when that same element is popped, so props inside it go to its sub-object or are
     * discarded.
     */
    private boolean isSpeed = false;
    private boolean isResult = false;
    private boolean isLaps = false;
    private boolean isAutoLaps = false;
    private boolean isAltitudeInfo = false;
    private boolean isSport = false;
    private boolean isAltitude = false;
    private boolean isFeedback = false;
    private boolean isTarget = false;
    private boolean isPhases = false;

    /**
     * Returns null until a webservice element has been opened; afterwards it returns the exercise
     * filled so far.
     */
    public PolarExercise getExcercise() {
        return excercise;
    }

    @Override
    public void setDocumentLocator(Locator locator) {

    }

    @Override
    public void startDocument() throws SAXException {
        // Created here so each parse starts with an empty stack; startElement and endElement both
        // depend on it.
        elementStack = new Stack<>();
    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {

    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // The name attribute, possibly null, goes both into the stack entry and into the name
        // field used by endElement.
        name = atts.getValue("name");
        elementStack.push(new Element(localName, name));

        // A new webservice element replaces any exercise built before it.
        if ("webservice".equals(localName)) {
            excercise = new PolarExercise();
        }

        // Checked before the map test below, so the samples map itself gets a null key and only
        // elements inside it record one.
        if (isSample) {
            key = atts.getValue("key");
        } else {
            key = null;
        }

        if ("map".equals(localName) && "samples".equals(name)) {
            isSample = true;
        }

        // These lists only raise flags, so their props are discarded in endElement instead of
        // falling through to the top-level name checks.
        if ("list".equals(localName)) {
            if ("laps".equals(atts.getValue("name"))) {
                // Lap data is ignored
                isLaps = true;
            } else if ("autolaps".equals(atts.getValue("name"))) {
                // Autolap data is ignored
                isAutoLaps = true;
            } else if ("phases".equals(atts.getValue("name"))) {
                // Phase data is ignored
                isPhases = true;
            }
        }

        // Speed, result, altitude info, sport and altitude objects each get a fresh sub-object on
        // the exercise before their props are read; the exe object only supplies the exercise id
        // from its id attribute.
        if ("object".equals(localName)) {
            if ("speed".equals(atts.getValue("name"))) {
                excercise.setSpeed(new PolarExercise.Speed());
                isSpeed = true;
            } else if ("result".equals(atts.getValue("name"))) {
                excercise.setResult(new PolarExercise.Result());
                isResult = true;
            } else if ("altitudeInfo".equals(atts.getValue("name"))) {
                excercise.setAltitudeInfo(new PolarExercise.AltitudeInfo());
                isAltitudeInfo = true;
            } else if ("sport".equals(atts.getValue("name"))) {
                excercise.setSport(new PolarExercise.Sport());
                isSport = true;
            } else if ("exe".equals(atts.getValue("name"))) {
                excercise.setId(atts.getValue("id"));
            } else if ("feedback".equals(atts.getValue("name"))) {
                // Feedback data is ignored
                isFeedback = true;
            } else if ("target".equals(atts.getValue("name"))) {
                // Target data is ignored
                isTarget = true;
            } else if ("altitude".equals(atts.getValue("name"))) {
                excercise.setAltitude(new PolarExercise.Altitude());
                isAltitude = true;
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Trimmed because the buffer also holds whitespace since the previous closing tag; for
        // example, a newline and indent before a prop start tag plus its text 140 collect as a
        // newline, spaces and 140, which trims to 140.
        String value = currentValue == null ? "" : currentValue.toString().trim();
        // Popped on every end so the stack stays in step with the document; the popped entry
        // decides which section flag, if any, is lowered below.
        Element el = elementStack.pop();

        if ("prop".equals(localName)) {
            // The first raised flag in this order wins: speed, the ignored sections, result,
            // sport, altitude; only when none is raised is the prop read as a top-level exercise
            // field.
            if (isSpeed) {
                if ("paceAvg".equals(name)) {
                    excercise.getSpeed().setPaceAvg(value);
                } else if ("paceMax".equals(name)) {
                    excercise.getSpeed().setPaceMax(value);
                } else if ("cadenceAvg".equals(name)) {
                    excercise.getSpeed().setCadenceAvg(value);
                } else if ("cadenceMax".equals(name)) {
                    excercise.getSpeed().setCadenceMax(value);
                } else if ("speedAvg".equals(name)) {
                    excercise.getSpeed().setSpeedAvg(value);
                } else if ("speedMax".equals(name)) {
                    excercise.getSpeed().setSpeedMax(value);
                } else if ("type".equals(name)) {
                    excercise.getSpeed().setType(value);
                }
            } else if (isLaps) {
                // Lap data is ignored
            } else if (isAutoLaps) {
                // Autolap data is ignored
            } else if (isPhases) {
                // Phase data is ignored
            } else if (isFeedback) {
                // Feedback data is ignored
            } else if (isTarget) {
                // Target data is ignored
            } else if (isResult) {
                if ("calories".equals(name)) {
                    excercise.getResult().setCalories(value);
                } else if ("distance".equals(name)) {
                    excercise.getResult().setDistance(value);
                } else if ("duration".equals(name)) {
                    excercise.getResult().setDuration(value);
                } else if ("feeling".equals(name)) {
                    excercise.getResult().setFeeling(value);
                } else if ("hrAvg".equals(name)) {
                    excercise.getResult().setHrAvg(value);
                } else if ("hrMax".equals(name)) {
                    excercise.getResult().setHrMax(value);
                } else if ("hrMin".equals(name)) {
                    excercise.getResult().setHrMin(value);
                } else if ("lastModified".equals(name)) {
                    excercise.getResult().setLastModified(value);
                } else if ("maxLimit".equals(name)) {
                    excercise.getResult().setMaxLimit(value);
                } else if ("minLimit".equals(name)) {
                    excercise.getResult().setMinLimit(value);
                } else if ("moveCount".equals(name)) {
                    excercise.getResult().setMoveCount(value);
                } else if ("ridingTime".equals(name)) {
                    excercise.getResult().setRidingTime(value);
                } else if ("recordingRate".equals(name)) {
                    excercise.getResult().setRecordingRate(value);
                }

                // Nested inside the result branch, so altitude info props are stored only while a
                // result object is also open around them.
                if (isAltitudeInfo) {
                    if ("ascent".equals(name)) {
                        excercise.getAltitudeInfo().setAscent(value);
                    }
                    if ("descent".equals(name)) {
                        excercise.getAltitudeInfo().setDescent(value);
                    }
                    if ("declineMax".equals(name)) {
                        excercise.getAltitudeInfo().setDeclineMax(value);
                    }
                    if ("inclineMax".equals(name)) {
                        excercise.getAltitudeInfo().setInclineMax(value);
                    }
                }
            } else if (isSport) {
                if ("commonSportId".equals(name)) {
                    excercise.getSport().setCommonSportId(value);
                }
                if ("name".equals(name)) {
                    excercise.getSport().setName(value);
                }
                if ("preset".equals(name)) {
                    // Boolean.valueOf gives true only for the text true in any letter case; empty
                    // or other text becomes false, and the same holds for hasWeight and visible
                    // below.
                    excercise.getSport().setPreset(Boolean.valueOf(value));
                }
                if ("shortName".equals(name)) {
                    excercise.getSport().setShortName(value);
                }
                if ("speedUnit".equals(name)) {
                    excercise.getSport().setSpeedUnit(value);
                }
                if ("type".equals(name)) {
                    excercise.getSport().setType(value);
                }
            } else if (isAltitude) {
                if ("min".equals(name)) {
                    excercise.getAltitude().setMin(value);
                }
                if ("max".equals(name)) {
                    excercise.getAltitude().setMax(value);
                }
                if ("avg".equals(name)) {
                    excercise.getAltitude().setAvg(value);
                }
            } else if ("created".equals(name)) {
                // Reached only when no section flag is raised, so these names are read as fields
                // of the exercise itself.
                excercise.setCreated(value);
            } else if ("creationDate".equals(name)) {
                excercise.setCreationDate(value);
            } else if ("description".equals(name)) {
                excercise.setDescription(value);
            } else if ("name".equals(name)) {
                excercise.setName(value);
            } else if ("note".equals(name)) {
                excercise.setNote(value);
            } else if ("hasWeight".equals(name)) {
                excercise.setHasWeight(Boolean.valueOf(value));
            } else if ("shortName".equals(name)) {
                excercise.setShortName(value);
            } else if ("sportId".equals(name)) {
                excercise.setSportId(value);
            } else if ("strength".equals(name)) {
                excercise.setStrength(value);
            } else if ("time".equals(name)) {
                excercise.setTime(value);
            } else if ("visible".equals(name)) {
                excercise.setVisible(Boolean.valueOf(value));
            } else if ("websyncId".equals(name)) {
                excercise.setWebsyncId(value);
            }
        } else if ("value".equals(localName) && isSample) {
            // Key 0 fills heart rates, 1 speeds, 3 altitudes and 10 distances; other keys are
            // dropped. Splitting keeps empty entries between adjacent commas but drops trailing
            // ones, and empty text yields a one-element array holding an empty string.
            if ("0".equals(key)) {
                excercise.setHeartrates(value.split(","));
            } else if ("1".equals(key)) {
                excercise.setSpeeds(value.split(","));
            } else if ("3".equals(key)) {
                excercise.setAltitudes(value.split(","));
            } else if ("10".equals(key)) {
                excercise.setDistances(value.split(","));
            }
        }

        // Any closing map element ends sample mode, including one nested inside the samples map.
        if (isSample && "map".equals(localName)) {
            isSample = false;
        }
        // A flag is cleared only when the popped entry has the tag and name that raised it, so
        // closing a nested element with the same tag leaves it raised.
        if (isSpeed && "object".equals(el.tag) && "speed".equals(el.name)) {
            isSpeed = false;
        }
        if (isResult && "object".equals(el.tag) && "result".equals(el.name)) {
            isResult = false;
        }
        if (isLaps && "list".equals(el.tag) && "laps".equals(el.name)) {
            isLaps = false;
        }
        if (isAutoLaps && "list".equals(el.tag) && "autolaps".equals(el.name)) {
            isAutoLaps = false;
        }

        if (isPhases && "list".equals(el.tag) && "phases".equals(el.name)) {
            isPhases = false;
        }

        if (isFeedback && "object".equals(el.tag) && "feedback".equals(el.name)) {
            isFeedback = false;
        }
        if (isTarget && "object".equals(el.tag) && "target".equals(el.name)) {
            isTarget = false;
        }
        if (isAltitudeInfo && "object".equals(el.tag) && "altitudeInfo".equals(el.name)) {
            isAltitudeInfo = false;
        }
        if (isSport && "object".equals(el.tag) && "sport".equals(el.name)) {
            isSport = false;
        }
        if (isAltitude && "object".equals(el.tag) && "altitude".equals(el.name)) {
            isAltitude = false;
        }

        // The SAX parser may call characters() several times for one text node, so the parts are collected
        // in currentValue. It is reset here so the next element starts with a fresh buffer.
        currentValue = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text delivered in several calls is joined; the buffer keeps growing across element
        // starts until endElement clears it.
        if (currentValue == null) {
            currentValue = new StringBuilder(new String(ch, start, length));
        } else {
            currentValue.append(new String(ch, start, length));
        }
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {

    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {

    }

    @Override
    public void skippedEntity(String name) throws SAXException {

    }
}
