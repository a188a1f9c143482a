/*
 * Mutable holder for one captured lead: contact strings, a photo link with its delete flag, a
 * rating, notes, tags, the scan date, five sync flags (one per part of the lead), the answers to
 * lead-form questions and the event config. Screens fill it through plain getters and setters.
 * copy pulls another lead's state into this object in place. transform2 hands the lead to
 * LeadEntity for storage. No value is checked or converted on the way in, so any string field may
 * be null.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A captured lead as the screens show and edit it. The short names (fn, ln, pos, org, ...) are the
 * lead server's field names. The sync flags are false while a change waits for upload.
 */
public class Lead {
    private String accountID;
    private String id;
    private String fn;
    private String ln;
    private String fulln;
    private String fulln2;
    private String pronouns;
    private String pos;
    private String org;
    private String web;
    private String city;
    private String state;
    private String country;
    private String cell;
    private String office;
    private String email;
    private String twitter;
    private String lin;
    private String fb;
    private String bio;
    private String photoURL;
    /** "0" until the lead's photo is deleted ("1"). */
    private String photoDeleteFlag = "0";
    /**
     * Kept as a string like the other server fields; this class parses nothing, so whatever text
     * is set here passes through copy unchanged.
     */
    private String stars;
    private String suff;
    private String cred;
    private String notes;
    private String tags;
    private String dateScanned;
    /**
     * Java starts booleans at false, so a new Lead has sync, notesSync, questionsSync, ratingSync
     * and tagsSync all false until a setter or copy changes them.
     */
    private boolean sync;
    private boolean notesSync;
    private boolean questionsSync;
    private boolean ratingSync;
    private boolean tagsSync;
    /**
     * Starts empty so that getLeadAnswerList gives a usable list on a new lead; it becomes null
     * only if setLeadAnswerList or copy brings in a null.
     */
    private List<LeadAnswer> leadAnswerList = new ArrayList<>();
    /**
     * Held by reference; after copy both leads point at the same ConfigInfo object.
     */
    private ConfigInfo configInfo;

    public String getAccountID() { return accountID; }
    public void setAccountID(String accountID) { this.accountID = accountID; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFn() { return fn; }
    public void setFn(String fn) { this.fn = fn; }
    public String getLn() { return ln; }
    public void setLn(String ln) { this.ln = ln; }
    public String getFulln() { return fulln; }
    public void setFulln(String fulln) { this.fulln = fulln; }
    public String getFulln2() { return fulln2; }
    public void setFulln2(String fulln2) { this.fulln2 = fulln2; }
    public String getPronouns() { return pronouns; }
    public void setPronouns(String pronouns) { this.pronouns = pronouns; }
    public String getPos() { return pos; }
    public void setPos(String pos) { this.pos = pos; }
    public String getOrg() { return org; }
    public void setOrg(String org) { this.org = org; }
    public String getWeb() { return web; }
    public void setWeb(String web) { this.web = web; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCell() { return cell; }
    public void setCell(String cell) { this.cell = cell; }
    public String getOffice() { return office; }
    public void setOffice(String office) { this.office = office; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getTwitter() { return twitter; }
    public void setTwitter(String twitter) { this.twitter = twitter; }
    public String getLin() { return lin; }
    public void setLin(String lin) { this.lin = lin; }
    public String getFb() { return fb; }
    public void setFb(String fb) { this.fb = fb; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public String getPhotoURL() { return photoURL; }
    public void setPhotoURL(String photoURL) { this.photoURL = photoURL; }
    public String getPhotoDeleteFlag() { return photoDeleteFlag; }
    public void setPhotoDeleteFlag(String photoDeleteFlag) { this.photoDeleteFlag = photoDeleteFlag; }
    public String getStars() { return stars; }
    public void setStars(String stars) { this.stars = stars; }
    public String getSuff() { return suff; }
    public void setSuff(String suff) { this.suff = suff; }
    public String getCred() { return cred; }
    public void setCred(String cred) { this.cred = cred; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getDateScanned() { return dateScanned; }
    public void setDateScanned(String dateScanned) { this.dateScanned = dateScanned; }
    public boolean isSync() { return sync; }
    public void setSync(boolean sync) { this.sync = sync; }
    public boolean isNotesSync() { return notesSync; }
    public void setNotesSync(boolean notesSync) { this.notesSync = notesSync; }
    public boolean isQuestionsSync() { return questionsSync; }
    public void setQuestionsSync(boolean questionsSync) { this.questionsSync = questionsSync; }
    public boolean isRatingSync() { return ratingSync; }
    public void setRatingSync(boolean ratingSync) { this.ratingSync = ratingSync; }
    public boolean isTagsSync() { return tagsSync; }
    public void setTagsSync(boolean tagsSync) { this.tagsSync = tagsSync; }
    /**
     * Returns the lead's own list, not a copy, so adding an answer through it changes this lead
     * directly.
     */
    public List<LeadAnswer> getLeadAnswerList() { return leadAnswerList; }
    /**
     * Stores the caller's list itself; later changes the caller makes to that list also show up in
     * this lead.
     */
    public void setLeadAnswerList(List<LeadAnswer> leadAnswerList) { this.leadAnswerList = leadAnswerList; }
    public ConfigInfo getConfigInfo() { return configInfo; }
    public void setConfigInfo(ConfigInfo configInfo) { this.configInfo = configInfo; }

    /** Takes every value of the other lead into this one (the list keeps its row objects). */
    public void copy(Lead other) {
        // Assigns every field declared above, one by one and in the same order. A field added to
        // the class needs a line here too, or copy leaves that field at this lead's old value. A
        // null other throws NullPointerException on this first read.
        accountID = other.accountID;
        id = other.id;
        fn = other.fn;
        ln = other.ln;
        fulln = other.fulln;
        fulln2 = other.fulln2;
        pronouns = other.pronouns;
        pos = other.pos;
        org = other.org;
        web = other.web;
        city = other.city;
        state = other.state;
        country = other.country;
        cell = other.cell;
        office = other.office;
        email = other.email;
        twitter = other.twitter;
        lin = other.lin;
        fb = other.fb;
        bio = other.bio;
        photoURL = other.photoURL;
        // Taken as is, so a null in the other lead replaces the default "0" here.
        photoDeleteFlag = other.photoDeleteFlag;
        stars = other.stars;
        suff = other.suff;
        cred = other.cred;
        notes = other.notes;
        tags = other.tags;
        dateScanned = other.dateScanned;
        sync = other.sync;
        notesSync = other.notesSync;
        questionsSync = other.questionsSync;
        ratingSync = other.ratingSync;
        tagsSync = other.tagsSync;
        // Shares the list object rather than cloning it. After a.copy(b), adding an answer to a's
        // list also adds it to b's, because both fields hold the same list.
        leadAnswerList = other.leadAnswerList;
        configInfo = other.configInfo;
    }

    /** The stored row of this lead. */
    public LeadEntity transform2() {
        // Delegates entirely to LeadEntity.fromLead with this lead; any mapping between the two
        // shapes lives there.
        return LeadEntity.fromLead(this);
    }
}
