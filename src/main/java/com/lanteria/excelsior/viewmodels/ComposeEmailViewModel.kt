/*
 * Sends a templated email to a mix of saved and new recipients through MailRepository and reports
 * the outcome on sendEmailLiveData as a SendEmailState. onCleared disposes whatever
 * DisposableManager holds.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.mail.EmailContact
import com.lanteria.excelsior.models.mail.NewContact
import com.lanteria.excelsior.services.MailRepository
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.disposables.Disposable

class ComposeEmailViewModel(private val errorReportingService: ErrorReportingService,
                            private val mailRepository: MailRepository) : ViewModel() {
    val headerIdLiveData = MutableLiveData<Int>()
    val emailTemplateIdLiveData = MutableLiveData<Int>()
    val contactLiveData = MutableLiveData<EmailContact>()
    val sendEmailLiveData = MutableLiveData<SendEmailState>()
    private val disposableManager by lazy { DisposableManager() }

    override fun onCleared() {
        super.onCleared()
        disposableManager.disposeAll()
    }

    /**
     * Splits recipients by whether they have an id: those with one are sent as ids, and the rest
     * as NewContact records with null names turned into empty strings. For example, a saved
     * contact with id 5 and an unsaved one with no first name give contactIds [5] and one
     * NewContact whose first name is empty.
     */
    fun sendEmail(emailTemplateId: Int, emailContacts: List<EmailContact>, headerId: Int?): Disposable {
        val contactIds = emailContacts.asSequence().filter { it.id != null }.mapNotNull { it.id }.toList()
        val newContacts =
                emailContacts.asSequence().filter { it.id == null }.map { NewContact(it.firstName ?: "", it.lastName
                ?: "", it.email, it.phoneNumber) }.toList()
        return mailRepository.sendEmail(emailTemplateId, contactIds, newContacts, headerId)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                        { 
                            sendEmailLiveData.value = SendEmailState(shouldShowEmailSentMessage = true)
                        },
                        { error ->
                            errorReportingService.recordError(error)
                            // The error goes both to the reporter and to observers, while success
                            // carries only the sent flag.
                            sendEmailLiveData.value = SendEmailState(error = error)
                        }
                )
    }
}
