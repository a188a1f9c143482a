/*
 * Collects a free-text message for the exhibitor named by the companyID extra and queues it as a
 * SyncData record. Send builds and saves the record through SyncService, hands it to
 * EventLog.sendSyncData with the success and error messages, then closes the form. Reset only
 * clears the text.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncService;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Send Exhibitor Info form.
 * 
 */

public class SendExhibitorInfoActivity extends BaseActivity {

	/**
	 * The message body entered by the user.
	 */
	EditText bodyEditText;

	/**
	 * Set up the layout and variables.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.send_exhibitor_info);

		bodyEditText = (EditText) findViewById(R.id.et_body);
	}

	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP, getConference());
	}

	/**
	 * Handles the send and reset menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.send) {
			try {			
				SyncData data = createSyncData();
				EventLog.sendSyncData(getApplicationContext(), data, getString(R.string.send_exhibitor_info_success), getString(R.string.send_exhibitor_info_error));
			} catch (SQLException e) {
				showDatabaseError();
			}
			
			// Reached in both branches, so a failed save still closes the form after
			// showDatabaseError.
			this.finish();
			return true;
			
		} else if (item.getItemId() == R.id.reset) {
			bodyEditText.setText("");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Create and store the SyncData object holding the exhibitor info request. 
	 * @return Returns the SyncData object.
	 * @throws SQLException
	 */
	private SyncData createSyncData() throws SQLException {
		SyncService ss = new SyncService(getApplicationContext(), getConference());
		SyncData data = new SyncData();

		// Fixed id and type strings mark this record as an exhibitor info request.
		data.setDataId("Send Exhibitor Info"); 
		data.setDataType("SendExhibitorInfo");
		
		// Create the data to send
		List<String> postData = new ArrayList<String>();
		// Fields go in this order and are joined with @@@: account key, account event ID, company
		// ID, then body. For example, a body of "hi @ 5" is encoded to "hi+%40+5", so an @ typed
		// by the user cannot form a separator.
		postData.add(EventScribeApplication.getAccountDetails().getAccountKey());
		postData.add(EventScribeApplication.getAccountDetails().getAccountEventID());
		postData.add(getIntent().getStringExtra("companyID"));
		postData.add(URLEncoder.encode(bodyEditText.getText().toString()));
		
		data.setPostData(TextUtils.join("@@@", postData));

		// Saved before returning; a SQLException here propagates to onOptionsItemSelected.
		ss.save(data);
		return data;
	}

}
