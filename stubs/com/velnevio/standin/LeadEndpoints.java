package com.velnevio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the lead-retrieval server (app/leadRetrieval/...): licence requests, lead pushes
 * behind the licence, the lead edits (notes, rating, tags, answers, profile) and the lead list (with the
 * attendees' details from the event's app users in events/<eventID>/appusers.json).
 * Kinds kept: "leadLicenses" (the server's licence store: only a test's own add fills it, with
 * licenseID and eventID), "leads", "leadNotes", "leadRatings", "leadTags", "leadAnswers", "leadProfiles".
 */
public final class LeadEndpoints {
	private static final String BASE = "/app/leadRetrieval/";
	/** The text the app looks for in a successful edit's answer. */
	static final String SAVED = "Quillborne";

	private LeadEndpoints() {
	}

	public static void register(StandInServer server) {
		server.route(BASE + "licenseDocking2021-01.asp", LeadEndpoints::licenceRefused);
		server.route(BASE + "leadPush2021-01.asp", request -> pushLead(server, request));
		server.route(BASE + "notesPush2023-03.asp", request -> edit(server, request, "leadNotes", "notes"));
		server.route(BASE + "ratingPush2023-03.asp", request -> edit(server, request, "leadRatings", "leadStars"));
		server.route(BASE + "tagPush2023-03.asp", request -> edit(server, request, "leadTags", "tags"));
		server.route(BASE + "questionPush2023-03.asp", request -> edit(server, request, "leadAnswers", "answersJson"));
		server.route(BASE + "profilePush2021-01.asp", request -> profile(server, request));
		server.route(BASE + "leadDocking2023-03.asp", request -> leadList(server, request));
	}

	/** No licence is granted or released here: every request is refused. */
	private static StandInServer.Reply licenceRefused(StandInServer.Request request) {
		String message = "get".equals(request.param("method"))
				? "No lead retrieval licence is available for this device."
				: "This device holds no lead retrieval licence.";
		return StandInServer.Reply.json("{\"licenseId\":0,\"status\":0,\"errorMessage\":\"" + message + "\"}");
	}

	/** A scan is registered only under a licence id of the server's licence store for the event. */
	private static StandInServer.Reply pushLead(StandInServer server, StandInServer.Request request) {
		String eventId = request.param("eventID");
		String licenseId = request.param("licenseID");
		boolean licensed = server.records("leadLicenses").stream()
				.anyMatch(l -> l.get("licenseID").equals(licenseId) && l.get("eventID").equals(eventId));
		if (!licensed) {
			return StandInServer.Reply.text(403, "Licence " + licenseId + " is not valid for event " + eventId);
		}
		Map<String, String> lead = findLead(server, eventId, request.param("exhibitorID"), request.param("accountIDuser"));
		if (lead == null) {
			lead = new LinkedHashMap<>(request.params);
			lead.put("leadID", String.valueOf(1000 + server.records("leads").size() + 1));
			server.add("leads", lead);
		}
		return StandInServer.Reply.json("{\"leadId\":" + lead.get("leadID") + ",\"status\":1,\"message\":\"Lead saved\"}");
	}

	private static Map<String, String> findLead(StandInServer server, String eventId, String exhibitorId, String attendeeId) {
		for (Map<String, String> lead : server.records("leads")) {
			if (lead.get("eventID").equals(eventId) && lead.get("exhibitorID").equals(exhibitorId)
					&& lead.get("accountIDuser").equals(attendeeId)) {
				return lead;
			}
		}
		return null;
	}

	private static boolean leadExists(StandInServer server, String eventId, String leadId) {
		return server.records("leads").stream()
				.anyMatch(l -> l.get("leadID").equals(leadId) && l.get("eventID").equals(eventId));
	}

	/** An edit of a registered lead is kept under its kind; an unknown lead is refused. */
	private static StandInServer.Reply edit(StandInServer server, StandInServer.Request request, String kind, String field) {
		if (request.param(field) == null || !leadExists(server, request.param("eventID"), request.param("leadID"))) {
			return StandInServer.Reply.text(404, "No lead " + request.param("leadID") + " in event " + request.param("eventID"));
		}
		server.add(kind, request.params);
		return StandInServer.Reply.text(200, SAVED);
	}

	/** The profile form arrives as multipart; its text parts are kept, the photo's size with them. */
	private static StandInServer.Reply profile(StandInServer server, StandInServer.Request request) {
		Map<String, String> fields = multipartFields(request);
		if (!leadExists(server, fields.get("eventID"), fields.get("leadID"))) {
			return StandInServer.Reply.text(404, "No lead " + fields.get("leadID") + " in event " + fields.get("eventID"));
		}
		server.add("leadProfiles", fields);
		return StandInServer.Reply.text(200, SAVED);
	}

