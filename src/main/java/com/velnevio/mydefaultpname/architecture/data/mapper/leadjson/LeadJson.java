package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.util.List;

/** The account's lead-retrieval record (AccountDetails.leadJson): the staff member's settings and the lead form's questions. */
public class LeadJson {
    private LeadSettings leadSettings;
    private List<Question> questions;

    public LeadSettings getLeadSettings() { return leadSettings; }
    public List<Question> getQuestions() { return questions; }

    /** The exhibitor and staff member this device scans for, with the staff member's name and collection limits. */
    public static class LeadSettings {
        private int exhibitorId;
        private int staffId;
        private String firstName;
        private String lastName;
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
