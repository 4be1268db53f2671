/*
 * Runs a two-tab contacts screen (business and local lists in a ViewPager) inside the
 * navigation-drawer shell once session data is available. hasSessionData builds the contacts
 * component and injects the fragments, view-model factory and services into this activity, and
 * loadSessionData relies on those lateinit fields to wire the pager, tabs, view-model observers
 * and offline banner. The toolbar SearchView sends debounced query text to both fragments and
 * stores it in searchQuery, so a rebuilt menu gets the query back. Closing the search resets the
 * local list and the tab titles. Rx subscriptions are disposed in onDestroy.
 */
package com.lanteria.excelsior.activities

import android.content.Intent
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.ContactsPagerAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.fragments.BusinessContactsFragment
import com.lanteria.excelsior.fragments.LocalContactsFragment
import com.lanteria.excelsior.interfaces.NeedsSessionData
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.excelsior.viewmodels.ContactsViewModel
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ContactsActivity : NavDrawerActivity(), SearchView.OnCloseListener, NeedsSessionData {

    companion object {
        /**
         * Milliseconds the query text must stay unchanged before a search runs, so typing "abc"
         * within 100 ms gives one search for "abc".
         */
        private const val DEBOUNCE_TIME = 100L
    }

    @Inject lateinit var businessContactsFragment: BusinessContactsFragment

    @Inject lateinit var localContactsFragment: LocalContactsFragment

    @Inject lateinit var viewModelFactory: ViewModelFactory<ContactsViewModel>
    private lateinit var viewModel: ContactsViewModel
    private lateinit var tlSlidingTabs: TabLayout

    /**
     * Holds the event-bus subscription and is created on first use; disposeAll in onDestroy ends
     * it.
     */
    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    /**
     * Kept apart from disposableManager because onCreateOptionsMenu can run more than once; each
     * run disposes the previous stream so two searches never update the fragments together.
     */
    private var searchDisposable: Disposable? = null

    // The tab bar is inserted into the shared app bar, right below the toolbar
    private fun addTabLayout() {
        val appBar = findViewById<AppBarLayout>(R.id.app_bar)
        tlSlidingTabs = TabLayout(this, null, R.style.SlidingTabs)
        // Index 1 puts the tabs after the app bar's first child.
        appBar.addView(tlSlidingTabs, 1)
    }

    override fun loadSessionData() {
        addContentLayout(R.layout.activity_contacts)
        addTabLayout()

        // The injected fragment instances go into the adapter, so the same objects later get the
        // search text.
        findViewById<ViewPager>(R.id.viewPager).adapter =
                ContactsPagerAdapter(supportFragmentManager, this,
                        businessContactsFragment, localContactsFragment)
        // Tab titles set here are later overwritten by the count observers and by onClose.
        tlSlidingTabs.setupWithViewPager(findViewById(R.id.viewPager))
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)
        viewModel.firstItemPosition.observe(this, businessCountObserver)
        viewModel.lastItemPosition.observe(this, localCountObserver)
        // The offline banner touches views, so events are delivered on the main thread.
        disposableManager.addDisposable(eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe {
                    connectivityHelper.setOfflineBannerVisibility(this, it.internetStatus.status)
                })
    }

    /**
     * Building the component and calling inject fills the lateinit fields as a side effect; the
     * Boolean result comes from userService.hasUser().
     */
    override fun hasSessionData() =
            (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                    .contactsComponentBuilder().activity(this).build().inject(this).run {
                userService.hasUser()
            }

    override fun clearSessionData() = restartToDispatcher()

    override fun onDrawerReady() {
        findViewById<NavigationView>(R.id.navigationView).setCheckedItem(R.id.nv_contacts_item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_contacts, menu)
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setOnCloseListener(this)
        searchView.queryHint = getString(R.string.search_hint)
        // Integer.MAX_VALUE lets the expanded search view use the whole toolbar width.
        searchView.maxWidth = Integer.MAX_VALUE
        // Restores a query that was active before the menu was rebuilt.
        if (searchQuery.isNotBlank()) {
            searchView.setQuery(searchQuery, false)
            searchView.isIconified = false
        }
        searchDisposable?.dispose()
        searchDisposable = searchView.queryTextChanges()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter { !searchView.isIconified }
                .observeOnMainThread().subscribe({
                    searchQuery = it.toString()
                    // A blank query is handled like closing the search, and the blank text is
                    // still passed on to both fragments.
                    if (searchQuery.isBlank()) {
                        onClose()
                    }
                    businessContactsFragment.setSearchText(it.toString())
                    localContactsFragment.search(it.toString())
                }, { errorReportingService.recordError(it) })
        return true
    }

    // The business list starts the add-contact editor from this activity (request 222), so its result
    // arrives here; the fragment's own handler reloads the list.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        businessContactsFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        disposableManager.disposeAll()
        super.onDestroy()
    }

    /**
     * Empty means no search is active. The query stream writes it, onClose clears it and
     * onCreateOptionsMenu reads it.
     */
    private var searchQuery: String = ""

    override fun onClose(): Boolean {
        searchQuery = ""
        localContactsFragment.loadContacts()
        tlSlidingTabs.getTabAt(0)?.text = getString(R.string.business_tab)
        tlSlidingTabs.getTabAt(1)?.text = getString(R.string.local_tab)
        // Returning false lets the SearchView do its default close handling.
        return false
    }

    // Shows the number of results next to the tab titles
    private val businessCountObserver = Observer<Int> {
        // Null values are skipped; a value of 5 turns the first tab title into the business title
        // followed by " (5)".
        it?.let { tlSlidingTabs.getTabAt(0)?.text = "${getString(R.string.business_tab)} ($it)" }
    }

    private val localCountObserver = Observer<Int> {
        it?.let { tlSlidingTabs.getTabAt(1)?.text = "${getString(R.string.local_tab)} ($it)" }
    }
}
