package com.velnevio.standin;

// Stand-in (not the real container server): the container's event list, built from stubs/standin-data/janus/.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * /app/janus/EventList2018-01.asp?cid=CLIENT: the client's container settings (janus/clients/CLIENT.json)
 * with every app of janus/apps/ whose appClientID is that client, in file-name order; 404 for an unknown client.
 */
public final class JanusEndpoints {

	private JanusEndpoints() {
	}

	public static void register(StandInServer server) {
		server.route("/app/janus/EventList2018-01.asp", request -> eventList(server, request.param("cid")));
	}

	private static StandInServer.Reply eventList(StandInServer server, String clientId) throws IOException {
		File client = new File(server.dataDir(), "janus/clients/" + clientId + ".json");
		if (clientId == null || !clientId.matches("\\d+") || !client.isFile()) {
			return StandInServer.Reply.text(404, "no client " + clientId);
		}
		JsonObject list = read(client);
		JsonArray apps = new JsonArray();
		File[] files = new File(server.dataDir(), "janus/apps").listFiles((dir, name) -> name.endsWith(".json"));
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				JsonObject app = read(file);
				if (clientId.equals(app.get("appClientID").getAsString())) {
					apps.add(app);
				}
			}
		}
		list.add("apps", apps);
		return StandInServer.Reply.json(list.toString());
	}

	private static JsonObject read(File file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}
}
