package com.velnevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

/**
 * Stand-in for the event server's account sign-in (not the real server): app/account/Login.asp
 * takes email, password, eventID and clientID, finds the client's account in
 * standin-data/accounts/<clientID>.json and answers with that account for the event as JSON; a
 * wrong e-mail or password, or an event the account is not registered for, is refused with 401.
 * app/account/Launchpad.asp (the web login) answers the same way for the account id "aid" it is given.
 */
public final class AccountEndpoints {
	private AccountEndpoints() {
	}

	public static void register(StandInServer server) {
		server.route("/app/account/Login.asp", request -> signIn(server, request, entry ->
				entry.get("email").getAsString().equalsIgnoreCase(String.valueOf(request.param("email")))
						&& entry.get("password").getAsString().equals(request.param("password")), "Wrong e-mail or password."));
		// The web login's launchpad: the account id ("aid") the event's login page handed the app.
		server.route("/app/account/Launchpad.asp", request -> signIn(server, request, entry ->
				entry.getAsJsonObject("account").get("accountID").getAsString().equals(request.param("aid")), "Unknown account."));
	}

	/** The client's account that "matches" accepts, for the event it is registered for, as JSON; else 401. */
	private static StandInServer.Reply signIn(StandInServer server, StandInServer.Request request,
			Predicate<JsonObject> matches, String refusal) throws IOException {
		String clientId = request.param("clientID");
		String eventId = request.param("eventID");
		File file = new File(server.dataDir(), "accounts/" + clientId + ".json");
		if (clientId == null || clientId.contains("/") || !file.isFile()) {
			return StandInServer.Reply.text(401, "Unknown client.");
		}
		JsonArray accounts = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
		for (JsonElement element : accounts) {
			JsonObject entry = element.getAsJsonObject();
			if (matches.test(entry) && eventId != null && entry.getAsJsonArray("events").contains(new JsonPrimitive(eventId))) {
				JsonObject account = entry.getAsJsonObject("account").deepCopy();
				account.addProperty("accountEventID", eventId);
				account.addProperty("appEventID", eventId);
				account.addProperty("appClientID", clientId);
				return StandInServer.Reply.json(account.toString());
			}
		}
		return StandInServer.Reply.text(401, refusal);
	}
}
