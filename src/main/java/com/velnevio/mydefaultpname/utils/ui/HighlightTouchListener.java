package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a button's shape background while it is pressed and gives it back its colour on release;
 * the touch still reaches the button's click.
 */
public class HighlightTouchListener implements View.OnTouchListener {

    private final int color;

    public HighlightTouchListener(String colorString) {
        // An unknown colour string makes parseColor throw IllegalArgumentException here.
        this.color = Color.parseColor(colorString);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable background = v.getBackground();
        if (background instanceof GradientDrawable) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                // The pressed colour keeps hue, saturation and alpha with value at 80%, so 1.0
                // becomes 0.8.
                hsv[2] *= 0.8f;
                ((GradientDrawable) background).setColor(Color.HSVToColor(Color.alpha(color), hsv));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ((GradientDrawable) background).setColor(color);
            }
        }
        // false leaves the touch unconsumed, so the button's own press and click still happen.
        return false;
    }
}
