/*
 * Shows the user's action cards in two lists: urgent cards (new lead, mail setup, campaign,
 * corporate URL) and weekly cards (publish reminder, contacts permission). Card clicks come out of
 * the two adapters as LiveData events. The matching handler either starts another screen or calls
 * an ActionListViewModel method that returns a Disposable, which is kept in disposableManager. The
 * view model sends results back through its own LiveData, and those handlers update the adapters,
 * the header labels and the empty state. hasSessionData must run before loadSessionData because it
 * injects viewModelFactory, and loadSessionData must run before onResume because it sets
 * viewModel.
 */
package com.lanteria.excelsior.activities

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.ActionAdapter
import com.lanteria.excelsior.adapters.UrgentActionAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.interfaces.NeedsSessionData
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.actionlist.ActionCardType
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.createAlertDialog
import com.lanteria.excelsior.utils.isVisible
import androidx.core.view.isVisible
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.showConfirmDialog
import com.lanteria.excelsior.utils.startAnimation
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.excelsior.viewmodels.ActionListState
import com.lanteria.excelsior.viewmodels.ActionListViewModel
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.PublishReminderError
import com.lanteria.excelsior.viewmodels.PublisherConfigLoadState
import com.lanteria.excelsior.viewmodels.SubscribeError
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Every observer field below is set when the object is built, so each one already exists when
 * loadSessionData registers it, even though it is declared further down. All LiveData is observed
 * with this activity as lifecycle owner, so events reach the handlers only while the screen is
 * started.
 */
class ActionListActivity : NavDrawerActivity(), NeedsSessionData {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ActionListViewModel>

    /**
     * Holds the view model requests and the internet-status subscription so that onStop can end
     * them all at once.
     */
    private val disposableManager by lazy { DisposableManager() }

    /**
     * Each adapter is created on first use, which is in loadSessionData when its event streams are
     * observed.
     */
    private val urgentActionAdapter by lazy { UrgentActionAdapter() }
    private val actionAdapter by lazy { ActionAdapter() }

    private lateinit var viewModel: ActionListViewModel

    /**
     * Wires both adapters' outgoing events to this activity's handlers, attaches the adapters to
     * their RecyclerViews, then creates the view model and observes every result stream it
     * exposes.
     */
    override fun loadSessionData() {
        addContentLayout(R.layout.action_list_content)

        actionAdapter.apply {
            errors.observe(this@ActionListActivity, errorObserver)
            publishReminderEvents.observe(this@ActionListActivity, publishReminderObserver)
            allowClicks.observe(this@ActionListActivity, permissionObserver)
            dismissClicks.observe(this@ActionListActivity, reloadObserver)
        }

        urgentActionAdapter.apply {
            errors.observe(this@ActionListActivity, errorObserver)
            newLeadState.observe(this@ActionListActivity, newLeadObserver)
            corporateUrlCardState.observe(this@ActionListActivity, corporateUrlObserver)
            newCampaignState.observe(this@ActionListActivity, newCampaignObserver)
        }

        findViewById<RecyclerView>(R.id.action_urgent_actions_list).adapter = urgentActionAdapter
        findViewById<RecyclerView>(R.id.action_actions_list).adapter = actionAdapter

        // This needs viewModelFactory, which is only set by the injection inside hasSessionData.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ActionListViewModel::class.java)

        viewModel.apply {
            stateLiveData.observe(this@ActionListActivity, stateObserver)
            dismissedCardLiveData.observe(this@ActionListActivity, actionDismissedObserver)
            subscribeToCampaignLiveData.observe(this@ActionListActivity, actionCardRemovedObserver)
            subscribeErrorLiveData.observe(this@ActionListActivity, subscribeErrorObserver)
            urlActionDoneLiveData.observe(this@ActionListActivity, urgentCountObserver)
            publishReminderDoneLiveData.observe(this@ActionListActivity, weekActionCountObserver)
            publishReminderErrorLiveData.observe(this@ActionListActivity, publishReminderErrorObserver)
            publisherConfigLiveData.observe(this@ActionListActivity, publisherConfigObserver)
        }

        // The Try Again button feeds the view model's retryEvent directly. This subscription is
        // not added to disposableManager, so disposeAll in onStop does not end it.
        findViewById<MaterialButton>(R.id.btnTryAgain).clicks()
                .subscribe(viewModel.retryEvent)
    }

