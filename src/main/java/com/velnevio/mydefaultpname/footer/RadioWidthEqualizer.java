/*
 * Timer callback for RadioFooter that makes all buttons equally wide. The first pass finds the
 * widest button, and the second gives every button that width with weight 1. For widths of 120,
 * 180 and 150, all three become 180.
 */
package com.velnevio.mydefaultpname.footer;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.reactivex.rxjava3.functions.Action;

import java.util.Objects;

public final class RadioWidthEqualizer implements Action {
    public final RadioFooter radioFooter;
    public final RadioGroup radioGroup;

    public RadioWidthEqualizer(RadioFooter radioFooter, RadioGroup radioGroup) {
        this.radioFooter = radioFooter;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void run() {
        // Throws NullPointerException if no footer was given; the footer is not otherwise used.
        Objects.requireNonNull(this.radioFooter);
        int maxWidth = 0;
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) this.radioGroup.getChildAt(i);
            if (maxWidth < button.getWidth()) {
                maxWidth = button.getWidth();
            }
        }
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) this.radioGroup.getChildAt(i);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) button.getLayoutParams();
            params.width = maxWidth;
            params.weight = 1.0f;
            // Every button fills the height of the group.
            params.height = RadioGroup.LayoutParams.MATCH_PARENT;
            button.setLayoutParams(params);
        }
    }
}
