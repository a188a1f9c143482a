package com.velnevio.standin;

import com.google.gson.JsonArray;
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

/**
 * Stand-in for the event server's service endpoints: usage statistics, metrics, the sync queue's
 * sends and the favourites pull. Sent data is kept in the server's records ("stats", "metrics",
 * "sync"); the favourites come from the data folder's favorites/<eventID>.json (kind to list, per
 * account) with the presentation and poster bookmarks the app sent laid over them.
 */
public final class ServiceEndpoints {
	private ServiceEndpoints() {
	}

	public static void register(StandInServer server) {
		server.route("/app/stats/StatsPush.asp", request -> {
			if (request.param("accountKey") == null || request.param("eventID") == null) {
				return StandInServer.Reply.text(400, "accountKey and eventID required");
			}
			server.add("stats", request.params);
			return StandInServer.Reply.text(200, "stats kept for account " + request.param("accountKey"));
		});
		server.route("/app/metrics/getMertrics2016-02android.asp", request -> {
			JsonObject payload;
			try {
				payload = JsonParser.parseString(request.param("data")).getAsJsonObject();
			} catch (RuntimeException e) {
				return StandInServer.Reply.text(400, "data: no JSON object");
			}
			JsonArray items = payload.getAsJsonArray("items");
			for (JsonElement item : items) {
				Map<String, String> record = new LinkedHashMap<>();
				record.put("eventId", text(payload, "eventId"));
				record.put("accountId", text(payload, "accountId"));
				record.put("deviceType", text(payload, "deviceType"));
				record.put("id", text(item.getAsJsonObject(), "id"));
				record.put("sessionId", text(item.getAsJsonObject(), "sessionId"));
				record.put("type", text(item.getAsJsonObject(), "type"));
				server.add("metrics", record);
			}
			return StandInServer.Reply.text(200, "Brightfield " + items.size() + " items");
		});
		server.route("/app/sync/SyncPush.asp", request -> {
			if (request.param("dataType") == null || request.param("eventID") == null) {
				return StandInServer.Reply.text(400, "dataType and eventID required");
			}
			server.add("sync", request.params);
			return StandInServer.Reply.text(200, "kept " + request.param("dataType") + " " + request.param("dataID"));
		});
		server.route("/app/planner/FavPull2018-01.asp", request -> favorites(server, request));
	}

	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/** "kind-payload" entries joined by '&', ended by the terminator. */
	private static StandInServer.Reply favorites(StandInServer server, StandInServer.Request request) throws IOException {
		String eventId = request.param("eventID");
		String accountId = request.param("accountID");
		File file = new File(server.dataDir(), "favorites/" + eventId + ".json");
		if (request.param("accountKey") == null || !file.isFile()) {
			return StandInServer.Reply.text(404, "no favourites of event " + eventId);
		}
		JsonObject accounts = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject kinds = accounts.has(accountId) ? accounts.getAsJsonObject(accountId) : new JsonObject();
		Map<String, List<String>> ids = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> kind : kinds.entrySet()) {
			List<String> list = new ArrayList<>();
			for (JsonElement id : kind.getValue().getAsJsonArray()) {
				list.add(id.getAsString());
			}
			ids.put(kind.getKey(), list);
		}
		for (Map<String, String> sent : server.records("sync")) {
			if (eventId.equals(sent.get("eventID"))) {
				applyBookmark(ids, sent);
			}
		}
		List<String> entries = new ArrayList<>();
		for (Map.Entry<String, List<String>> kind : ids.entrySet()) {
			if ("presentations".equals(kind.getKey())) {
				JsonArray items = new JsonArray();
				for (String id : kind.getValue()) {
					JsonObject item = new JsonObject();
					item.addProperty("id", id);
					items.add(item);
				}
				entries.add(kind.getKey() + "-" + items);
			} else {
				entries.add(kind.getKey() + "-" + String.join(",", kind.getValue()));
			}
		}
		return StandInServer.Reply.text(200, String.join("&", entries) + "@@@Quillmoor");
	}

	/** A presentation ("presentationID=..&bookmarked=..") or poster ("key@@@event@@@id@@@flag") bookmark the app sent. */
	private static void applyBookmark(Map<String, List<String>> ids, Map<String, String> sent) {
		String data = sent.get("data") == null ? "" : sent.get("data");
		String kind;
		boolean on;
		if ("PresentationData".equals(sent.get("dataType"))) {
			kind = "presentations";
			on = data.contains("bookmarked=1");
		} else if ("PosterData".equals(sent.get("dataType"))) {
			kind = "posters";
			on = data.endsWith("@@@1");
		} else {
			return;
		}
		List<String> list = ids.computeIfAbsent(kind, k -> new ArrayList<>());
		list.remove(sent.get("dataID"));
		if (on) {
			list.add(sent.get("dataID"));
		}
	}
}
