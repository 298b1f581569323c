/*
 * Records one activity and the outcome of moving it: its ID, name, date and sport; whether and
 * when it was transferred and whether that succeeded; the resulting move ID and sport; and an
 * error file name. The two converting constructors build a fresh entry from either a GActivity or
 * an XML-bound ActivityT. Both leave transfered false, transferOk true and errorFile empty. The
 * no-argument constructor is the one JAXB uses when it reads the protocol file.
 */
package at.obvetro.activitymoverfx.models.jaxb.garmin;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivity;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ProtocolEntry {
	/**
	 * The XML element is spelled ActivitiyID. Renaming it changes the element that is written, and
	 * entries saved earlier would no longer fill this field.
	 */
	@XmlElement(name="ActivitiyID")
	private String activityID;
	@XmlElement(name="ActivityName")
	private String activityName;
	@XmlElement(name="ActivityDate")
	private String activityDate;
	@XmlElement(name="ActivitySport")
	private String activitySport;
	/**
	 * Separate from transferOk: both converting constructors set this false while setting
	 * transferOk true.
	 */
	@XmlElement(name="Transfered")
	private boolean transfered;
	@XmlElement(name="TransferOk")
	private boolean transferOk;
	/**
	 * JAXB writes java.util.Date as an xs:dateTime value.
	 */
	@XmlElement(name="TransferedAt")
	private Date transferedAt;
	@XmlElement(name="MoveID")
	private String moveID;
	/**
	 * Holds a full Activity object, so JAXB must be able to map that class for the protocol file
	 * to save or load.
	 */
	@XmlElement(name="MoveSport")
	private Activity moveSport;
	@XmlElement(name="ErrorFile")
	private String errorFile;

	public String getActivityID() {
		return activityID;
	}
	public ProtocolEntry() {}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityDate() {
		return activityDate;
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public String getActivitySport() {
		return activitySport;
	}

	public void setActivitySport(String activitySport) {
		this.activitySport = activitySport;
	}

	public boolean isTransfered() {
		return transfered;
	}

	public void setTransfered(boolean transfered) {
		this.transfered = transfered;
	}

	public boolean isTransferOk() {
		return transferOk;
	}

	public void setTransferOk(boolean transferOk) {
		this.transferOk = transferOk;
	}

	public Date getTransferedAt() {
		return transferedAt;
	}

	public void setTransferedAt(Date transferedAt) {
		this.transferedAt = transferedAt;
	}

	public String getMoveID() {
		return moveID;
	}

	public void setMoveID(String moveID) {
		this.moveID = moveID;
	}

	public Activity getMoveSport() {
		return moveSport;
	}

	public void setMoveSport(Activity moveSport) {
		this.moveSport = moveSport;
	}

	public String getErrorFile() {
		return errorFile;
	}

	public void setErrorFile(String errorFile) {
		this.errorFile = errorFile;
	}

	/**
	 * Takes the date from the display form of the begin timestamp and the sport from the display
	 * name of the activity type. The description becomes the name.
	 */
	public ProtocolEntry(GActivity activity) {
		activityDate = activity.getBeginTimestamp().getDisplay();
		activityID = activity.getActivityId();
		activityName = activity.getActivityDescription();
		activitySport = activity.getActivityType().getFieldNameDisplay();
		errorFile = "";
		transfered = false;
		transferOk = true;
	}

	/**
	 * Needs at least one lap, because the date is the toString of the first lap's start time. A
	 * missing sport becomes an empty string.
	 */
	public ProtocolEntry(ActivityT activityT) {
		activityDate = activityT.getLap().get(0).getStartTime().toString();
		activityID = activityT.getId().toString();
		activitySport = activityT.getSport() == null ? "" : activityT.getSport().value();
		// The name is built rather than read: sport Running with ID X gives Running X, and with no
		// sport, trim leaves just X.
		activityName = (activitySport + " " + activityID).trim();
		errorFile = "";
		transfered = false;
		transferOk = true;
	}
}
