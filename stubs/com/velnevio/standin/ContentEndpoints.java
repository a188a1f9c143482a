package com.velnevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the event server's content side: each data type of an event at
 * /app/data/<type>.asp?eventID=... from events/<eventID>/<type>.json, and the images the data names
 * at /app/images/<eventID>/<name> from events/<eventID>/images/.
 */
public final class ContentEndpoints {
	private ContentEndpoints() {
	}

	public static void register(StandInServer server) {
		server.route("/app/data/", request -> data(server, request));
		server.route("/app/images/", request -> server.dataFile("/events/" + request.path.substring("/app/images/".length())
				.replaceFirst("/", "/images/")));
	}

	/** The event's file of the type the path names; the slides narrowed to one presentation when presentationid is not "0". */
	private static StandInServer.Reply data(StandInServer server, StandInServer.Request request) throws IOException {
		String eventId = request.param("eventID");
		String type = request.path.substring("/app/data/".length()).replace(".asp", "");
		File file = new File(server.dataDir(), "events/" + eventId + "/" + type + ".json");
		if (eventId == null || !eventId.matches("\\d+") || !type.matches("[a-z]+") || !file.isFile()) {
			return StandInServer.Reply.text(404, "no " + type + " for event " + eventId);
		}
		String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		String presentationId = request.param("presentationid");
		if (type.equals("slides") && presentationId != null && !presentationId.equals("0")) {
			JsonObject slides = JsonParser.parseString(json).getAsJsonObject();
			JsonArray kept = new JsonArray();
			for (JsonElement slide : slides.getAsJsonArray("slides")) {
				if (presentationId.equals(slide.getAsJsonObject().get("harvesterID").getAsString())) {
					kept.add(slide);
				}
			}
			slides.add("slides", kept);
			json = slides.toString();
		}
		return StandInServer.Reply.json(json);
	}
}
