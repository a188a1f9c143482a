/*
 * Click handler for the calculate button. When both fields are non-empty and parse as doubles, it
 * passes weight, then height, to the activity's current formula and shows the value. In every
 * other case it resets the screen and shows an invalid-numbers toast.
 */
package com.velnevio.mydefaultpname.bmi;

import android.view.View;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;

class CalculateClickListener implements View.OnClickListener {
    final BodyMassIndexActivity activity;

    CalculateClickListener(final BodyMassIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields must hold text. For example, weight "70" with an empty height skips the
        // block and reaches the toast below.
        if (this.activity.height.getText() != null && this.activity.height.getText().toString().length() > 0 && this.activity.weight.getText() != null && this.activity.weight.getText().toString().length() > 0) {
            try {
                // Argument order is weight first, then height, in the units the selected formula
                // expects.
                this.activity.showResult(this.activity.formula.calculate(Double.parseDouble(this.activity.weight.getText().toString()), Double.parseDouble(this.activity.height.getText().toString())));
                return;
            } catch (NumberFormatException e) {
                this.activity.resetResults();
                StringUtils.showToast(this.activity, this.activity.getString(R.string.invalid_bmi_numbers));
                return;
            }
        }
        this.activity.resetResults();
        StringUtils.showToast(this.activity, this.activity.getString(R.string.invalid_bmi_numbers));
    }
}
