/*
 * Shows business contacts in a paged, searchable list and lets the user add or remove each one as
 * a campaign subscriber. onCreateView must run first, because it binds the RecyclerView, progress
 * bar and no-results text that later steps use. onActivityCreated then injects the factories, gets
 * a fragment-scoped and an activity-scoped view model, and wires LiveData observers. Paged lists
 * go to the adapter, loading states toggle the progress, error and empty views, and adapter add,
 * remove and retry events call back into the view model. The disposables those calls return are
 * kept in disposableManager and disposed in onDestroyView, while search and refresh are the entry
 * points for the host.
 */
package com.lanteria.excelsior.fragments

import android.app.Activity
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.AddSubscribersActivity
import com.lanteria.excelsior.adapters.BusinessSubscribersAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.mail.CampaignSubscriber
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel
import com.lanteria.excelsior.viewmodels.BusinessSubscribersState
import com.lanteria.excelsior.viewmodels.BusinessSubscribersViewModel
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_business_subscribers.view.*

class BusinessSubscribersFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BusinessSubscribersViewModel>

    @Inject
    lateinit var activityViewModelFactory: ViewModelFactory<AddSubscribersViewModel>

    // Created on first use and shared by add, remove and load calls, so that disposeAll can cancel
    // every pending one at once.
    private val disposableManager by lazy { DisposableManager() }
    private lateinit var viewModel: BusinessSubscribersViewModel
    private lateinit var activityViewModel: AddSubscribersViewModel
    private val adapter by lazy { BusinessSubscribersAdapter() }
    private lateinit var rvBusinessContacts: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvNoResults: TextView

    // Starts empty, which onStatusChanged treats as having no query.
    private var searchText = ""
    // Kept so that a new search can detach the observer from the old paged list before it replaces
    // it.
    private var pagedListLiveData: LiveData<PagedList<ContactIdentity>>? = null

    /* Observers */

    private val statusObserver = Observer<PagedNetworkState> { state ->
        onStatusChanged(state)
    }

    private fun onStatusChanged(state: PagedNetworkState?) {
        state?.also {
            // The !! throws if no view exists, which is why the observer is registered with
            // viewLifecycleOwner and only runs while a view exists.
            view!!.apply {
                groupError.setVisible(
                    state.loadingStatus == LoadingStatus.ERROR
                )
            }
            pbLoading.setVisible(
                state.loadingStatus == LoadingStatus.LOADING
            )
            // With no query, the subscriber count and the no-results text are left as they were.
            // For the query "ann" with SUCCESS and itemCount 3, the activity view model gets 3.
            if (!searchText.isEmpty()) {
                if (state.loadingStatus == LoadingStatus.SUCCESS)
                    activityViewModel.subscribersCountLiveData.value = state.itemCount
                tvNoResults.setVisible(
                    state.listStatus == ListStatus.EMPTY &&
                            state.loadingStatus == LoadingStatus.SUCCESS
                )
            }
        }
    }

    private val retryObserver = Observer<Unit> {
        onRetryClicked()
    }

    private fun onRetryClicked() {
        viewModel.retry()
    }

    private val pagedListObserver = Observer<PagedList<ContactIdentity>> { pagedList ->
        onPagedListChanged(pagedList)
    }

    private fun onPagedListChanged(pagedList: PagedList<ContactIdentity>?) {
        adapter.submitList(pagedList)
        // The adapter gets the trimmed query, so " ann " becomes "ann".
        adapter.searchText = searchText.trim()
    }

    private val networkStateObserver = Observer<PagedNetworkState> { state ->
        onNetworkStateChanged(state)
    }

    private fun onNetworkStateChanged(state: PagedNetworkState?) {
        state?.also {
            adapter.updateNetworkState(it.loadingStatus)
        }
    }

    private val contactObserver = Observer<ContactIdentity> { contact ->
        onContactSelected(contact)
    }

    private fun onContactSelected(contact: ContactIdentity?) {
        contact?.also {
            // The new subscriber does not come from this disposable but arrives later through
            // subscriberObserver.
            disposableManager.addDisposable(
                viewModel.addSubscriber(it.contactId, it.email)
            )
        }
    }

    private val subscriberObserver = Observer<CampaignSubscriber> { subscriber ->
        onSubscriberAdded(subscriber)
    }

    private fun onSubscriberAdded(subscriber: CampaignSubscriber?) {
        subscriber?.also {
            // RESULT_OK tells the calling activity that the subscriber set changed.
            activity?.setResult(Activity.RESULT_OK)
            // The new subscriber is appended to the adapter's list, and notifyDataSetChanged
            // redraws every row so that the contact shows as added.
            adapter.campaignSubscribers += subscriber
            adapter.notifyDataSetChanged()
        }
    }

    private val selectedIdObserver = Observer<Long> { id ->
        onSelectedIdChanged(id)
    }

    private fun onSelectedIdChanged(id: Long?) {
        id?.also {
            activity?.setResult(Activity.RESULT_OK)
            // The removal result reaches the screen through the view model's state.
            disposableManager.addDisposable(
                viewModel.removeSubscriber(id)
            )
        }
    }

    private val stateObserver = Observer<BusinessSubscribersState> { state ->
        onStateChanged(state)
    }

    private fun onStateChanged(state: BusinessSubscribersState?) {
        state?.also {
            // Only a SUCCESS state replaces the adapter's subscribers, so loading and error states
            // keep the previous list on screen.
            if (it.loadingStatus == LoadingStatus.SUCCESS) {
                adapter.campaignSubscribers = it.campaignSubscribers
                adapter.notifyDataSetChanged()
            }
        }
    }

    /* API */

    fun search(newText: String) {
        // Repeating the current query returns early. Otherwise each call builds a new search and
        // moves the observer from the previous paged list to the new one.
        if (newText == searchText)
            return
        searchText = newText
        pagedListLiveData?.removeObserver(pagedListObserver)
        pagedListLiveData = viewModel.searchContacts(newText).pagedList
        pagedListLiveData?.observe(this, pagedListObserver)
    }

    fun refresh() {
        // Reloads the subscribers without showing the progress bar, unlike the first load in
        // onActivityCreated.
        disposableManager.addDisposable(
            viewModel.loadSubscribers(false)
        )
    }

    /* Fragment */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        (requireActivity().application as HearsayEngageApp)
            .engageAppComponent
            .appUserService
            .groupComponent
            .addSubscribersComponentBuilder()
            .activity(requireActivity())
            .build()
            .inject(this)

        // Scoped to this fragment, so the instance and its LiveData outlive a recreated view.
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(BusinessSubscribersViewModel::class.java)
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.subscriberResponseLiveData.observe(viewLifecycleOwner, subscriberObserver)

        // Scoped to the host activity so that fragments in it share the subscriber count. The cast
        // throws if the host is any other activity.
        activityViewModel = ViewModelProviders
            .of(activity as AddSubscribersActivity, activityViewModelFactory)
            .get(AddSubscribersViewModel::class.java)
        pagedListLiveData?.removeObserver(pagedListObserver)
        // Observes the list for the current searchText, so a recreated view shows results for the
        // last query and not for an empty one.
        pagedListLiveData = viewModel.searchContacts(searchText).pagedList
        pagedListLiveData?.observe(viewLifecycleOwner, pagedListObserver)
        with(viewModel.businessContacts) {
            // initialState drives the progress, error and empty views, while paginatedState drives
            // the adapter's per-page loading row.
            initialState.observe(viewLifecycleOwner, statusObserver)
            paginatedState.observe(viewLifecycleOwner, networkStateObserver)
        }
        adapter.apply {
            retryLiveData.observe(viewLifecycleOwner, retryObserver)
            // Gives the adapter the current query before the first page arrives.
            searchText = this@BusinessSubscribersFragment.searchText
            addSubscriberLiveData.observe(viewLifecycleOwner, contactObserver)
            removeSubscriberLiveData.observe(viewLifecycleOwner, selectedIdObserver)
        }
        rvBusinessContacts.adapter = adapter
        view!!.run {
            // Each click on the try-again button is forwarded into the paged source's initial
            // retry stream.
            btnTryAgain.clicks()
                .subscribe(viewModel.businessContacts.initialRetryEvent)
        }
        // The first load shows the progress bar. Its state arrives through stateObserver.
        disposableManager.addDisposable(
            viewModel.loadSubscribers(shouldShowProgressBar = true)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_business_subscribers, container, false)
        rvBusinessContacts = view.rvSubscribers
        tvNoResults = view.tvNoResults
        pbLoading = view.pbLoading
        // Uses a vertical linear layout, the LinearLayoutManager default.
        val layoutManager = LinearLayoutManager(activity)
        rvBusinessContacts.layoutManager = layoutManager
        return view
    }

    override fun onDestroyView() {
        // Observers are removed and pending calls are disposed before super runs, so no callback
        // touches the view after it is gone.
        viewModel.stateLiveData.removeObserver(stateObserver)
        pagedListLiveData?.removeObserver(pagedListObserver)
        disposableManager.disposeAll()
        super.onDestroyView()
    }
}
