/*
 * Binds LeadActionsActivity's views from the inflated source view. The constructor finds the
 * loading layout, the tag list and the save button by id, checks each against its field's type and
 * stores it in the activity, then wires the back button to closeScreen. unbind() must follow the
 * constructor and runs once; it drops the activity reference and the back button's listener.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields and the @OnClick of LeadActionsActivity, as butterknife-compiler would generate them. */
public class LeadActionsActivity_ViewBinding implements Unbinder {
   private LeadActionsActivity target;
   /**
    * Kept so that unbind() can remove the click listener the constructor set on it.
    */
   private View backView;

   public LeadActionsActivity_ViewBinding(final LeadActionsActivity target, View source) {
      this.target = target;
      target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
      target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
      target.saveButton = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'saveButton'", TextView.class);
      backView = Utils.findRequiredView(source, R.id.btn_back, "method 'closeScreen'");
      backView.setOnClickListener(v -> target.closeScreen());
   }

   @Override
   public void unbind() {
      // A second unbind() throws here, because the first has already nulled target.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
      backView.setOnClickListener(null);
      backView = null;
   }
}
