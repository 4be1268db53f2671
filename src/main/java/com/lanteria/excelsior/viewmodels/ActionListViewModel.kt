/*
 * Drives the action-list screen. The network-backed methods each run one Single on the io
 * scheduler, observe it on the main thread, record any failure with errorReportingService, and
 * report through their own MutableLiveData. Setup info is fetched once at construction and held in
 * disposableManager, which onCleared disposes; the other methods hand their Disposable back to the
 * caller. getActionList sets LOADING, then SUCCESS or ERROR, and re-runs when retryEvent emits. A
 * SharedPreferences flag plus the contacts permission decide whether the contacts card is
 * requested.
 */
package com.lanteria.excelsior.viewmodels

import android.Manifest.permission
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.bind.util.ISO8601Utils
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.actionlist.ActionCardType
import com.lanteria.excelsior.models.actionlist.PostContent
import com.lanteria.excelsior.models.actionlist.PublishReminderRequest
import com.lanteria.excelsior.services.AccountsService
import com.lanteria.excelsior.services.ActionListService
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.SystemUtils
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.models.network.GroupSettings
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.subjects.PublishSubject
import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.disposables.Disposable
import java.util.Calendar

class ActionListViewModel(
    application: Application,
    private val actionListService: ActionListService,
    private val errorReportingService: ErrorReportingService,
    private val groupSettings: GroupSettings,
    private val sharedPreferences: SharedPreferences,
    accountsService: AccountsService
) : AndroidViewModel(application) {
    /**
     * getActionList and a failed dismissActionCard replace this with a new ActionListState instead
     * of copying the old one.
     */
    val stateLiveData = MutableLiveData<ActionListState>()
    /**
     * These Int LiveData fields carry the id of the card whose operation succeeded, so the screen
     * can update just that card.
     */
    val dismissedCardLiveData = MutableLiveData<Int>()
    val subscribeToCampaignLiveData = MutableLiveData<Int>()
    val subscribeErrorLiveData = MutableLiveData<SubscribeError>()
    val publishReminderDoneLiveData = MutableLiveData<Int>()
    val publishReminderErrorLiveData = MutableLiveData<PublishReminderError>()

    /**
     * getActionList's retryWhen waits on this; the screen emits Unit to retry after an error.
     */
    val retryEvent = PublishSubject.create<Unit>()
    val publisherConfigLiveData = MutableLiveData<PublisherConfigLoadState>()
    val urlActionDoneLiveData = MutableLiveData<Int>()

    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    /**
     * Runs at construction, so publisherConfigLiveData is filled without the screen asking; a
     * failure sets only the error-dialog flag.
     */
    init {
        disposableManager.addDisposable(
            accountsService.fetchSetupInfo()
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                    {
                        publisherConfigLiveData.value = PublisherConfigLoadState(
                            publisherConfig = it
                        )
                    },
                    {
                        errorReportingService.recordError(it)
                        publisherConfigLiveData.value = PublisherConfigLoadState(
                            shouldShowGetSetupInfoErrorDialog = true
                        )
                    }
                )
        )
    }

    /**
     * apply() writes asynchronously; the change affects the next getActionList call, not the list
     * already shown.
     */
    fun dismissContactsCard() {
        sharedPreferences.edit().putBoolean(IS_CONTACTS_CARD_DISMISSED, true).apply()
    }

    /**
     * True only when READ_CONTACTS is denied and the card was never dismissed; once the permission
     * is granted, the card is hidden even if it was never dismissed.
     */
    private fun shouldShowAllowContactsCard(): Boolean {
        val contactsPermissionGranted = SystemUtils.hasPermission(
            getApplication(),
            permission.READ_CONTACTS
        )

        val isContactsCardDismissed = sharedPreferences.getBoolean(
            IS_CONTACTS_CARD_DISMISSED,
            false
        )
        return !contactsPermissionGranted && !isContactsCardDismissed
    }

    /**
     * Success reports through urlActionDoneLiveData; a failure is only recorded and updates no
     * LiveData.
     */
    fun markCardAsDone(itemId: Int) = actionListService.updateCardStatus(
        actionCardId = itemId,
        status = "done"
    )
        .subscribeOnIoSingle()
        .observeOnMainSingle()
        .subscribe(
            {
                urlActionDoneLiveData.value = itemId
            },
            {
                errorReportingService.recordError(it)
            }
        )

    /**
     * Success and failure both carry subscribeCard.id, so the screen can match the result to its
     * card.
     */
    fun subscribeToCampaign(subscribeCard: ActionCard.SubscribeToCampaign) =
        actionListService.subscribeToCampaign(subscribeCard)
            .subscribeOnIoSingle()
            .observeOnMainSingle()
            .subscribe(
                {
                    subscribeToCampaignLiveData.value = subscribeCard.id
                },
                {
                    errorReportingService.recordError(it)
                    subscribeErrorLiveData.value = SubscribeError(it, subscribeCard.id)
                }
            )

    /**
     * Each triple is (post content, day offset, action card id). Offset 0 gives the next local
     * midnight and offset 2 the midnight three days ahead; ISO8601Utils.format writes that instant
     * in UTC.
     */
    fun publishReminder(posts: List<Triple<PostContent, Int, Int>>) =
        actionListService.publishPosts(
            posts.map { triple ->
                val calendar = Calendar.getInstance().apply {
                    // add on DAY_OF_WEEK shifts by whole days, carrying into month and year.
                    add(Calendar.DAY_OF_WEEK, triple.second + 1)

                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                PublishReminderRequest(
                    orgContentId = triple.first.id,
                    publishOnDate = ISO8601Utils.format(calendar.time)
                )
            }
        )
            .subscribeOnIoSingle()
            .observeOnMainSingle()
            .subscribe(
                {
                    // Only the first triple's card id is reported, so posts must be non-empty and
                    // all triples are expected to share one card.
                    publishReminderDoneLiveData.value = posts[0].third
                },
                {
                    errorReportingService.recordError(it)
                    publishReminderErrorLiveData.value = PublishReminderError(
                        error = it,
                        actionCardId = posts[0].third
                    )
                }
            )

    /**
     * Success depends only on fetchActionCardBody completing, and its body is ignored. A failure
     * replaces the list state with ERROR and an empty card list.
     */
    fun dismissActionCard(itemId: Int) = actionListService.fetchActionCardBody(itemId)
        .subscribeOnIoSingle()
        .observeOnMainSingle()
        .subscribe(
            {
                dismissedCardLiveData.value = itemId
            },
            {
                errorReportingService.recordError(it)
                stateLiveData.value = ActionListState(loadingStatus = LoadingStatus.ERROR, error = it)
            }
        )

    fun getActionList(): Disposable {
        // Set synchronously so loading shows at once; retries do not set it again.
        stateLiveData.value = ActionListState(loadingStatus = LoadingStatus.LOADING)
        // shouldShowAllowContactsCard is evaluated once here, so every retry reuses the same flag.
        return actionListService.getActionList(shouldShowAllowContactsCard())
            .subscribeOnIoSingle()
            .observeOnMainSingle()
            .doOnError {
                errorReportingService.recordError(it)
                stateLiveData.value = ActionListState(loadingStatus = LoadingStatus.ERROR, error = it)
            }
            .retryWhen { retryEvent.toFlowable(LATEST) }
            .subscribe { it ->
                stateLiveData.value = ActionListState(
                    actionCards = if (groupSettings.getGrailEnabledMobile().not()) {
                        // When the grail flag is off, SETUP_MAIL cards are dropped and null
                        // entries kept: [null, SETUP_MAIL, X] becomes [null, X].
                        it.actions.filter { it?.type != ActionCardType.SETUP_MAIL }
                    } else {
                        it.actions
                    },
                    loadingStatus = LoadingStatus.SUCCESS
                )
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the setup-info subscription lives in disposableManager.
        disposableManager.disposeAll()
    }

    companion object {
        /**
         * Key for the SharedPreferences flag written by dismissContactsCard.
         */
        private const val IS_CONTACTS_CARD_DISMISSED = "isContactsCardDismissed"
    }
}
