/*
 * Assigns ShareInfoActivity's two bound views from the source view in the constructor and clears
 * them in unbind.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

public class ShareInfoActivity_ViewBinding implements Unbinder {
  private ShareInfoActivity target;

  public ShareInfoActivity_ViewBinding(ShareInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.shareInfoImage = Utils.findRequiredViewAsType(source, R.id.share_info_iv, "field 'shareInfoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareInfoActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.shareInfoImage = null;
  }
}