	private static Map<String, String> multipartFields(StandInServer.Request request) {
		Map<String, String> fields = new LinkedHashMap<>(request.params);
		int b = request.contentType.indexOf("boundary=");
		if (b < 0) {
			return fields;
		}
		String boundary = "--" + request.contentType.substring(b + 9).replace("\"", "");
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			boolean file = part.substring(0, headerEnd).contains("filename=");
			fields.put(name, file ? value.length() + " bytes"
					: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	/**
	 * The exhibitor's leads of the event, each with its latest notes, rating, tags and answers, and the
	 * attendee's details from the event's app users overlaid by the profile pushes, with the full name
	 * ("First Last") and sort name ("Last, First").
	 */
	private static StandInServer.Reply leadList(StandInServer server, StandInServer.Request request) throws IOException {
		String eventId = request.param("eventID");
		List<String> items = new ArrayList<>();
		for (Map<String, String> lead : server.records("leads")) {
			if (!lead.get("eventID").equals(eventId) || !lead.get("exhibitorID").equals(request.param("exhibitorID"))) {
				continue;
			}
			String id = lead.get("leadID");
			Map<String, String> item = new LinkedHashMap<>();
			item.put("id", id);
			item.put("accountID", lead.get("accountIDuser"));
			item.put("dateScanned", lead.get("leadDateScanned"));
			item.put("notes", latest(server, "leadNotes", eventId, id, "notes"));
			item.put("stars", latest(server, "leadRatings", eventId, id, "leadStars"));
			item.put("tags", latest(server, "leadTags", eventId, id, "tags"));
			item.put("answersJson", latest(server, "leadAnswers", eventId, id, "answersJson"));
			String[][] profileKeys = {{"fn", "firstname"}, {"ln", "lastname"}, {"pronouns", "pronouns"}, {"pos", "position"},
					{"org", "org"}, {"city", "city"}, {"state", "state"}, {"country", "country"}, {"cell", "cellphone"},
					{"office", "officephone"}, {"email", "email"}, {"bio", "biography"}, {"lin", "linkedin"},
					{"fb", "facebook"}, {"twitter", "twitter"}, {"web", "website"}};
			Map<String, String> user = appUser(server, eventId, lead.get("accountIDuser"));
			String[][] userKeys = {{"fn", "firstName"}, {"ln", "lastName"}, {"email", "email"}, {"org", "company"}, {"pos", "title"}};
			for (String[] key : userKeys) {
				item.put(key[0], user.get(key[1]));
			}
			if (user.get("photo") != null) {
				item.put("photoURL", server.url() + "/app/images/" + eventId + "/" + user.get("photo"));
			}
			for (String[] key : profileKeys) {
				String pushed = latest(server, "leadProfiles", eventId, id, key[1]);
				if (pushed != null) {
					item.put(key[0], pushed);
				}
			}
			String fn = Objects.toString(item.get("fn"), "");
			String ln = Objects.toString(item.get("ln"), "");
			item.put("fulln", (fn + " " + ln).trim());
			item.put("fulln2", fn.isEmpty() || ln.isEmpty() ? fn + ln : ln + ", " + fn);
			items.add(toJson(item));
		}
		return StandInServer.Reply.json("{\"leadData\":[" + String.join(",", items) + "]}");
	}

	/** The event's app user of the account as events/<eventID>/appusers.json holds it; empty when not there. */
	private static Map<String, String> appUser(StandInServer server, String eventId, String accountId) throws IOException {
		Map<String, String> user = new LinkedHashMap<>();
		File file = new File(server.dataDir(), "events/" + eventId + "/appusers.json");
		if (!eventId.matches("\\d+") || !file.isFile()) {
			return user;
		}
		String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		for (JsonElement row : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
			JsonObject fields = row.getAsJsonObject();
			if (fields.has("accountID") && fields.get("accountID").getAsString().equals(accountId)) {
				fields.entrySet().forEach(e -> user.put(e.getKey(), e.getValue().getAsString()));
			}
		}
		return user;
	}

	private static String latest(StandInServer server, String kind, String eventId, String leadId, String field) {
		String value = null;
		for (Map<String, String> record : server.records(kind)) {
			if (leadId.equals(record.get("leadID")) && eventId.equals(record.get("eventID")) && record.get(field) != null) {
				value = record.get(field);
			}
		}
		return value;
	}

	private static String toJson(Map<String, String> item) {
		List<String> pairs = new ArrayList<>();
		for (Map.Entry<String, String> e : item.entrySet()) {
			if (e.getValue() != null) {
				pairs.add("\"" + e.getKey() + "\":\"" + e.getValue().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"");
			}
		}
		return "{" + String.join(",", pairs) + "}";
	}
}
