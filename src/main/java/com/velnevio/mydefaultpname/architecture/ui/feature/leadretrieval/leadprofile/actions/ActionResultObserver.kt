/*
 * Turns each update result into screen changes: an error hides the loading view, loading shows it,
 * and success hands the lead account id back to the launching screen as an OK result and closes
 * this one.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.velnevio.mydefaultpname.architecture.domain.util.Result

class ActionResultObserver(private val activity: LeadActionsActivity) : Observer<Result<Boolean>> {

    override fun onChanged(result: Result<Boolean>) {
        when (result.status) {
            Result.Status.ERROR -> activity.hideLoading()
            Result.Status.LOADING -> activity.showLoading()
            Result.Status.SUCCESS -> {
                // If the extra is missing, toString() gives the text "null".
                val leadAccountId = activity.intent.getStringExtra("LeadAccountID").toString()
                val returnIntent = Intent()
                // The caller gets the id back under the same key it was sent with.
                returnIntent.putExtra("LeadAccountID", leadAccountId)
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
                activity.hideLoading()
            }
        }
    }
}
