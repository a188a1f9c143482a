package com.velnevio.mydefaultpname.footer;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.reactivex.rxjava3.functions.Action;

import java.util.Objects;

/**
 * Runs after a delay on the main thread and gives every radio button the width of the widest one.
 */
public final class RadioWidthEqualizer implements Action {
    public final RadioFooter radioFooter;
    public final RadioGroup radioGroup;

    public RadioWidthEqualizer(RadioFooter radioFooter, RadioGroup radioGroup) {
        this.radioFooter = radioFooter;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void run() {
        RadioFooter radioFooter2 = this.radioFooter;
        // A null footer stops here with NullPointerException.
        Objects.requireNonNull(radioFooter2);
        int maxWidth = 0;
        // Widths read here are 0 until layout has run, which is why this runs on a timer.
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            RadioButton btn = (RadioButton) this.radioGroup.getChildAt(i);
            if (maxWidth < btn.getWidth()) {
                maxWidth = btn.getWidth();
            }
        }
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            RadioButton btn2 = (RadioButton) this.radioGroup.getChildAt(i);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) btn2.getLayoutParams();
            params.width = maxWidth;
            params.weight = 1.0f;
            // -1 is MATCH_PARENT, so every button fills the height of the group.
            params.height = -1;
            btn2.setLayoutParams(params);
        }
    }
}
