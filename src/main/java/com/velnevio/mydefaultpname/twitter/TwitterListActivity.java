/*
 * Screen that shows a Twitter search timeline for the hashtag passed in the launching intent and
 * lets the user compose a tweet prefilled with it. onCreate reads the hashtag, builds a
 * SearchTimeline querying it and binds that timeline through a TweetTimelineListAdapter to the
 * list view. The tweet menu item opens the composer, and setupActionBar shows the hashtag as the
 * title.
 */
package com.velnevio.mydefaultpname.twitter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

public class TwitterListActivity extends BaseActivity {

	private String hashtag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The hashtag is read before super.onCreate, so the field is already set before any
		// base-class setup runs. A missing extra leaves it null, and that null then reaches the
		// search query, the tweet text and the title.
		hashtag = getIntent().getStringExtra("hashtag");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_timeline);

		final SearchTimeline.Builder builder = new SearchTimeline.Builder();
		builder.query(hashtag);
		// Each request to the search timeline asks for up to 100 tweets.
		builder.maxItemsPerRequest(100);

		final SearchTimeline searchTimeline = builder.build();
		final TweetTimelineListAdapter.Builder adapterBuilder = new TweetTimelineListAdapter.Builder(TwitterListActivity.this);
		adapterBuilder.setTimeline(searchTimeline);
		final TweetTimelineListAdapter adapter = adapterBuilder.build();
		final ListView tweetList = findViewById(android.R.id.list);
		// The empty view is shown in place of the list whenever the adapter has no tweets.
		tweetList.setEmptyView(findViewById(android.R.id.empty));
		tweetList.setAdapter(adapter);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the tweet item is handled here; every other item, such as home-as-up, goes to the
		// base class.
		if (item.getItemId() == R.id.tweet) {
			final TweetComposer.Builder builder = new TweetComposer.Builder(TwitterListActivity.this);
			// A trailing space is added after the hashtag so the user's own text starts as a
			// separate word.
			builder.text(hashtag + " ");
			builder.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Creates the action bar title for this screen and passes it the hashtag
	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO, this.getConference());
		actionBarTitle.setTitle(hashtag);
	}

}
