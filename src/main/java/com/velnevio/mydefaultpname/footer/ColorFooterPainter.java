/*
 * Builds the drawables and text colours for a row of segmented radio buttons. Start and end
 * buttons get 6dp rounding on their outer corners only, a single button on all four, and middle
 * buttons none. Checked buttons are filled with checkedColor. Unchecked buttons are filled with
 * uncheckedColor and have a 1dp stroke in checkedColor. The footer behind them gets a plain
 * uncheckedColor fill.
 */
package com.velnevio.mydefaultpname.footer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.RadioButton;

import com.velnevio.mydefaultpname.StringUtils;

class ColorFooterPainter extends ContextWrapper implements FooterPainter {

    /**
     * setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners. radiiStart therefore rounds only the left side and radiiEnd only the right.
     */
    private static final float[] radiiAll = new float[]{StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f)};
    private static final float[] radiiEnd = {0.0f, 0.0f, StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), 0.0f, 0.0f};
    private static final float[] radiiStart = {StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f), 0.0f, 0.0f, 0.0f, 0.0f, StringUtils.dpToPx(6.0f), StringUtils.dpToPx(6.0f)};

    ColorDrawable background;
    int[][] stateSets;
    int[] stateColors;
    ColorStateList textColors;

    int checkedColor;
    int uncheckedColor;

    public ColorFooterPainter(Context base, int checkedColor, int uncheckedColor, int strokeColor) {
        super(base);
        this.background = null;
        // ColorStateList uses the first state set that matches. Checked text takes strokeColor and
        // unchecked text takes checkedColor, so text stays readable on each fill.
        this.stateSets = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        this.stateColors = new int[2];
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        // paintFooter sets this single ColorDrawable instance on every footer passed to it.
        this.background = new ColorDrawable(this.uncheckedColor);
        this.stateColors[0] = strokeColor;
        this.stateColors[1] = checkedColor;
        this.textColors = new ColorStateList(this.stateSets, this.stateColors);
    }

    private Drawable createDrawable(int fillColor, int strokeColor, float[] radii) {
        // Two equal gradient colours give a solid fill, which lets the stroke and corner radii of
        // GradientDrawable apply.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fillColor, fillColor});
        drawable.setStroke(StringUtils.dpToPx(1.0f), strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    @Override
    public void styleMiddle(RadioButton button) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A checked middle button is a flat colour with no stroke or rounding.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(this.checkedColor));
        GradientDrawable uncheckedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.uncheckedColor, this.uncheckedColor});
        uncheckedDrawable.setStroke(StringUtils.dpToPx(1.0f), this.checkedColor);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        button.setBackground(stateListDrawable);
        button.setTextColor(this.textColors);
    }

    @Override
    public void styleSingle(RadioButton button) {

        // No state list is used here, so a lone button always shows the checked fill, while its
        // text colour still follows the checked state.
        button.setBackground(createDrawable(this.checkedColor, this.checkedColor, radiiAll));
        button.setTextColor(this.textColors);
    }

    @Override
    public void styleStart(RadioButton button) {

        StateListDrawable drawable = new StateListDrawable();

        // Checked drawable
        drawable.addState(new int[]{android.R.attr.state_checked}, createDrawable(this.checkedColor, this.checkedColor, radiiStart));

        // Unchecked drawable
        drawable.addState(new int[]{-android.R.attr.state_checked}, createDrawable(this.uncheckedColor, this.checkedColor, radiiStart));

        button.setBackground(drawable);
        button.setTextColor(this.textColors);

    }

    @Override
    public void styleEnd(RadioButton button) {

        StateListDrawable drawable = new StateListDrawable();

        // Checked drawable
        drawable.addState(new int[]{android.R.attr.state_checked}, createDrawable(this.checkedColor, this.checkedColor, radiiEnd));

        // Unchecked drawable
        drawable.addState(new int[]{-android.R.attr.state_checked}, createDrawable(this.uncheckedColor, this.checkedColor, radiiEnd));

        button.setBackground(drawable);
        button.setTextColor(this.textColors);
    }

    @Override
    public void paintFooter(View footer) {
        footer.setBackground(this.background);
    }

}
