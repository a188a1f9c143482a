package com.velnevio.mydefaultpname.bmi;

import android.content.Intent;
import android.view.View;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.SingleImageActivity;

class BodyMassTableClickListener implements View.OnClickListener {
    /**
     * Used both as the Intent's Context and to start the new screen.
     */
    final BodyMassIndexActivity activity;

    BodyMassTableClickListener(final BodyMassIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // shows the BMI table image bundled as a drawable resource
        this.activity.startActivity(new Intent(this.activity, SingleImageActivity.class).putExtra("uriExtra", "drawable://" + R.drawable.bmi_table));
    }
}