    /**
     * Injection happens as a side effect, whether or not a user exists; the return value only
     * reports whether userService has a user.
     */
    override fun hasSessionData(): Boolean {
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent.actionListComponentBuilder()
                .activity(this).build().inject(this)
        return userService.hasUser()
    }

    override fun clearSessionData() {
        restartToDispatcher()
    }

    override fun onDrawerReady() {
        findViewById<NavigationView>(R.id.navigationView).setCheckedItem(R.id.nv_action_list_item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both new-lead screens are started with ACTION_CARD_REQUEST_CODE, so a successful return
        // from either one shows the same confirmation.
        if (requestCode == ACTION_CARD_REQUEST_CODE && resultCode == RESULT_OK) {
            Snackbar.make(findViewById(R.id.activity_root), getString(R.string.new_lead_added), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume. The request is tracked so that onStop can end
        // it if it is still running.
        disposableManager.addDisposable(viewModel.getActionList())
    }

    override fun onStart() {
        super.onStart()
        // The event bus is subscribed on the IO scheduler and observed on the main thread, so the
        // banner handler can touch views.
        disposableManager.addDisposable(eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe(::handleInternetStatusChange))
    }

    override fun onStop() {
        // This also ends the internet-status subscription added in onStart and any dismiss,
        // subscribe or scheduling request still in flight. onStart and onResume add back the
        // internet-status subscription and the action list request.
        disposableManager.disposeAll()
        super.onStop()
    }

    private val errorObserver = Observer<Throwable> { handleError(it) }

    private val stateObserver = Observer<ActionListState> { handleActionListState(it) }

    private val newLeadObserver = Observer<UrgentActionAdapter.NewLeadState> { handleNewLeadState(it) }

    private val corporateUrlObserver = Observer<UrgentActionAdapter.CorporateUrlCardState> { handleCorporateUrlState(it) }

    private val newCampaignObserver = Observer<UrgentActionAdapter.NewCampaignState> { handleNewCampaignState(it) }

    private val actionCardRemovedObserver = Observer<Int> { handleActionCardRemoved(it) }

    private val subscribeErrorObserver = Observer<SubscribeError> { handleSubscribeError(it) }

    private val publishReminderObserver = Observer<ActionAdapter.PublishReminderState> { handlePublishReminderState(it) }

    private val weekActionCountObserver = Observer<Int> { handleWeekActionCount(it) }

    private val publishReminderErrorObserver = Observer<PublishReminderError> { handlePublishReminderError(it) }

    private val urgentCountObserver = Observer<Int> { handleUrgentCount(it) }

    private val publisherConfigObserver = Observer<PublisherConfigLoadState> { handlePublisherConfigState(it) }

    private val actionDismissedObserver = Observer<Int> { handleActionDismissed(it) }

    private val permissionObserver = Observer<Unit> { handlePermissionRequest(it) }

    private val reloadObserver = Observer<Unit> { handleReload(it) }

    private fun handleError(throwable: Throwable) {
        errorReportingService.recordError(throwable)
    }

    /**
     * The spinner shows only while loading with both adapters empty, so a reload over cards
     * already on screen keeps them visible without a spinner. The error group shows only for
     * ERROR, and the adapters are refilled only on SUCCESS.
     */
    private fun handleActionListState(actionListState: ActionListState?) {
        actionListState?.let { state ->

            findViewById<ProgressBar>(R.id.pbLoading).isVisible =
                    state.loadingStatus == LoadingStatus.LOADING && (actionAdapter.isEmpty() && urgentActionAdapter.isEmpty())

            findViewById<Group>(R.id.groupError).isVisible = state.loadingStatus == LoadingStatus.ERROR

            if (state.loadingStatus == LoadingStatus.SUCCESS) {

                // Null cards are dropped and each card goes to the list its type belongs to. For
                // example, cards [NEW_LEAD, PUBLISH_REMINDER, URL, null] give urgent 2 and weekly
                // 1. A type named in neither filter appears in neither list.
                urgentActionAdapter.submitList(state.actionCards.asSequence().filterNotNull().filter { actionCard: ActionCard ->
                    actionCard.type == ActionCardType.NEW_LEAD ||
                            actionCard.type == ActionCardType.SETUP_MAIL ||
                            actionCard.type == ActionCardType.CAMPAIGN ||
                            actionCard.type == ActionCardType.URL
                }.toList())
                actionAdapter.submitList(state.actionCards.asSequence().filterNotNull().filter { actionCard: ActionCard ->
                    actionCard.type == ActionCardType.PUBLISH_REMINDER ||
                            actionCard.type == ActionCardType.CONTACTS_PERMISSION
                }.toMutableList())

                findViewById<TextView>(R.id.tvUrgentActionsLabel).isVisible = !urgentActionAdapter.isEmpty()
                // The count is passed both as the plural quantity and as the format argument, so 1
                // and 3 pick different plural forms with the number filled in.
                findViewById<TextView>(R.id.tvUrgentActionsLabel).text = resources.getQuantityString(
                        R.plurals.urgent_actions_header,
                        urgentActionAdapter.itemCount,
                        urgentActionAdapter.itemCount)

                findViewById<TextView>(R.id.tvActionForWeekLabel).isVisible = !actionAdapter.isEmpty()
                findViewById<TextView>(R.id.tvActionForWeekLabel).text = resources.getQuantityString(
                        R.plurals.actions_header,
                        actionAdapter.itemCount,
                        actionAdapter.itemCount)
            }

            // hasLoaded is also true when cards are already shown. A later LOADING or ERROR state
            // therefore keeps the lists on screen instead of hiding them.
            updateEmptyState(urgentActionAdapter.itemCount,
                    actionAdapter.itemCount,
                    state.loadingStatus == LoadingStatus.SUCCESS || !actionAdapter.isEmpty() || !urgentActionAdapter.isEmpty())
        }
    }

    /**
     * Both navigation intents pass the card under the "newLead" extra and use the shared request
     * code. REORDER_TO_FRONT brings an existing instance of the target activity forward rather
     * than stacking a new one.
     */
    private fun handleNewLeadState(newLeadState: UrgentActionAdapter.NewLeadState?) {
        newLeadState?.let {
            when (it.intent) {
                UrgentActionAdapter.NewLeadIntent.VIEW_DETAILS -> {
                    val intent = Intent(this@ActionListActivity, WebContactActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent.putExtra("newLead", newLeadState.actionCard)
                    startActivityForResult(intent, ACTION_CARD_REQUEST_CODE, null)
                }
                UrgentActionAdapter.NewLeadIntent.FOLLOW_UP -> {
                    val intent = Intent(this@ActionListActivity, FollowUpActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent.putExtra("newLead", newLeadState.actionCard)
                    startActivityForResult(intent, ACTION_CARD_REQUEST_CODE, null)
                }
                // Dismissal runs only after the user confirms. Its result comes back through
                // dismissedCardLiveData to handleActionDismissed, which reloads the whole list.
                UrgentActionAdapter.NewLeadIntent.DISMISS -> {
                    newLeadState.actionCard?.let { actionCard ->

                        showConfirmDialog(getString(R.string.action_dismissal_title),
                                getString(R.string.escelsiorUINewLeadDismissTitle),
                                getString(R.string.dismiss),
                                getString(R.string.cancel),
                                {
                                    disposableManager.addDisposable(viewModel.dismissActionCard(actionCard.id))
                                })
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Handles a successful campaign subscription. The card is removed locally instead of reloading
     * the list, and the urgent header and empty state are recomputed from the new counts.
     */
    private fun handleActionCardRemoved(actionRemovedId: Int) {
        Snackbar.make(findViewById(R.id.activity_root), getString(R.string.change_completed), Snackbar.LENGTH_LONG).show()

        urgentActionAdapter.removeById(actionRemovedId)

        findViewById<TextView>(R.id.tvUrgentActionsLabel).isVisible = !urgentActionAdapter.isEmpty()
        findViewById<TextView>(R.id.tvUrgentActionsLabel).text = resources.getQuantityString(
                R.plurals.urgent_actions_header,
                urgentActionAdapter.itemCount,
                urgentActionAdapter.itemCount)

        updateEmptyState(urgentActionAdapter.itemCount, actionAdapter.itemCount, true)
    }

    /**
     * Handles the open and dismiss actions of a corporate URL card.
     */
    private fun handleCorporateUrlState(corporateUrlCardState: UrgentActionAdapter.CorporateUrlCardState?) {
        corporateUrlCardState?.let {
            when (it.intent) {
                UrgentActionAdapter.CorporateUrlIntent.URL_ACTION -> {
                    // The card must be an ActionCard.CorporateUrl: the cast throws for any other
                    // type or for null. After the cast, Kotlin treats it.actionCard as non-null in
                    // the markCardAsDone call.
                    val actionCard = it.actionCard as ActionCard.CorporateUrl
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionCard.actionUrl)))
                    // The link is opened first, then the card is marked done. The finished request
                    // arrives as an id on urlActionDoneLiveData, which handleUrgentCount uses to
                    // remove the card.
                    disposableManager.addDisposable(viewModel.markCardAsDone(it.actionCard.id))
                }
                UrgentActionAdapter.CorporateUrlIntent.DISMISS -> {
                    it.actionCard?.let { actionCard ->
                        showConfirmDialog(getString(R.string.action_dismissal_title),
                                getString(R.string.escelsiorUINewLeadDismissTitle),
                                getString(R.string.dismiss),
                                getString(R.string.cancel),
                                {
                                    disposableManager.addDisposable(viewModel.dismissActionCard(actionCard.id))
                                })
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Subscribing starts at once with no confirmation. Dismissing asks first, with a title but no
     * message.
     */
    private fun handleNewCampaignState(newCampaignState: UrgentActionAdapter.NewCampaignState?) {
        newCampaignState?.let { theState ->
            when (theState.intent) {
                UrgentActionAdapter.NewCampaignIntent.SUBSCRIBE -> {
                    theState.actionCard?.let { campaign ->
                        disposableManager.addDisposable(viewModel.subscribeToCampaign(campaign))
                    }
                }
                UrgentActionAdapter.NewCampaignIntent.DISMISS -> {
                    theState.actionCard?.let { campaign ->
                        showConfirmDialog(getString(R.string.action_dismissal_title),
                                null,
                                getString(R.string.dismiss),
                                getString(R.string.cancel),
                                {
                                    disposableManager.addDisposable(viewModel.dismissActionCard(campaign.id))
                                })
                    }
                }
                // The preview opens only when the campaign's next content has a link; otherwise
                // the click does nothing.
                UrgentActionAdapter.NewCampaignIntent.PREVIEW_LINK -> {
                    theState.actionCard?.nextContent?.link?.let {
                        openCustomTab(it, R.color.colorPrimary)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Rebinds the card whose subscription failed so it is drawn again from the adapter's data, and
     * shows a general error.
     */
    private fun handleSubscribeError(subscribeError: SubscribeError) {
        urgentActionAdapter.refreshById(subscribeError.actionCardId)
        Snackbar.make(findViewById(R.id.activity_root), getString(R.string.error_general), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Despite the name, the value is the id of the URL card just marked done. The card is removed
     * from the urgent list and the header and empty state are recomputed.
     */
    private fun handleUrgentCount(actionRemovedId: Int?) {
        actionRemovedId?.let {
            urgentActionAdapter.removeById(it)

            findViewById<TextView>(R.id.tvUrgentActionsLabel).isVisible = !urgentActionAdapter.isEmpty()
            findViewById<TextView>(R.id.tvUrgentActionsLabel).text = resources.getQuantityString(
                    R.plurals.urgent_actions_header,
                    urgentActionAdapter.itemCount,
                    urgentActionAdapter.itemCount)

            updateEmptyState(urgentActionAdapter.itemCount, actionAdapter.itemCount, true)
        }
    }

    /**
     * The value is the id of the reminder card whose posts were scheduled. That card leaves the
     * weekly list and the weekly header is updated.
     */
    private fun handleWeekActionCount(actionRemovedId: Int?) {
        actionRemovedId?.let {
            Snackbar.make(findViewById(R.id.activity_root), getString(R.string.reminder_scheduled), Snackbar.LENGTH_LONG).show()

            actionAdapter.removeCardById(it)

            findViewById<TextView>(R.id.tvActionForWeekLabel).isVisible = !actionAdapter.isEmpty()
            findViewById<TextView>(R.id.tvActionForWeekLabel).text = resources.getQuantityString(
                    R.plurals.actions_header,
                    actionAdapter.itemCount,
                    actionAdapter.itemCount)

            updateEmptyState(urgentActionAdapter.itemCount, actionAdapter.itemCount, true)
        }
    }

    /**
     * Rebinds the reminder card whose scheduling failed so it is drawn again from the adapter's
     * data.
     */
    private fun handlePublishReminderError(publishReminderError: PublishReminderError?) {
        publishReminderError?.let {
            Snackbar.make(findViewById(R.id.activity_root), getString(R.string.error_general), Snackbar.LENGTH_LONG).show()

            actionAdapter.notifyCardChangedById(it.actionCardId)
        }
    }

    /**
     * Latest scheduling request. It is also added to disposableManager, so onStop ends it as well;
     * disposing an already disposed request has no effect.
     */
    private var publishReminderDisposable: Disposable? = null

    private fun handlePublishReminderState(publishReminderState: ActionAdapter.PublishReminderState?) {
        publishReminderState?.let { theState ->
            when (theState.intent) {
                ActionAdapter.PublishReminderIntent.DISMISS -> {
                    theState.actionCardId?.let { actionCardId ->
                        showConfirmDialog(getString(R.string.action_dismissal_title),
                                getString(R.string.escelsiorUINewLeadDismissWeekTitle),
                                getString(R.string.dismiss),
                                getString(R.string.cancel),
                                {
                                    disposableManager.addDisposable(viewModel.dismissActionCard(actionCardId))
                                })
                    }
                }
                ActionAdapter.PublishReminderIntent.SCHEDULE -> {
                    // A null or empty posts list sends no request.
                    theState.posts?.takeIf { it.isNotEmpty() }?.let { posts ->
                        // Only one scheduling request runs at a time
                        publishReminderDisposable?.dispose()
                        publishReminderDisposable = viewModel.publishReminder(posts)
                        publishReminderDisposable?.let { disposableManager.addDisposable(it) }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Shows or hides the offline banner from the status carried by the event.
     */
    private fun handleInternetStatusChange(event: InternetStatusChangeEvent) {
        connectivityHelper.setOfflineBannerVisibility(this, event.internetStatus.status)
    }

    /**
     * A loaded config is handed to both adapters. If setup info could not be loaded, the dialog's
     * action logs the user out and closes this screen.
     */
    private fun handlePublisherConfigState(publisherConfigState: PublisherConfigLoadState) {
        publisherConfigState.publisherConfig?.let { config ->
            actionAdapter.publisherConfig = config
            urgentActionAdapter.publisherConfig = config
        }
        if (publisherConfigState.shouldShowGetSetupInfoErrorDialog) {
            createAlertDialog(R.string.error_general, R.string.login_check_connect, false) {
                handleLogout(true)
                finish()
            }
        }
    }

    /**
     * A dismissal reloads the full list from the view model rather than removing one card locally.
     */
    private fun handleActionDismissed(actionDismissedId: Int?) {
        actionDismissedId?.let {
            Snackbar.make(findViewById(R.id.activity_root), getString(R.string.action_dismissal_success), Snackbar.LENGTH_LONG).show()
            disposableManager.addDisposable(viewModel.getActionList())
        }
    }

    private fun handlePermissionRequest(unit: Unit?) {
        // Asks for both contacts permissions in one request with request code 1.
        unit?.let { requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), 1) }
    }

    /**
     * Dismissing the contacts permission card goes to the view model first, then the list is
     * fetched again so the change is reflected.
     */
    private fun handleReload(unit: Unit?) {
        unit?.let {
            viewModel.dismissContactsCard()
            disposableManager.addDisposable(viewModel.getActionList())
        }
    }

    /**
     * True after an update that had at least one card. It starts false, so a screen that is empty
     * on first load does not play the animation.
     */
    private var emptyAnimationPending: Boolean = false

    /**
     * The scroll view and the empty group are both hidden until hasLoaded; once loaded, exactly
     * one of them is visible, chosen by whether both counts are zero.
     */
    private fun updateEmptyState(urgentCount: Int, actionCount: Int, hasLoaded: Boolean) {
        val isEmptyState = urgentCount == 0 && actionCount == 0

        findViewById<NestedScrollView>(R.id.svActionLists).isVisible = hasLoaded && !isEmptyState
        findViewById<Group>(R.id.groupEmptyActions).isVisible = hasLoaded && isEmptyState

        // The empty-state animation plays only when the list has just become empty
        if (findViewById<Group>(R.id.groupEmptyActions).isVisible && emptyAnimationPending) {
            // Example: an update with 2 urgent cards sets the flag; the next loaded update with 0
            // and 0 plays the animation and clears it; later empty updates do not replay it.
            val animation = AnimatedVectorDrawableCompat.create(this, R.drawable.action_empty_woman)

            if (animation != null) {
                animation.startAnimation(findViewById<ImageView>(R.id.ivNoActions))
            }
        }

        // This is updated even when hasLoaded is false, so an empty update before loading also
        // clears the flag.
        emptyAnimationPending = !isEmptyState
    }

    companion object {
        /**
         * Shared by both new-lead screens so onActivityResult can recognise either one.
         */
        private const val ACTION_CARD_REQUEST_CODE = 100
    }
}
