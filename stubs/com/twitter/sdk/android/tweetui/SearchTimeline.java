/*
 * A Builder collects a query and page size, and load fetches Twitter's search/tweets JSON through
 * the app's shared HTTP client and maps each status to a Tweet with its id, names and text.
 */
package com.twitter.sdk.android.tweetui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Twitter Kit's SearchTimeline (the kit is not served): the tweets of Twitter's
 * search API (1.1 search/tweets) for a query, newest first, one page of up to
 * maxItemsPerRequest, fetched through the app's shared OkHttpClient.
 */
public class SearchTimeline {

    /** One tweet of a timeline: author and text. */
    public static class Tweet {
        public final long id;
        public final String userName;
        public final String screenName;
        public final String text;

        Tweet(long id, String userName, String screenName, String text) {
            this.id = id;
            this.userName = userName;
            this.screenName = screenName;
            this.text = text;
        }
    }

    private final String query;
    private final int maxItemsPerRequest;

    SearchTimeline(String query, int maxItemsPerRequest) {
        this.query = query;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    /** The first page of tweets; runs the request on the calling thread. */
    List<Tweet> load() throws IOException {
        HttpUrl url = HttpUrl.get("https://api.twitter.com/1.1/search/tweets.json").newBuilder()
                .addQueryParameter("q", query)
                .addQueryParameter("count", String.valueOf(maxItemsPerRequest))
                .addQueryParameter("result_type", "recent")
                .build();
        try (Response response = EventScribeApplication.getHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("search failed: " + response.code());
            }
            JsonArray statuses = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonArray("statuses");
            List<Tweet> tweets = new ArrayList<>();
            for (JsonElement element : statuses) {
                JsonObject status = element.getAsJsonObject();
                JsonObject user = status.getAsJsonObject("user");
                tweets.add(new Tweet(status.get("id").getAsLong(), user.get("name").getAsString(),
                        user.get("screen_name").getAsString(), status.get("text").getAsString()));
            }
            return tweets;
        }
    }

    public static class Builder {
        private String query;
        private int maxItemsPerRequest = 30;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(int maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query, maxItemsPerRequest);
        }
    }
}
