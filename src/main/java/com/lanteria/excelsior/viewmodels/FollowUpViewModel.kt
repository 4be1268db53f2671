/*
 * Sends a follow-up for one new-lead card through the action list service and exposes its progress
 * as FollowUpState values on stateLiveData. sendFollowUp publishes LOADING at once. The success or
 * failure callback then replaces it with SUCCESS or ERROR. Failures are also passed to the error
 * reporting service.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.actionlist.NewLeadFollowUpResponse
import com.lanteria.excelsior.services.ActionListService
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService

import io.reactivex.disposables.Disposable

class FollowUpViewModel(
        private val newLead: ActionCard.NewLead,
        private val actionListService: ActionListService,
        private val errorReportingService: ErrorReportingService) : ViewModel() {

    val stateLiveData: MutableLiveData<FollowUpState> = MutableLiveData()

    fun sendFollowUp(): Disposable {
        // This is set before subscribing, so observers see LOADING before any result. The caller
        // keeps the returned Disposable to cancel the request.
        stateLiveData.value = FollowUpState(loadingStatus = LoadingStatus.LOADING)
        return actionListService.followUpNewLead(newLead = newLead)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(::onFollowUpSucceeded, ::onFollowUpFailed)
    }

    private fun onFollowUpSucceeded(response: NewLeadFollowUpResponse): Unit {
        stateLiveData.value = FollowUpState(loadingStatus = LoadingStatus.SUCCESS)
    }

    private fun onFollowUpFailed(error: Throwable): Unit {
        stateLiveData.value = FollowUpState(loadingStatus = LoadingStatus.ERROR, error = error)
        errorReportingService.recordError(error)
    }
}
