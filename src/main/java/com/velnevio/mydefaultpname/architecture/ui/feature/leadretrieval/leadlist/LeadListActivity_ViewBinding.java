/*
 * Looks up the lead list screen's loading panel, sizer views, side index, search box, list and
 * pull-to-refresh layout by id, and stores each on the activity. unbind only marks the binding as
 * cleared.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields of LeadListActivity, as butterknife-compiler would generate them. */
public class LeadListActivity_ViewBinding implements Unbinder {
   private LeadListActivity target;

   public LeadListActivity_ViewBinding(LeadListActivity target, View source) {
      this.target = target;
      // Each lookup throws IllegalStateException naming the field if the id is missing or the view
      // has another class, so the layout must contain all eight views.
      target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
      // The two sizer views and sideIndexHolder are bound as plain View, so any view type is
      // accepted for them.
      target.tvSizerWidth = Utils.findRequiredView(source, R.id.tvSizerWidth, "field 'tvSizerWidth'");
      target.tvSizerHeight = Utils.findRequiredView(source, R.id.tvSizerHeight, "field 'tvSizerHeight'");
      target.sideIndex = Utils.findRequiredViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
      target.sideIndexHolder = Utils.findRequiredView(source, R.id.sideIndexHolder, "field 'sideIndexHolder'");
      target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'edtSearch'", EditText.class);
      target.leadListView = Utils.findRequiredViewAsType(source, R.id.lead_list, "field 'leadListView'", RecyclerView.class);
      target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
   }

   @Override
   public void unbind() {
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
   }
}
