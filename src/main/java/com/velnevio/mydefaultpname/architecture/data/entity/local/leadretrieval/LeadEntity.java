/*
 * Converts a stored lead between its ORMLite row and the Lead model the screens use. The row key
 * comes from the event, client and account ids. The three id setters and fromLead rebuild it
 * through updateKey, so it never needs setting by hand. transform and fromLead copy the same
 * fields in opposite directions, and the answer list travels as a JSON string through Gson. Both
 * read application-wide state: transform attaches the current config info, and fromLead takes the
 * event and client ids from the current app info.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadAnswer;
import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One stored lead: the scanned attendee (accountID) of one event and client. Its row key joins the
 * three, so saving the same lead again overwrites its row. "id" is the server's lead id, empty
 * until the server has registered the scan; the is*Sync flags are false while a change waits for
 * upload.
 */
@DatabaseTable(tableName = "Lead")
public class LeadEntity {
    /**
     * Primary key (id = true), so ORMLite's createOrUpdate replaces the row that has the same key.
     * It has no setter; only updateKey writes it, e.g. event "42", client "7" and account "1001"
     * give "42/7/1001".
     */
    @DatabaseField(id = true, columnName = "leadKey")
    private String leadKey;
    @DatabaseField(columnName = "appEventID")
    private String eventId;
    @DatabaseField(columnName = "clientId")
    private String clientId;
    /**
     * The lead's answers as a JSON array of LeadAnswer; transform parses it and fromLead writes
     * it, while the setter stores the text unchecked.
     */
    @DatabaseField(columnName = "answersJson")
    private String answers;
    /**
     * Stored in a column named "id" although it is not the row key; the row is found by leadKey.
     */
    @DatabaseField(columnName = "id")
    private String leadId;
    @DatabaseField(columnName = "accountID")
    private String leadAccountId;
    @DatabaseField(columnName = "firstName")
    private String firstName;
    @DatabaseField(columnName = "lastName")
    private String lastName;
    @DatabaseField(columnName = "fullName")
    private String fullName;
    @DatabaseField(columnName = "fullNameSort")
    private String fullNameSort;
    @DatabaseField(columnName = "pronouns")
    private String pronouns;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "company")
    private String company;
    @DatabaseField(columnName = "website")
    private String website;
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "state")
    private String state;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "mobile")
    private String mobile;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "twitter")
    private String twitter;
    @DatabaseField(columnName = "linkedin")
    private String linkedin;
    @DatabaseField(columnName = "facebook")
    private String facebook;
    @DatabaseField(columnName = "bio")
    private String bio;
    @DatabaseField(columnName = "photoUrl")
    private String photoUrl;
    /**
     * fromLead overwrites this default with the Lead's value, so the default holds only for
     * entities built with new and the setters.
     */
    @DatabaseField(columnName = "photoDeleteFlag")
    /** "0" until the lead's photo is deleted ("1"). */
    private String photoDeleteFlag = "0";
    /**
     * The rating is kept as text in the "stars" column, the name the Lead model uses.
     */
    @DatabaseField(columnName = "stars")
    private String rating;
    @DatabaseField(columnName = "suffix")
    private String suffix;
    @DatabaseField(columnName = "credentials")
    private String credentials;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "tags")
    private String tags;
    @DatabaseField(columnName = "dateScanned")
    private String dateScanned;
    /**
     * The five sync flags start false on a new entity, so a lead built through the setters counts
     * as unsent in every part until a flag is set.
     */
    @DatabaseField(columnName = "isSync")
    private boolean sync;
    @DatabaseField(columnName = "isRatingSync")
    private boolean ratingSync;
    @DatabaseField(columnName = "isNotesSync")
    private boolean notesSync;
    @DatabaseField(columnName = "isQuestionsSync")
    private boolean questionsSync;
    @DatabaseField(columnName = "isTagsSync")
    private boolean tagsSync;

    /**
     * Joins the three ids with "/" in a fixed order. Java writes a null part as "null", so with no
     * account id yet the key is "42/7/null". Each id setter calls this, so the key is complete
     * once the last of the three is set. Code that assigns the fields directly must call it again,
     * as fromLead does.
     */
    private void updateKey() {
        leadKey = eventId + "/" + clientId + "/" + leadAccountId;
    }

    public String getEventId() { return eventId; }
    /**
     * Rebuilds the key at once, so changing the event id of a loaded entity makes its key name a
     * different row rather than renaming the old one.
     */
    public void setEventId(String eventId) { this.eventId = eventId; updateKey(); }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; updateKey(); }
    public String getAnswers() { return answers; }
    public void setAnswers(String answers) { this.answers = answers; }
    public String getLeadId() { return leadId; }
    public void setLeadId(String leadId) { this.leadId = leadId; }
    public String getLeadAccountId() { return leadAccountId; }
    public void setLeadAccountId(String leadAccountId) { this.leadAccountId = leadAccountId; updateKey(); }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getFullNameSort() { return fullNameSort; }
    public void setFullNameSort(String fullNameSort) { this.fullNameSort = fullNameSort; }
    public String getPronouns() { return pronouns; }
    public void setPronouns(String pronouns) { this.pronouns = pronouns; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getTwitter() { return twitter; }
    public void setTwitter(String twitter) { this.twitter = twitter; }
    public String getLinkedin() { return linkedin; }
    public void setLinkedin(String linkedin) { this.linkedin = linkedin; }
    public String getFacebook() { return facebook; }
    public void setFacebook(String facebook) { this.facebook = facebook; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getPhotoDeleteFlag() { return photoDeleteFlag; }
    public void setPhotoDeleteFlag(String photoDeleteFlag) { this.photoDeleteFlag = photoDeleteFlag; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public String getSuffix() { return suffix; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    public String getCredentials() { return credentials; }
    public void setCredentials(String credentials) { this.credentials = credentials; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getDateScanned() { return dateScanned; }
    public void setDateScanned(String dateScanned) { this.dateScanned = dateScanned; }
    public boolean getSync() { return sync; }
    public void setSync(boolean sync) { this.sync = sync; }
    public boolean isRatingSync() { return ratingSync; }
    public void setRatingSync(boolean ratingSync) { this.ratingSync = ratingSync; }
    public boolean isNotesSync() { return notesSync; }
    public void setNotesSync(boolean notesSync) { this.notesSync = notesSync; }
    public boolean isQuestionsSync() { return questionsSync; }
    public void setQuestionsSync(boolean questionsSync) { this.questionsSync = questionsSync; }
    public boolean isTagsSync() { return tagsSync; }
    public void setTagsSync(boolean tagsSync) { this.tagsSync = tagsSync; }

    /** The lead as the screens use it, with its answers read from the stored JSON and the current event's config. */
    public Lead transform() {
        // Builds a fresh Lead on every call; later edits to that Lead do not reach this entity
        // unless it is rebuilt through fromLead.
        Lead lead = new Lead();
        lead.setId(leadId);
        lead.setAccountID(leadAccountId);
        lead.setFn(firstName);
        lead.setLn(lastName);
        lead.setFulln(fullName);
        lead.setFulln2(fullNameSort);
        lead.setPronouns(pronouns);
        lead.setPos(title);
        lead.setOrg(company);
        lead.setWeb(website);
        lead.setCity(city);
        lead.setState(state);
        lead.setCountry(country);
        lead.setCell(mobile);
        lead.setOffice(phone);
        lead.setEmail(email);
        lead.setTwitter(twitter);
        lead.setLin(linkedin);
        lead.setFb(facebook);
        lead.setBio(bio);
        lead.setPhotoURL(photoUrl);
        lead.setPhotoDeleteFlag(photoDeleteFlag);
        lead.setStars(rating);
        lead.setSuff(suffix);
        lead.setCred(credentials);
        lead.setNotes(notes);
        lead.setTags(tags);
        lead.setDateScanned(dateScanned);
        // The four part flags are copied along with the overall flag, so the Lead keeps which of
        // rating, notes, answers and tags still wait for upload.
        lead.setSync(sync);
        lead.setRatingSync(ratingSync);
        lead.setNotesSync(notesSync);
        lead.setQuestionsSync(questionsSync);
        lead.setTagsSync(tagsSync);
        // Only a non-empty string is parsed; with null or "" the Lead's answer list is left as the
        // Lead itself sets it.
        if (answers != null && !answers.isEmpty()) {
            // The anonymous TypeToken keeps the element type at runtime, so Gson builds LeadAnswer
            // objects instead of generic maps.
            List<LeadAnswer> list = new Gson().fromJson(answers, new TypeToken<ArrayList<LeadAnswer>>() { }.getType());
            lead.setLeadAnswerList(list);
        }
        // Config info is read from the application at call time and is not stored in the row, so
        // two calls can attach different config if the application's config info changes between
        // them.
        lead.setConfigInfo(EventScribeApplication.getConfigInfo());
        return lead;
    }

    /** The row of a lead of the current event, its answers written as JSON. */
    public static LeadEntity fromLead(Lead lead) {
        LeadEntity entity = new LeadEntity();
        // Event and client come from the app info, not from the Lead; with no app info both stay
        // null and the key starts "null/null/".
        AppInfo app = EventScribeApplication.getAppInfo();
        if (app != null) {
            entity.eventId = app.getEventID();
            entity.clientId = app.getClientID();
        }
        // Fields are assigned directly here, bypassing the setters, so the key is not rebuilt
        // until updateKey runs at the end.
        entity.leadId = lead.getId();
        entity.leadAccountId = lead.getAccountID();
        entity.firstName = lead.getFn();
        entity.lastName = lead.getLn();
        entity.fullName = lead.getFulln();
        entity.fullNameSort = lead.getFulln2();
        entity.pronouns = lead.getPronouns();
        entity.title = lead.getPos();
        entity.company = lead.getOrg();
        entity.website = lead.getWeb();
        entity.city = lead.getCity();
        entity.state = lead.getState();
        entity.country = lead.getCountry();
        entity.mobile = lead.getCell();
        entity.phone = lead.getOffice();
        entity.email = lead.getEmail();
        entity.twitter = lead.getTwitter();
        entity.linkedin = lead.getLin();
        entity.facebook = lead.getFb();
        entity.bio = lead.getBio();
        entity.photoUrl = lead.getPhotoURL();
        entity.photoDeleteFlag = lead.getPhotoDeleteFlag();
        entity.rating = lead.getStars();
        entity.suffix = lead.getSuff();
        entity.credentials = lead.getCred();
        entity.notes = lead.getNotes();
        entity.tags = lead.getTags();
        entity.dateScanned = lead.getDateScanned();
        entity.sync = lead.isSync();
        entity.ratingSync = lead.isRatingSync();
        entity.notesSync = lead.isNotesSync();
        entity.questionsSync = lead.isQuestionsSync();
        entity.tagsSync = lead.isTagsSync();
        // Gson writes a null list as the text "null", which transform sees as a non-empty string
        // and parses back to a null list.
        entity.answers = new Gson().toJson(lead.getLeadAnswerList());
        // Must run after eventId, clientId and leadAccountId are assigned; calling it earlier
        // would keep a key built from null parts.
        entity.updateKey();
        return entity;
    }
}
