package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;

/** A staff row of a booth page: opens the booth's contact card. */
public class StaffClickListener implements View.OnClickListener {

	private final BoothDisplayActivity activity;

	public StaffClickListener(BoothDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the booth goes along, under "boothData", so every staff row opens the same card.
		activity.startActivity(new Intent(activity, BoothSpeakerDisplayActivity.class).putExtra("boothData", activity.booth));
	}
}
