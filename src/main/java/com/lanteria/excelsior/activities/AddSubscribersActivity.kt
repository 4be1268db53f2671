/*
 * Shows an email campaign's subscribers on two tabs, business and local, in a ViewPager under a
 * toolbar titled with the campaign name. A search box in the toolbar waits for typing to pause,
 * then sends the query on the main thread to both tab fragments and keeps it in searchQuery.
 * Closing the search, or clearing its text, resets the query, reloads the local subscribers and
 * restores the plain tab labels. Counts from the view model's LiveData are added to the tab
 * labels.
 */
package com.lanteria.excelsior.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.google.android.material.tabs.TabLayout
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.AddSubscribersFragmentAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment
import com.lanteria.excelsior.fragments.LocalSubscribersFragment
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.utils.observeOnMainObservable
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Debounce window in milliseconds: a query is sent only after 500 ms pass with no further text
 * change.
 */
private const val INPUT_WINDOW: Long = 500

class AddSubscribersActivity : AppCompatActivity(), SearchView.OnCloseListener {

    companion object

    @Inject
    lateinit var emailCampaign: EmailCampaign

    @Inject
    lateinit var businessSubscribersFragment: BusinessSubscribersFragment

    @Inject
    lateinit var localSubscribersFragment: LocalSubscribersFragment

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AddSubscribersViewModel>

    private lateinit var viewModel: AddSubscribersViewModel

    @Inject
    lateinit var errorReportingService: ErrorReportingService

    /**
     * Kept so that a rebuilt options menu can reopen the search box with the same text.
     */
    private var searchQuery = ""

    /**
     * The injection must run before any injected lateinit field is used (campaign name, fragments,
     * factory); reading one earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as HearsayEngageApp).engageAppComponent
                .appUserService
                .groupComponent
                .addSubscribersComponentBuilder()
                .activity(this)
                .build()
                .inject(this)

        setContentView(R.layout.activity_add_subscribers)

        // Linking the tabs before the adapter is set is fine, because setupWithViewPager also
        // follows later adapter changes and builds the tabs then.
        findViewById<TabLayout>(R.id.H1)
                .setupWithViewPager(findViewById<androidx.viewpager.widget.ViewPager>(R.id.f3))

        setSupportActionBar(findViewById<Toolbar>(R.id.O1))
        supportActionBar?.let {
            it.setTitle(emailCampaign.name)
            it.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<androidx.viewpager.widget.ViewPager>(R.id.f3)
                .setAdapter(AddSubscribersFragmentAdapter(supportFragmentManager,
                        this,
                        businessSubscribersFragment,
                        localSubscribersFragment))

        findViewById<androidx.viewpager.widget.ViewPager>(R.id.f3)
                .addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    // Page 0 makes the business fragment refresh; any other page makes the local
                    // fragment stop loading.
                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            businessSubscribersFragment.refresh()
                        } else {
                            localSubscribersFragment.stopLoadingSubscribers()
                        }
                    }
                })

        // The factory builds the view model, which outlives configuration changes; both observers
        // are tied to this activity's lifecycle.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddSubscribersViewModel::class.java)
        viewModel.subscribersCountLiveData.observe(this, businessCountObserver)
        viewModel.subscriberErrorLiveData.observe(this, localCountObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_in_subscriber_list, menu)

        val searchMenuItem: MenuItem = menu.findItem(R.id.action_search)

        val searchView: SearchView = searchMenuItem.actionView as SearchView
        searchView.setOnCloseListener(this)

        searchView.setQueryHint(getString(R.string.search_subscribers))
        // Lets the expanded search box take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE)

        // Brings back an earlier non-blank query and expands the box so the user sees it.
        if (searchQuery.isNotBlank()) {
            searchView.setQuery(searchQuery, false)
            searchView.setIconified(false)
        }

        // queryTextChanges emits the current text at once, and the filter drops it while the box
        // is collapsed. Debouncing runs on the io scheduler, so results are moved to the main
        // thread before the fragments or views are touched. Errors go to the error reporting
        // service.
        searchView.queryTextChanges()
                .debounce(INPUT_WINDOW, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter { !searchView.isIconified }
                .observeOnMainObservable()
                .subscribe(
                        { query ->
                            searchQuery = query.toString()
                            // A blank query resets the tabs through onClose, but it is still
                            // passed to both fragments.
                            if (searchQuery.isBlank()) {
                                onClose()
                            }
                            businessSubscribersFragment.search(query.toString())
                            localSubscribersFragment.onSearchTextChanged(query.toString())
                        },
                        { throwable -> errorReportingService.recordError(throwable) })

        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning false lets SearchView go on with its default collapse.
     */
    override fun onClose(): Boolean {
        searchQuery = ""
        localSubscribersFragment.loadLocalSubscribers()

        findViewById<TabLayout>(R.id.H1)
                .getTabAt(0)?.setText(getString(R.string.business))

        findViewById<TabLayout>(R.id.H1)
                .getTabAt(1)?.setText(getString(R.string.local))

        return false
    }

    /**
     * Labels tab 0 with the business string and the count, so a count of 12 adds " (12)"; a
     * missing tab is skipped through the safe call.
     */
    private val businessCountObserver = Observer<Int> { integer ->
        findViewById<TabLayout>(R.id.H1)
                .getTabAt(0)?.setText("${getString(R.string.business)} ($integer)")
    }

    /**
     * Same format for tab 1 with the local string.
     */
    private val localCountObserver = Observer<Int> { integer ->
        findViewById<TabLayout>(R.id.H1)
                .getTabAt(1)?.setText("${getString(R.string.local)} ($integer)")
    }
}
