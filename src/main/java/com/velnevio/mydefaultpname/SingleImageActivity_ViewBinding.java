/*
 * Finds the screen's image view and progress bar in the source view and puts them in the
 * activity's fields. Unbind clears those fields, so the activity no longer holds the views.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

public class SingleImageActivity_ViewBinding implements Unbinder {
    private SingleImageActivity target;

    public SingleImageActivity_ViewBinding(SingleImageActivity target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SingleImageActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image = null;
        target.progressBar = null;
    }
}
