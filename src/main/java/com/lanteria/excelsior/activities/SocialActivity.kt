/*
 * Shows a paged library of social content that the user can search, filter, preview and publish.
 * Once session data is available, loadSessionData wires up the views and starts observing the view
 * model's publisher config. The first non-null config is stored, narrows the filter to its
 * accounts and starts the first searchContent. Each searchContent pushes the current filter and
 * query into the view model and observes the resulting paged list, initial and paging network
 * states and metadata, which drive the list, refresh spinner, error and empty layouts and the
 * new-post button. Adapter intents, the filter dialog, the search box and a suggested-content id
 * all end in either a new search or launchPublisherActivity, which needs publisherConfig set and
 * otherwise shows a dialog that logs the user out.
 */
package com.lanteria.excelsior.activities

import androidx.paging.PagedList
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.PostLibraryAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.dialogs.ContentPreviewDialog
import com.lanteria.excelsior.dialogs.ContentSearchDialog
import com.lanteria.excelsior.dialogs.RateMyAppDialog
import com.lanteria.excelsior.interfaces.NeedsSessionData
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.ContentFilter
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.responses.ContentMetaData
import com.lanteria.excelsior.models.responses.PeakTimes
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.createAlertDialog
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.PublisherConfigState
import com.lanteria.excelsior.viewmodels.SocialViewModel
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.utils.subscribeOnIo
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.jakewharton.rxbinding2.view.clicks
import hotchemi.android.rate.AppRate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SocialActivity : NavDrawerActivity(), NeedsSessionData, SearchView.OnQueryTextListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu is inflated; it is made
     * visible once content metadata arrives.
     */
    private var searchMenuItem: MenuItem? = null
    /**
     * Canonical names of the network types from the latest metadata, handed to the search dialog;
     * null until metadata has loaded.
     */
    private var networkTypes: List<String>? = null
    private var peakTimes: PeakTimes? = null
    /**
     * Every read outside onPublisherConfigChanged is guarded by isInitialized, because the config
     * arrives asynchronously from the view model.
     */
    private lateinit var publisherConfig: PublisherConfig
    /**
     * Filled by inject(this) in hasSessionData; because viewModel is built lazily from this
     * factory, viewModel must not be touched before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SocialViewModel>
    private val disposableManager by lazy { DisposableManager() }
    private val postLibraryAdapter by lazy { PostLibraryAdapter() }
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SocialViewModel::class.java)
    }
    /**
     * Replaced wholesale by the search dialog's result; its networks are also updated in place
     * whenever a publisher config arrives.
     */
    private var contentFilter: ContentFilter = ContentFilter()
    /**
     * An empty string means no text search; it is set from debounced search-box changes and reset
     * when the search item collapses.
     */
    private var searchQuery: String = ""
    /**
     * Makes only the first publisher config start a search; searchContent clears it, so later
     * searches come from refresh, filter, search box or the retry button.
     */
    private var firstLoad: Boolean = true

    /**
     * Observers are kept as fields so repeated observe calls reuse one instance per stream;
     * LiveData ignores re-adding an observer already attached to the same owner.
     */
    private val singleContentObserver =
        Observer<SocialViewModel.SingleContentState> { onSingleContentChanged(it) }
    private val contentListObserver = Observer<PagedList<Content>> { postLibraryAdapter.submitList(it) }

    private val publisherConfigObserver =
        Observer<PublisherConfigState> { onPublisherConfigChanged(it) }

    private val networkStateObserver =
        Observer<PagedNetworkState> { onNetworkStateChanged(it) }

    private val pagingStateObserver =
        Observer<PagedNetworkState> { onPagingStateChanged(it) }

    private val metaDataObserver =
        Observer<ContentMetaData> { bindContentMetaData(it) }

    private val filterObserver =
        Observer<ContentFilter> { onFilterChanged(it) }

    private val postLibraryStateObserver =
        Observer<PostLibraryAdapter.PostLibraryState> { onPostLibraryIntent(it) }

    /**
     * Without a publisher config the publisher cannot be opened, so the logout dialog is shown
     * instead.
     */
    private fun launchPublisherActivity(content: Content, peakTimes: PeakTimes?) {
        if (::publisherConfig.isInitialized) {
            val intent = Intent(this, PublisherActivity::class.java)
            intent.putExtra("content", content)
            intent.putExtra("peakTimes", peakTimes)
            intent.putExtra("publisherConfig", publisherConfig)
            startActivityForResult(intent, -1, null)
        } else {
            showDispatchDialog()
        }
    }

    /**
     * Only content without publishOnTimestamp can be published, so scheduled posts ignore the
     * publish intent; image previews are silently skipped until a config has arrived.
     */
    private fun onPostLibraryIntent(state: PostLibraryAdapter.PostLibraryState) {
        when (state.postLibraryIntent) {
            PostLibraryAdapter.PostLibraryIntent.PUBLISH_CONTENT -> {
                if (state.content.publishOnTimestamp == null) {
                    launchPublisherActivity(state.content, peakTimes)
                }
            }
            PostLibraryAdapter.PostLibraryIntent.PREVIEW_LINK -> {
                state.content.linkURL?.let {
                    openCustomTab(it, 2131099891)
                }
            }
            PostLibraryAdapter.PostLibraryIntent.PREVIEW_IMAGE -> {
                if (::publisherConfig.isInitialized) {
                    ContentPreviewDialog.newInstance(
                        state.content, peakTimes, false, publisherConfig
                    ).show(supportFragmentManager, "ContentPreviewDialog")
                }
            }
            null -> Unit
        }
    }

    /**
     * One state can carry both a config and the error flag; the config is applied first, then the
     * dialog is shown.
     */
    private fun onPublisherConfigChanged(state: PublisherConfigState) {
        if (state.publisherConfig != null) {
            publisherConfig = state.publisherConfig
            // Narrows the filter to the configured accounts before the first search runs, so that
            // search already uses them.
            contentFilter.updateNetworks(publisherConfig.accounts)
            updateFabVisibility()
            if (firstLoad) {
                searchContent()
            }
        }
        if (state.shouldShowGetSetupInfoErrorDialog) {
            showDispatchDialog()
        }
    }

    /**
     * Each call makes the view model rebuild its list state, then attaches the observers to the
     * new state's LiveData; if contentListState is null nothing is observed, but firstLoad is
     * still cleared.
     */
    private fun searchContent() {
        viewModel.setContentFilter(contentFilter, searchQuery)
        viewModel.contentListState?.let {
            it.pagedList
                .observe(this, contentListObserver)
            it.initialState.observe(this, networkStateObserver)
            it.paginatedState.observe(this, pagingStateObserver)
            it.metaLiveData.observe(this, metaDataObserver)
        }
        firstLoad = false
    }

    /**
     * monitor lets AppRate record this launch; the dialog appears only when its conditions are met
     * and the activity is not already finishing.
     */
    private fun showRateDialogIfNeeded() {
        AppRate.with(this).run {
            monitor()
            if (shouldShowRateDialog() && !isFinishing) {
                RateMyAppDialog.createRateMyAppDialog(this@SocialActivity).show()
            }
        }
    }

    private fun setupToolbar() {
        val myToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    /**
     * The dialog's action logs the user out through DispatcherActivity and then closes this
     * activity.
     */
    private fun showDispatchDialog() =
        createAlertDialog(2131689852, 2131689771, false) {
            DispatcherActivity.logout(
                this@SocialActivity, loginService, true, vault
            )
            finish()
        }

    /**
     * Only a successful load that has a response opens the publisher, using the peak times from
     * that response's own metadata rather than those from the list.
     */
    private fun onSingleContentChanged(state: SocialViewModel.SingleContentState) {
        if (state.loadingStatus == LoadingStatus.SUCCESS && state.singleContentResponse != null) {
            launchPublisherActivity(
                state.singleContentResponse.data,
                state.singleContentResponse.meta.peakTimes
            )
        }
    }

    /**
     * Stores network types and peak times for the filter dialog and publishing; throttled FAB
     * clicks open the publisher with a blank Content.
     */
    private fun bindContentMetaData(metaData: ContentMetaData) {
        networkTypes = metaData.networkTypes.map { it.canonicalName }
        peakTimes = metaData.peakTimes
        val fab = findViewById<FloatingActionButton>(R.id.fabNewPost)
        disposableManager.addDisposable(
            fab.clicks()
                .throttleFirstWindow()
                .subscribe {
                    launchPublisherActivity(Content(), metaData.peakTimes)
                }
        )
        // networkTypes has just been assigned, so the filter item becomes visible whenever
        // metadata arrives and the menu already exists.
        searchMenuItem?.isVisible = networkTypes != null
    }

    /**
     * For example, if the config allows new posts but the initial load is still LOADING, the
     * button stays hidden; both config and network-state changes call this so either can change
     * it.
     */
    private fun updateFabVisibility() {
        val fabNewPost = findViewById<FloatingActionButton>(R.id.fabNewPost)
        val state = viewModel.contentListState?.initialState?.value
        fabNewPost.setVisible(state?.loadingStatus == LoadingStatus.SUCCESS &&
                (if (::publisherConfig.isInitialized) publisherConfig.isNewSocialPostAllowed else false))
    }

    /**
     * Pull-to-refresh reruns the search with the current filter and query.
     */
    override fun onRefresh() {
        searchContent()
    }

    /**
     * The content layout must be added first, because every findViewById below depends on it.
     */
    override fun loadSessionData() {
        addContentLayout(2131492919)
        setupToolbar()
        showRateDialogIfNeeded()

        // Setup view model
        viewModel.publisherConfigStateLiveData.observe(this, publisherConfigObserver)
        postLibraryAdapter.intents
            .observe(this, postLibraryStateObserver)

        // Adapter retries go to the view model's retry, whereas the error layout's button below
        // reruns the whole search.
        postLibraryAdapter.retryEvents.observe(this) { viewModel.retryContentList() }

        // Connectivity events are switched to the main thread because the offline banner changes
        // views.
        disposableManager.addDisposable(
            eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe {
                    connectivityHelper.setOfflineBannerVisibility(
                        this@SocialActivity,
                        it.internetStatus.status
                    )
                }
        )
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)

        findViewById<RecyclerView>(R.id.postLibraryRecyclerView).apply {
            adapter = postLibraryAdapter
        }

        // Setup error handlers
        disposableManager.addDisposable(
            findViewById<MaterialButton>(R.id.btnTryAgain).clicks().subscribe {
                searchContent()
            }
        )
    }

    /**
     * Builds the social component and injects before returning, so the factory is ready before
     * loadSessionData; the result is whether a user exists.
     */
    override fun hasSessionData(): Boolean {
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
            .socialComponentBuilder().activity(this)
            .build()
            .inject(this)
        return userService.hasUser()
    }

    override fun clearSessionData() {
        restartToDispatcher()
    }

    override fun onDrawerReady() {
        val navigationView = findViewById<NavigationView>(R.id.navigationView)
        navigationView.setCheckedItem(R.id.nv_social_item)
    }

    /**
     * action_social_feed_search opens the filter dialog, while action_search hosts the SearchView
     * used for text queries.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131558412, menu)
        searchMenuItem = menu.findItem(R.id.action_social_feed_search)

        val searchItem = menu.findItem(R.id.action_search)
        searchItem.setOnActionExpandListener(
            object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                    val searchView = searchItem.actionView as SearchView
                    searchView.findViewById<EditText>(R.id.search_src_text).setTextColor(
                        Color.BLACK
                    )

                    // Typing "sale" quickly yields one search, 500 ms after the last keystroke;
                    // blank text or a repeat of the current query starts none, and events arriving
                    // after the view is iconified are dropped.
                    searchView.queryTextChangeEvents()
                        .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS, Schedulers.io())
                        .filter { !searchView.isIconified }
                        .observeOnMainThread()
                        .subscribe {
                            val query = it.queryText.toString()
                            if (query != searchQuery && query.isNotBlank()) {
                                searchQuery = query
                                searchContent()
                            }
                        }

                    return true
                }

                // Only an active query is cleared, which avoids a redundant search when nothing
                // was typed.
                override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                    if (searchQuery.isNotBlank()) {
                        searchQuery = ""
                        searchContent()
                    }

                    return true
                }
            })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Subscriptions are disposed before super so none of them outlive the activity.
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_social_feed_search -> {
                // The dialog's chosen filter reaches onFilterChanged, which replaces the filter
                // and searches again.
                val dialog = ContentSearchDialog.newInstance(contentFilter, networkTypes)
                dialog.run {
                    contentFilterLiveData.observe(this@SocialActivity, filterObserver)
                    show(supportFragmentManager, "ContentSearchDialog")
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Zero means no suggested content was passed in.
        val suggestedContentId = intent.getIntExtra("suggestedContentId", 0)

        if (suggestedContentId != 0) {
            // Removing the extra stops the same content from being loaded again on the next
            // resume.
            intent.removeExtra("suggestedContentId")
            disposableManager.addDisposable(viewModel.loadSingleContent(suggestedContentId))
            viewModel.singleContentLiveData.observe(this, singleContentObserver)
        }
    }

    fun isNavigationEnabled(): Boolean {
        return true
    }

    private fun onFilterChanged(filter: ContentFilter) {
        contentFilter = filter
        searchContent()
    }

    /**
     * Maps the initial-load state onto the views: a spinner while LOADING and the error group on
     * ERROR. On SUCCESS with an EMPTY list, the list is hidden and one empty layout is shown. With
     * a scheduled filter, for example, groupNoScheduled is shown and groupNoPosts is hidden.
     */
    private fun onNetworkStateChanged(networkState: PagedNetworkState) {
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        swipe.isRefreshing = networkState.loadingStatus == LoadingStatus.LOADING
        updateFabVisibility()

        // error layout
        val groupError = findViewById<Group>(R.id.groupError)
        groupError.setVisible(networkState.loadingStatus == LoadingStatus.ERROR)

        // empty list layout
        val isEmpty = networkState.loadingStatus == LoadingStatus.SUCCESS &&
                networkState.listStatus == ListStatus.EMPTY

        val postList = findViewById<RecyclerView>(R.id.postLibraryRecyclerView)
        postList.setVisible(!isEmpty)
        val emptyPost = findViewById<Group>(R.id.groupNoPosts)
        emptyPost.setVisible(isEmpty && !contentFilter.getIsScheduled())
        val emptyScheduledPost = findViewById<Group>(R.id.groupNoScheduled)
        emptyScheduledPost.setVisible(isEmpty && contentFilter.getIsScheduled())
    }

    // Required by SearchView.OnQueryTextListener. Nothing registers this activity as that listener,
    // so both leave the event to the SearchView.
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean = false

    /**
     * Only the loading status of later page loads reaches the adapter; the initial load is handled
     * in onNetworkStateChanged.
     */
    private fun onPagingStateChanged(networkState: PagedNetworkState) =
        postLibraryAdapter.setNetworkState(networkState.loadingStatus)

    companion object {
        // Milliseconds of typing inactivity before a search-box change starts a search.
        private const val DEBOUNCE_TIME = 500L
    }
}
