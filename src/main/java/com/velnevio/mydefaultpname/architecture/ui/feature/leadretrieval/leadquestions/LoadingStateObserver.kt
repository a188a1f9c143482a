package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.velnevio.mydefaultpname.architecture.domain.util.Result

/** Shows the loading view while the answers are saved; once they are, the screen finishes with the lead's account id. */
class LoadingStateObserver(private val activity: LeadQuestionsActivity) : Observer<Result<Boolean>> {

    override fun onChanged(result: Result<Boolean>) {
        when (result.status) {
            Result.Status.LOADING -> activity.showLoading()
            // On error only the loading view goes; the screen stays open so the answers can be
            // saved again.
            Result.Status.ERROR -> activity.hideLoading()
            Result.Status.SUCCESS -> {
                activity.hideLoading()
                // Returns the same LeadAccountID extra the screen was started with. It is null
                // when the starting intent had none.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("LeadAccountID", activity.intent.getStringExtra("LeadAccountID"))
                )
                activity.finish()
            }
        }
    }
}
