/*
 * Holds the record for one activity: its ID, name, start date and sport as text, whether it was
 * transferred and whether that went well, when, under which move ID and Activity value, and an
 * error file name. JAXB reads and writes each field as a child element through field access, so
 * the element names set the saved format. The PolarListEntry constructor fills the descriptive
 * fields and the starting transfer state.
 */
package at.obvetro.activitymoverfx.models.jaxb.polar;

import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.jsoup.polar.PolarListEntry;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ProtocolEntry {
    /**
     * The element name is part of the stored format. Renaming it makes entries in existing files
     * load with a null activityID, and getEntryById never matches those.
     */
    @XmlElement(name = "ActivitiyID")
    private String activityID;
    @XmlElement(name = "ActivityName")
    private String activityName;
    @XmlElement(name = "ActivityDate")
    private String activityDate;
    @XmlElement(name = "ActivitySport")
    private String activitySport;
    @XmlElement(name = "Transfered")
    private boolean transfered;
    @XmlElement(name = "TransferOk")
    private boolean transferOk;
    /**
     * JAXB writes a Date as an xs:dateTime text value.
     */
    @XmlElement(name = "TransferedAt")
    private Date transferedAt;
    @XmlElement(name = "MoveID")
    private String moveID;
    /**
     * Written as a nested element, so Activity's own JAXB mapping decides what goes into the file.
     */
    @XmlElement(name = "MoveSport")
    private Activity moveSport;
    @XmlElement(name = "ErrorFile")
    private String errorFile;

    public String getActivityID() {
        return activityID;
    }

    /**
     * Needed by JAXB to unmarshal. Here every field keeps its default: strings and dates are null,
     * and both flags are false.
     */
    public ProtocolEntry() {
    }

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
     * Unlike the no-arg constructor, this starts transferOk as true and errorFile as an empty
     * string. transferedAt, moveID and moveSport stay null until set.
     */
    public ProtocolEntry(PolarListEntry entry) {
        this.activityDate = entry.getStart();
        this.activityID = entry.getActivityId();
        this.activityName = entry.getName();
        this.activitySport = entry.getSport();
        this.errorFile = "";
        this.transfered = false;
        this.transferOk = true;
    }
}
