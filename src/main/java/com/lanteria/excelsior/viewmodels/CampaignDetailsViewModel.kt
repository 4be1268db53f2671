/*
 * Reloads one email campaign by id from MailRepository and publishes the result on
 * emailCampaignLiveData; the campaign passed in supplies only the id.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.services.MailRepository
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.disposables.Disposable

class CampaignDetailsViewModel(private val emailCampaign: EmailCampaign,
                               private val mailRepository: MailRepository,
                               private val errorReportingService: ErrorReportingService) : ViewModel() {
    val emailCampaignLiveData = MutableLiveData<EmailCampaign>()

    /**
     * Each call starts a fresh request and returns its Disposable for the caller to dispose. On
     * success the live data holds the fetched campaign. On failure it keeps its previous value,
     * possibly none, and the error is only recorded.
     */
    fun loadCampaign(): Disposable {
        return mailRepository.getEmailCampaign(emailCampaign.id)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                        { campaign ->
                            emailCampaignLiveData.value = campaign
                        },
                        { error ->
                            errorReportingService.recordError(error)
                        }
                )
    }

}
