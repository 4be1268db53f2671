/*
 * Loads what the template-categories screen needs. Template categories, email header templates and
 * the asset's signatures are fetched together and combined into one state on stateLiveData. The
 * sequence is LOADING first, then ERROR with the throwable on a failed attempt, or SUCCESS with
 * all three results.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.TemplateCategoriesResponse
import com.lanteria.excelsior.services.MailRepository
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject

class TemplateCategoriesViewModel(private val mailRepository: MailRepository,
                                  private val errorReportingService: ErrorReportingService) : ViewModel() {
    val stateLiveData = MutableLiveData<TemplateCategoriesState>()

    /**
     * Pushing Unit here after a failed load makes the chain built in loadTemplateCategories
     * subscribe again and refetch all three sources.
     */
    val retryEvent = PublishSubject.create<Unit>()

    fun loadTemplateCategories(assetId: Int): Disposable {
        stateLiveData.value = TemplateCategoriesState(loadingStatus = LoadingStatus.LOADING)

        // zip emits only once all three requests succeed and fails when any one fails, so the UI
        // never receives partial data.
        return Single.zip(
                mailRepository.getTemplateCategories(),
                mailRepository.getEmailHeaderTemplates(),
                mailRepository.getEmailSignatures(id = assetId),
                Function3(this::toTriple))
                .subscribeOnIoSingle().observeOnMainSingle()
                .doOnError(this::onLoadError)
                .retryWhen { retryEvent.toFlowable(BackpressureStrategy.LATEST) }
                .subscribe(this::onLoadSuccess)
    }

    private fun toTriple(response: TemplateCategoriesResponse, emailHeaderTemplates: List<EmailHeaderTemplate>, signatures: EmailSignatures): Triple<TemplateCategoriesResponse, List<EmailHeaderTemplate>, EmailSignatures> {
        return Triple(response, emailHeaderTemplates, signatures)
    }

    private fun onLoadError(e: Throwable) {
        errorReportingService.recordError(e)
        stateLiveData.value = TemplateCategoriesState(loadingStatus = LoadingStatus.ERROR, error = e)
    }

    private fun onLoadSuccess(results: Triple<TemplateCategoriesResponse, List<EmailHeaderTemplate>, EmailSignatures>) {
        stateLiveData.value = TemplateCategoriesState(
                templateCategories = results.first.data,
                emailHeaderTemplates = results.second,
                signatures = results.third,
                loadingStatus = LoadingStatus.SUCCESS
        )
    }
}
