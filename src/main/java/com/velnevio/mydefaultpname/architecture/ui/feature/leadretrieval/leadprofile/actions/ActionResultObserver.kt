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
                // The result extra carries the lead account id, not the tags; if the extra is
                // missing, toString() gives the text "null".
                val tags = activity.intent.getStringExtra("LeadAccountID").toString()
                val returnIntent = Intent()
                returnIntent.putExtra("LeadAccountID", tags)
                activity.setResult(Activity.RESULT_OK, returnIntent)
                // hideLoading runs after finish(), so its isFinishing check makes it do nothing
                // here.
                activity.finish()
                activity.hideLoading()
            }
        }
    }
}
