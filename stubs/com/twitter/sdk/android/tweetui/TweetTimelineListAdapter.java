package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Twitter Kit's TweetTimelineListAdapter (the kit is not served): a list adapter
 * that loads its timeline's first page in the background when built and shows each tweet as
 * author ("name @screen_name") over text.
 */
public class TweetTimelineListAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchTimeline.Tweet> tweets = new ArrayList<>();

    TweetTimelineListAdapter(Context context, SearchTimeline timeline) {
        this.context = context;
        Handler main = new Handler(Looper.getMainLooper());
        // Only the timeline's first page is ever loaded, once, when the adapter is built. Twitter
        // Kit's adapter loads older tweets as the list scrolls to its end, and draws each row as a
        // tweet view. This stub shows each tweet as two plain text lines instead.
        new Thread(() -> {
            try {
                List<SearchTimeline.Tweet> page = timeline.load();
                main.post(() -> {
                    tweets.addAll(page);
                    notifyDataSetChanged();
                });
            } catch (IOException | RuntimeException e) {
                android.util.Log.w("TweetTimeline", "timeline not loaded", e);
            }
        }, "tweet-timeline").start();
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public SearchTimeline.Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView author = new TextView(context);
            author.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(author);
            row.addView(new TextView(context));
        }
        SearchTimeline.Tweet tweet = getItem(position);
        ((TextView) row.getChildAt(0)).setText(tweet.userName + " @" + tweet.screenName);
        ((TextView) row.getChildAt(1)).setText(tweet.text);
        return row;
    }

    public static class Builder {
        private final Context context;
        private SearchTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(SearchTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }
}
