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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Twitter's search API (1.1 search/tweets.json): searches the tweets stored in
 * standin-data/twitter/tweets.json. A tweet matches when every word of the query ("#tag", "@user"
 * or a word) is one of its text's words, case aside; newest (highest id) first, at most "count".
 */
public final class TwitterEndpoints {

	private TwitterEndpoints() {
	}

	public static void register(StandInServer server) {
		// No credentials are checked here; Twitter rejects requests without them.
		server.route("/1.1/search/tweets.json", request -> {
			String query = request.param("q");
			if (query == null || query.trim().isEmpty()) {
				return StandInServer.Reply.text(400, "{\"errors\":[{\"code\":25,\"message\":\"Query parameters are missing.\"}]}");
			}
			// Count is uncapped here; Twitter caps it at 100.
			int count = request.param("count") == null ? 15 : Integer.parseInt(request.param("count"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement tweet : stored(server)) {
				if (words(tweet.getAsJsonObject().get("text").getAsString())
						.containsAll(words(query))) {
					found.add(tweet.getAsJsonObject());
				}
			}
			found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
			JsonArray statuses = new JsonArray();
			found.stream().limit(count).forEach(statuses::add);
			JsonObject reply = new JsonObject();
			reply.add("statuses", statuses);
			return StandInServer.Reply.json(reply.toString());
		});
	}

	private static JsonArray stored(StandInServer server) throws IOException {
		File file = new File(server.dataDir(), "twitter/tweets.json");
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				.getAsJsonArray();
	}

	private static Set<String> words(String text) {
		Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^#@\\p{L}\\p{N}_]+")));
		words.remove("");
		return words;
	}
}
