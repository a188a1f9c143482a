/*
 * Butter Knife view binding for BodyMassIndexActivity. The constructor looks up each of the twelve
 * views by id in source and writes it into the activity's package-private field; a view that is
 * missing or of the wrong type makes Butter Knife throw. unbind clears the same twelve fields so
 * the activity no longer holds its views. A second unbind call throws, because target is null by
 * then.
 */
package com.velnevio.mydefaultpname.bmi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

public class BodyMassIndexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; null marks the bindings as cleared.
     */
    private BodyMassIndexActivity target;

    public BodyMassIndexActivity_ViewBinding(BodyMassIndexActivity target, View source) {
        this.target = target;
        // The description string is used only in Butter Knife's error message when the view is
        // missing or of the wrong type.
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weight'", EditText.class);
        target.height = Utils.findRequiredViewAsType(source, R.id.height_et, "field 'height'", EditText.class);
        target.results = Utils.findRequiredViewAsType(source, R.id.results_tv, "field 'results'", TextView.class);
        target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
        target.heightIcon = Utils.findRequiredViewAsType(source, R.id.height_iv, "field 'heightIcon'", ImageView.class);
        target.weightIcon = Utils.findRequiredViewAsType(source, R.id.weight_iv, "field 'weightIcon'", ImageView.class);
        target.heightText = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightText'", TextView.class);
        target.weightText = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightText'", TextView.class);
        target.bodyMassIndexLabel = Utils.findRequiredViewAsType(source, R.id.body_mass_index_tv, "field 'bodyMassIndexLabel'", TextView.class);
        target.calculateButton = Utils.findRequiredViewAsType(source, R.id.calculate_btn, "field 'calculateButton'", Button.class);
        target.bodyMassTable = Utils.findRequiredViewAsType(source, R.id.body_mass_table_btn, "field 'bodyMassTable'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // A local copy is needed because the field is set to null before the views are cleared.
        BodyMassIndexActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first, so any later unbind call fails the check above even if it
        // runs before the views are nulled.
        this.target = null;
        target.weight = null;
        target.height = null;
        target.results = null;
        target.baseView = null;
        target.heightIcon = null;
        target.weightIcon = null;
        target.heightText = null;
        target.weightText = null;
        target.bodyMassIndexLabel = null;
        target.calculateButton = null;
        target.bodyMassTable = null;
        target.scrollView = null;
    }
}
