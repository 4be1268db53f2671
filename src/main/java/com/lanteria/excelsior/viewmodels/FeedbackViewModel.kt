/*
 * Sends user feedback for the current organization and reports progress through stateLiveData:
 * LOADING on send, then SUCCESS, or ERROR carrying the failure once it has been recorded.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.services.FeedbackService
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.UserService
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

class FeedbackViewModel(private val feedbackService: FeedbackService,
                        private val errorReportingService: ErrorReportingService,
                        private var userService: UserService) :
        ViewModel()
{

    //-------------------------------------------------------------------------------------------
    // observable state

    val stateLiveData = MutableLiveData<FeedbackState>()


    //-------------------------------------------------------------------------------------------
    // methods

    fun sendFeedback(feedback: String, shouldSendDeviceInfo: Boolean): Disposable
    {
        // Set directly, so sendFeedback must be called on the main thread.
        stateLiveData.value = FeedbackState(loadingStatus = LoadingStatus.LOADING)

        // The org id is read from userService at send time, not captured at construction.
        return feedbackService.sendFeedback(userService.currentOrgId, feedback, shouldSendDeviceInfo)
                .observeOnMainSingle()
                .subscribe(
                        { onFeedbackSent(this, it) },
                        { onFeedbackError(this, it) }
                )
    }

    private fun onFeedbackSent(viewModel: FeedbackViewModel, body: ResponseBody)
    {
        // Any successful response moves the state to SUCCESS with no error.
        viewModel.stateLiveData.value = FeedbackState(loadingStatus = LoadingStatus.SUCCESS)
    }

    private fun onFeedbackError(viewModel: FeedbackViewModel, error: Throwable)
    {
        // Recording happens before ERROR is published, so observers see the new state only after
        // the report call returns.
        viewModel.errorReportingService.recordError(error)
        viewModel.stateLiveData.value = FeedbackState(LoadingStatus.ERROR, error)
    }
}
