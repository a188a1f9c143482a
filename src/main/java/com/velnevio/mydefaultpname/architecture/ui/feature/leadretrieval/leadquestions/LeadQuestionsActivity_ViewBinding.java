/*
 * Binds LeadQuestionsActivity's views from the inflated source view. The header, the save button,
 * the loading layout and the questions list go into the activity's fields, and the save and cancel
 * buttons call onSaveBtnClick and onCancelBtnClick. unbind() then clears the activity reference
 * and both listeners, and a second unbind() throws.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields and the @OnClick methods of LeadQuestionsActivity, as butterknife-compiler would generate them. */
public class LeadQuestionsActivity_ViewBinding implements Unbinder {
   private LeadQuestionsActivity target;
   private View saveView;
   private View cancelView;

   public LeadQuestionsActivity_ViewBinding(final LeadQuestionsActivity target, View source) {
      this.target = target;
      target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ConstraintLayout.class);
      // The save button is both a field and a click target, so it is found once as a plain View
      // and then cast for the field. A view of another type at this id fails at the cast.
      saveView = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveBtnClick'");
      target.btnSave = Utils.castView(saveView, R.id.btnSave, "field 'btnSave'", TextView.class);
      saveView.setOnClickListener(v -> target.onSaveBtnClick());
      target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
      target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
      cancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'");
      cancelView.setOnClickListener(v -> target.onCancelBtnClick());
   }

   @Override
   public void unbind() {
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
      saveView.setOnClickListener(null);
      saveView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
   }
}
