/*
 * Call handle once with the reply, then read the outcome from getAccountDetails and
 * getErrorMessage. A rejected or unreadable reply sets only the message, and a parsed reply is
 * saved against the conference's event.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;

/**
 * Reads the login server's reply: the account's details as JSON, stored as the event's account (in
 * place of the one stored before), or the reason it failed.
 */
public class AccountResponseHandler {
    private final Activity activity;
    private final Conference conference;
    private AccountDetails accountDetails;
    private String errorMessage;

    public AccountResponseHandler(Activity activity, Conference conference) {
        this.activity = activity;
        this.conference = conference;
    }

    /**
     * The code must lie in 200 to 299 and the body must be non-null. A 404 gives "The server
     * answered 404." and leaves the account untouched.
     */
    public void handle(int httpCode, String body) {
        if (httpCode < 200 || httpCode >= 300 || body == null) {
            errorMessage = "The server answered " + httpCode + ".";
            return;
        }
        try {
            accountDetails = new Gson().fromJson(body, AccountDetails.class);
        } catch (JsonParseException e) {
            errorMessage = "The server's answer could not be read.";
        }
        // On a fresh handler, a parse that threw leaves accountDetails null, so it also stops
        // here. A body that Gson reads as null stops here with no message set.
        if (accountDetails == null) {
            return;
        }
        AccountDetailsDataStore store = new AccountDetailsDataStore(activity);
        // Giving the new details the stored row's id is how the earlier account of this event is
        // replaced rather than joined by a second row.
        AccountDetails stored = store.findFirst(new QueryParams().where("appEventID", conference.getEventId()));
        if (stored != null) {
            accountDetails.setId(stored.getId());
        }
        // The conference's event and client ids are stamped on before saving, whatever the reply
        // held. The event id is also what the lookup above matches on.
        accountDetails.setAppEventID(conference.getEventId());
        accountDetails.setAppClientID(conference.getClientId());
        store.save(accountDetails);
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
