/*
 * Shows a paged, searchable list of business contacts with sticky letter headers, loading, error
 * and empty states, and links to detail and edit screens. onCreateView binds three view fields,
 * then onActivityCreated injects dependencies, gets a fragment-scoped and an activity-scoped view
 * model, and wires the LiveData observers and click streams. Each new search text, and each
 * successful return from the edit screen, re-runs loadContacts, which swaps the observed paged
 * list. The initial load state drives the progress, error, empty and add-contacts views, while the
 * paginated state goes to the adapter. The latest list is kept in contacts so the header
 * decoration can read names by position.
 */
package com.lanteria.excelsior.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.ContactDetailsActivity
import com.lanteria.excelsior.activities.ContactsActivity
import com.lanteria.excelsior.activities.EditContactActivity
import com.lanteria.excelsior.adapters.BusinessContactsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.common.HeaderItemDecoration
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.BusinessContactsViewModel
import com.lanteria.excelsior.viewmodels.ContactsViewModel
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.login.services.UserService

import com.jakewharton.rxbinding2.view.clicks

import javax.inject.Inject

class BusinessContactsFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = BusinessContactsFragment()
    }

    @Inject lateinit var userService: UserService
    @Inject lateinit var viewModelFactory: ViewModelFactory<BusinessContactsViewModel>
    /**
     * Used with the hosting ContactsActivity as scope, so this view model is shared with the
     * activity rather than owned by the fragment.
     */
    @Inject lateinit var activityViewModelFactory: ViewModelFactory<ContactsViewModel>

    private lateinit var viewModel: BusinessContactsViewModel
    private lateinit var activityViewModel: ContactsViewModel
    private lateinit var rvBusinessContacts: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvNoResults: TextView

    /**
     * Null until the first list arrives; until then the header decoration returns null for every
     * position.
     */
    private var contacts: PagedList<Contact>? = null
    /**
     * Kept so loadContacts can detach contactsObserver from the previous search's LiveData;
     * without this an older list could still reach the adapter.
     */
    private var contactsLiveData: LiveData<PagedList<Contact>>? = null

    private val disposableManager by lazy { DisposableManager() }
    private val adapter by lazy { BusinessContactsAdapter() }

    private var searchText = ""

    /**
     * Observers are held as fields so the same instance can later be removed, which loadContacts
     * relies on for contactsObserver.
     */
    private val loadingObserver: Observer<PagedNetworkState?> =
        Observer { handleLoadingState(it) }
    private val statusObserver: Observer<PagedNetworkState?> =
        Observer { onStatusChanged(it) }
    private val contactsObserver: Observer<PagedList<Contact>?> =
        Observer { onContactsChanged(it) }

    /**
     * Example: with searchText "an" and a SUCCESS state of itemCount 12, firstItemPosition becomes
     * 12. "No results" then shows only if the list is EMPTY and the add-contacts group is gone.
     * With an empty search, the add-contacts group shows only for EMPTY plus SUCCESS. While a
     * search is active this method leaves that group's visibility as it was.
     */
    private fun handleLoadingState(state: PagedNetworkState?) {
        if (state == null) return
        val isLoading = state.loadingStatus == LoadingStatus.LOADING
        pbLoading.setVisible(isLoading)
        val isError = state.loadingStatus == LoadingStatus.ERROR
        requireView().findViewById<View>(R.id.groupError).setVisible(isError)
        if (searchText.isNotEmpty()) {
            if (state.loadingStatus == LoadingStatus.SUCCESS) {
                activityViewModel.firstItemPosition.setValue(state.itemCount)
            }
            // "No results" only shows while the add-contacts prompt is hidden
            val isEmptyList = (state.listStatus == ListStatus.EMPTY) &&
                    requireView().findViewById<View>(R.id.groupAddContacts).isGone() &&
                    state.loadingStatus != LoadingStatus.LOADING
            tvNoResults.setVisible(isEmptyList)
        } else {
            val isEmptyList = state.listStatus == ListStatus.EMPTY &&
                    state.loadingStatus == LoadingStatus.SUCCESS
            requireView().findViewById<View>(R.id.groupAddContacts).setVisible(isEmptyList)
        }
    }

    private fun onContactClicked(contact: Contact?) {
        // A null contact is ignored; the cast requires the host activity to be a ContactsActivity.
        contact?.let { ContactDetailsActivity.start(activity as ContactsActivity, it, false) }
    }

    private fun onRefreshRequested(n: Unit?) {
        viewModel.retry()
    }

    private fun onAddContactClicked(n: Unit?) {
        // Request code 222 is matched in onActivityResult, so only a successful return from this
        // screen reloads the list.
        EditContactActivity.start(requireActivity(), Contact(), 222)
    }

    private fun onContactsChanged(list: PagedList<Contact>?) {
        // The list is stored alongside the adapter update so the sticky headers read the same
        // items the adapter shows.
        adapter.submitList(list)
        contacts = list
    }

    private fun onStatusChanged(networkState: PagedNetworkState?) {
        networkState?.let { adapter.setNetworkState(it.loadingStatus) }
    }

    private fun loadContacts() {
        contactsLiveData?.removeObserver(contactsObserver)
        // Each call builds a fresh LiveData for the current searchText, which is why the old one
        // is detached first.
        val pagedList = viewModel.searchContacts(searchText).pagedList
        contactsLiveData = pagedList
        pagedList.observe(
            viewLifecycleOwner,
            contactsObserver
        )
    }

    fun setSearchText(newText: String) {
        // Equal text returns early, so the initial "" value means setSearchText("") never triggers
        // a reload.
        if (newText == searchText) return
        searchText = newText
        loadContacts()
    }

    /**
     * Runs after onCreateView, so requireView, the bound view fields and viewLifecycleOwner are
     * all available here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        val application = requireActivity().application as HearsayEngageApp
        application.engageAppComponent.appUserService
            .groupComponent
            .contactsComponentBuilder()
            .activity(requireActivity())
            .build()
            .inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(BusinessContactsViewModel::class.java)
        activityViewModel = ViewModelProviders.of(
            activity as ContactsActivity,
            activityViewModelFactory
        ).get(ContactsViewModel::class.java)
        adapter.selectedContactLiveData.observe(viewLifecycleOwner, Observer {
            onContactClicked(it)
        })

        loadContacts()

        viewModel.businessContacts.initialState.observe(viewLifecycleOwner, loadingObserver)
        viewModel.businessContacts.paginatedState.observe(viewLifecycleOwner, statusObserver)
        adapter.retryClicks.observe(viewLifecycleOwner, Observer {
            onRefreshRequested(it)
        })

        // The throttle keeps rapid taps from opening several edit screens; the subscription is
        // released in onDestroy.
        disposableManager.addDisposable(
            requireView().findViewById<View>(R.id.btnAddContacts).clicks()
                .throttleFirstWindow()
                .subscribe {
                    onAddContactClicked(it)
                }
        )

        // Example: name "anna" gives "A", a name like "3M" gives "#" because its first character
        // is not a letter, and a position at or past the list size gives null.
        val itemDecoration = HeaderItemDecoration(object : HeaderItemDecoration.StickyHeaderInterface {
            override fun getHeaderText(pos: Int): String? {
                return if (pos < (contacts?.size ?: 0)) {
                    val upperCase = contacts?.get(pos)?.name?.first()?.toUpperCase()
                        ?.takeIf {
                            pos < (contacts?.size ?: 0) && it.isLetter()
                        } ?: '#'
                    upperCase.toString()
                } else null
            }
        })
        rvBusinessContacts.addItemDecoration(itemDecoration)
        rvBusinessContacts.adapter = adapter

        // Each click is pushed straight into the view model's initial retry event.
        requireView().findViewById<View>(R.id.btnTryAgain).clicks()
            .subscribe(viewModel.businessContacts.initialRetryEvent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the add-contact request reloads, which rebuilds the list for the
        // current search text.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            loadContacts()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // business contacts fragment layout
        val view = inflater.inflate(2131492959, container, false)

        // Only these three views are bound here; the other views are looked up through requireView
        // in onActivityCreated.
        rvBusinessContacts = view.findViewById(R.id.rvBusinessContacts)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        pbLoading = view.findViewById(R.id.pbLoading)

        return view
    }

    override fun onDestroy() {
        // Disposes the add-contacts click subscription registered through the manager.
        disposableManager.disposeAll()
        super.onDestroy()
    }
}
