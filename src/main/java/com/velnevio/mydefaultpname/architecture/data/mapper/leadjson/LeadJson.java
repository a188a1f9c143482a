package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.util.List;

/** The account's lead-retrieval record (AccountDetails.leadJson): the staff member's settings and the lead form's questions. */
public class LeadJson {
    /**
     * There are no setters. These fields are filled only by reading the JSON record and stay null
     * where it lacks a key.
     */
    private LeadSettings leadSettings;
    private List<Question> questions;
    private LeadData leadData;

    public LeadSettings getLeadSettings() { return leadSettings; }
    public List<Question> getQuestions() { return questions; }
    public LeadData getLeadData() { return leadData; }

    /** The booth's tag catalogue: its actions, products and qualifiers. */
    public static class LeadData {
        private List<LeadTag> tags;

        public List<LeadTag> getTags() { return tags; }
    }

    /** The exhibitor and staff member this device scans for, with the staff member's name and collection limits. */
    public static class LeadSettings {
        /**
         * These ids are plain ints, so a missing value reads as 0.
         */
        private int exhibitorId;
        private int staffId;
        private String firstName;
        private String lastName;
        /**
         * The collect*Until values are kept as the server's strings and are not parsed here.
         */
        private String collectNoteUntil;
        private String collectFirstNameUntil;
        private String collectLastNameUntil;

        public int getExhibitorId() { return exhibitorId; }
        public int getStaffId() { return staffId; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getCollectNoteUntil() { return collectNoteUntil; }
        public String getCollectFirstNameUntil() { return collectFirstNameUntil; }
        public String getCollectLastNameUntil() { return collectLastNameUntil; }
    }
}
