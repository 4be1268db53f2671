/*
 * Loads and drives the mail screen: the user's email account, publisher setup and signatures, plus
 * account creation and verification resend. Every result becomes a MailState or a Boolean on
 * LiveData. loadMailState fetches the account and setup together, then the signatures for that
 * account. After a failure in that first step it pauses until retryEvent emits. Each method
 * returns its Disposable, and the caller must dispose of it.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.mail.EmailAccount
import com.lanteria.excelsior.models.mail.EmailSignature
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.services.AccountsService
import com.lanteria.excelsior.services.MailRepository
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import retrofit2.Response

class MailViewModel(
    private val mailRepository: MailRepository,
    private val accountsService: AccountsService,
    private val errorReportingService: ErrorReportingService
) : ViewModel() {

    val stateLiveData = MutableLiveData<MailState>()
    val verificationEmailLiveData = MutableLiveData<Boolean>()
    /**
     * Emit to retry a failed account or setup fetch; a PublishSubject keeps nothing, so emissions
     * made while no load is waiting on it are lost.
     */
    val retryEvent: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Turns false after the first successful loadMailState and is never set back to true here.
     */
    var isFirstTimeLoaded = true

    fun resendVerificationEmail(id: Int): Disposable {
        return mailRepository.resendVerification(id).subscribeOnIoSingle()
            .observeOnMainSingle()
            .subscribe(
                {
                    verificationEmailLiveData.value = true
                },
                {
                    errorReportingService.recordError(it)
                    verificationEmailLiveData.value = false
                }
            )
    }

    fun createEmailAccount(email: String, name: String): Disposable {
        return mailRepository.createEmailAccount(
            email, name
        ).subscribeOnIoSingle()
            .observeOnMainSingle()
            .subscribe(
                {
                    // Replaces the whole state, so config and signatures from an earlier load are
                    // dropped.
                    stateLiveData.value = MailState(emailAccount = it, loadingStatus = LoadingStatus.SUCCESS)
                },
                {
                    errorReportingService.recordError(it)
                    // Reported through createAccountError rather than error, and it also clears
                    // any earlier account and config.
                    stateLiveData.value = MailState(loadingStatus = LoadingStatus.ERROR, createAccountError = it)
                }
            )
    }

    fun loadMailState(): Disposable {
        // Both are captured by the chain's lambdas: flatMap sets them and the success handler
        // reads them; emailAccount stays null when no account exists.
        var publisherConfig: PublisherConfig? = null
        var emailAccount: EmailAccount? = null
        stateLiveData.value = MailState(loadingStatus = LoadingStatus.LOADING)
        // zip emits only when both the account and the setup calls succeed, and it fails as soon
        // as either one fails.
        return (Single.zip(
            mailRepository.getEmailAccount(),
            accountsService.fetchSetupInfo(),
            BiFunction<Response<EmailAccount>, PublisherConfig, Pair<Response<EmailAccount>, PublisherConfig>> { emailResponse, publisherConfigResponse -> Pair(emailResponse, publisherConfigResponse) }
        ))
            .subscribeOnIoSingle()
            .doOnError {
                // Zip errors are reported here, then retryWhen holds the Single until retryEvent
                // emits and resubscribes it, so they never reach the final error handler; LATEST
                // keeps only the newest pending retry.
                errorReportingService.recordError(it)
                // postValue is used because this runs before the chain moves to the main thread;
                // the ERROR state stays until a retry succeeds.
                stateLiveData.postValue(MailState(loadingStatus = LoadingStatus.ERROR, error = it))
            }
            .retryWhen { retryEvent.toFlowable(BackpressureStrategy.LATEST) }
            .flatMap {
                publisherConfig = it.second
                // a 204 means there is no email account
                if (it.first.code() != 204) {
                    emailAccount = it.first.body()
                    // Falls back to asset id 0 when the response has no body.
                    mailRepository.getEmailSignatures(it.first.body()?.assetId ?: 0)
                } else {
                    // no account, so emit an empty signature
                    Single.just(EmailSignatures(lastApproved = EmailSignature(null, null)))
                }
            }
            .observeOnMainSingle()
            .subscribe({ signatures ->
                stateLiveData.value = MailState(
                    emailAccount = emailAccount,
                    config = publisherConfig,
                    loadingStatus = LoadingStatus.SUCCESS,
                    signatures = signatures
                )
                isFirstTimeLoaded = false
            }, {
                // Only failures after the retry step, such as the signature fetch, arrive here;
                // they end the load, so a new loadMailState call is needed.
                errorReportingService.recordError(it)
                stateLiveData.value = MailState(loadingStatus = LoadingStatus.ERROR, error = it)
            })
    }
}
