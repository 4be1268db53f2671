/*
 * Lists the device's contacts as a paged, searchable list and lets the user add them to, or remove
 * them from, a campaign's subscribers. onCreateView binds the views. onActivityCreated then
 * injects the two view-model factories, creates the adapter and connects LiveData from the view
 * model and adapter back to this fragment. Taps in the adapter go out through its LiveData into
 * view-model calls, and the view model's results come back to refresh the adapter. Search text
 * arrives through onSearchTextChanged and is kept in searchQuery. Rx subscriptions added to
 * disposableManager are released in onDestroyView.
 */
package com.lanteria.excelsior.fragments

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.LocalSubscribersAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.mail.AddSubscriberRequest
import com.lanteria.excelsior.models.mail.CampaignSubscriber
import com.lanteria.excelsior.models.mail.LocalSubscriber
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.SystemUtils
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.LocalSubscribersState
import com.lanteria.excelsior.viewmodels.LocalSubscribersViewModel
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject

class LocalSubscribersFragment : Fragment() {

    /**
     * Set by injection in onActivityCreated; because the property is lateinit, reading it before
     * then throws.
     */
    lateinit var viewModelFactory: ViewModelFactory<LocalSubscribersViewModel>
    @Inject
    set

    /**
     * Used by activityViewModels, so the AddSubscribersViewModel it builds is scoped to the host
     * activity rather than to this fragment.
     */
    lateinit var activityViewModelFactory : ViewModelFactory<AddSubscribersViewModel>
    @Inject
    set

    private lateinit var localSubscribersAdapter: LocalSubscribersAdapter

    private lateinit var rvLocalSubscribers: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var groupNoContactsAccess: Group
    private lateinit var btnAllowAccess: Button

    /**
     * Holds the most recent paged result passed to onSubscribersFiltered.
     */
    private var currentSubscribers: PagedList<LocalSubscriber>? = null

    /**
     * The factory is read lazily on first access, so this property must not be touched before
     * injection in onActivityCreated.
     */
    private val localSubscribersViewModel by viewModels<LocalSubscribersViewModel> {
        viewModelFactory
    }

    /**
     * The same lazy rule applies: activityViewModelFactory must be injected before first access.
     */
    private val addSubscribersViewModel by activityViewModels<AddSubscribersViewModel> {
        activityViewModelFactory
    }

    /**
     * Empty means no filter; onSearchTextChanged sets it and loadLocalSubscribers resets it.
     */
    private var searchQuery = ""

    /**
     * Created on first use and then collects subscriptions until onDestroyView disposes them.
     */
    private val disposableManager by lazy { DisposableManager() }

    /**
     * This observer and the next three ignore null emissions, so a null value triggers no UI work.
     */
    private val addRequestObserver = Observer<AddSubscriberRequest?> {
        it?.let { request ->
            onAddRequest(request)
        }
    }

    private val subscriberAddedObserver = Observer<CampaignSubscriber?> {
        it?.let { subscriber ->
            onSubscriberAdded(subscriber)
        }
    }

    private val resultIdObserver = Observer<Long?> {
        it?.let { id ->
            onSubscriberIdSaved(id)
        }
    }

    private val stateObserver = Observer<LocalSubscribersState?> {
        it?.let { state ->
            onStateChanged(state)
        }
    }

    private val subscribersObserver = Observer<PagedList<LocalSubscriber>> {
        onSubscribersFiltered(it)
    }


    private val emailListObserver = Observer<List<String>?> {
        it?.let {   emails ->
            onSubscribersLoaded(emails)
        }
    }

    /**
     * Keeping the returned disposable lets the add call end when the view is destroyed.
     */
    private fun onAddRequest(request: AddSubscriberRequest) {
        disposableManager.add(
                localSubscribersViewModel
                        .addSubscriber(request)
        )
    }

    /**
     * Checks only READ_CONTACTS, even though the allow-access button requests WRITE_CONTACTS as
     * well.
     */
    private fun hasContactsPermission(): Boolean =
            SystemUtils.hasPermission(requireActivity(), Manifest.permission.READ_CONTACTS)


    companion object {
        // Request code compared in onRequestPermissionsResult to recognise this request.
        private const val READ_CONTACTS_PERMISSIONS_REQUEST = 1
    }

    /**
     * Replaces the adapter's opted-out email list and redraws every row, since any row may be
     * affected.
     */
    private fun onSubscribersLoaded(list: List<String>?) {
        list?.let {
            localSubscribersAdapter.optedOutEmails = it
            localSubscribersAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The query is passed to the adapter with each list. The no-results label shows only when a
     * non-empty query finds nothing: query "zz" with size 0 shows it, while an empty query with
     * size 0 keeps it hidden.
     */
    private fun onSubscribersFiltered(subscribers: PagedList<LocalSubscriber>) {
        currentSubscribers = subscribers
        localSubscribersAdapter.submitList(subscribers)
        localSubscribersAdapter.searchText = searchQuery
        // The !! throws if the fragment's view is gone when a list arrives.
        val text = view?.findViewById<View>(R.id.tvNoResults)!!
        text.setVisible(subscribers.size == 0 && searchQuery.isNotEmpty())
        if(searchQuery.isNotEmpty()) {
            // The result count is published to the shared view model only while a search is
            // active.
            addSubscribersViewModel.subscriberErrorLiveData.value = subscribers.size
        }
    }

    /**
     * Sets the activity result to OK so the caller sees a change, then asks the view model to
     * remove the subscriber with this id.
     */
    private fun onSubscriberIdSaved(id: Long) {
        activity?.apply {
            setResult(Activity.RESULT_OK)
        }
        disposableManager.add(
                localSubscribersViewModel
                        .removeSubscriber(id)
        )
    }

    private fun onStateChanged(state: LocalSubscribersState) {
        // The progress bar shows only while LOADING and the list only on SUCCESS, so any other
        // status hides both.
        pbLoading.setVisible(state.loadingStatus == LoadingStatus.LOADING)
        rvLocalSubscribers.setVisible(state.loadingStatus == LoadingStatus.SUCCESS)
        when (state.loadingStatus) {
            LoadingStatus.SUCCESS -> {
                // Only a successful state replaces the adapter's campaign subscribers; other
                // states leave it unchanged.
                localSubscribersAdapter.subscribers = state.campaignSubscribers
                localSubscribersAdapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }


    /**
     * Appends the new subscriber to the adapter's list instead of reloading, after setting the
     * activity result to OK.
     */
    private fun onSubscriberAdded(subscriber: CampaignSubscriber) {
        activity?.apply {
            setResult(Activity.RESULT_OK)
        }

        localSubscribersAdapter.subscribers += subscriber
        localSubscribersAdapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Proceeds only for this request code with exactly two results, and acts on the first,
        // which is READ_CONTACTS given the order of the request array.
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST && grantResults.size == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadLocalSubscribers()
                // Hides the no-access prompt once contacts can be read.
                groupNoContactsAccess.visibility = View.GONE
            }
        }
    }

    /**
     * Clears any search and re-queries all contacts; without the permission it only resets the
     * query.
     */
    fun loadLocalSubscribers() {
        searchQuery = ""
        if (hasContactsPermission()) {
            localSubscribersViewModel.apply {
                searchSubscribers(searchQuery)
                this.localSubscribersList.observe(this@LocalSubscribersFragment, subscribersObserver)
                // Passes true here, while stopLoadingSubscribers passes false; both disposables
                // are tracked.
                disposableManager.add(loadSubscribers(true))
            }
        }
    }

    fun onSearchTextChanged(newText: String) {
        // Empty text is treated as clearing the search and goes through loadLocalSubscribers.
        if (newText.isEmpty()) {
            loadLocalSubscribers()
            return
        }
        searchQuery = newText
        if (hasContactsPermission()) {
            localSubscribersViewModel.apply {
                // Observers are detached before the new search and subscribersObserver is attached
                // again afterwards.
                this.localSubscribersList.removeObservers(this@LocalSubscribersFragment)
                this.localSubscribersList.removeObserver(subscribersObserver)
                searchSubscribers(searchQuery)
                this.localSubscribersList.observe(this@LocalSubscribersFragment, subscribersObserver)
            }
        }
    }

    fun stopLoadingSubscribers() {
        disposableManager.add(localSubscribersViewModel.loadSubscribers(false))
    }

    /**
     * Injection must finish before the lazy view models are first read below, and the views from
     * onCreateView must already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        (requireActivity().application as HearsayEngageApp)
                .engageAppComponent
                .appUserService
                .groupComponent
                .addSubscribersComponentBuilder()
                .apply {
                    activity(this@LocalSubscribersFragment.requireActivity())
                    build().inject(this@LocalSubscribersFragment)
                }

        localSubscribersAdapter = LocalSubscribersAdapter()
        rvLocalSubscribers.adapter = localSubscribersAdapter

        if (hasContactsPermission()) {
            localSubscribersViewModel.apply {
                searchSubscribers(searchQuery)
                this.localSubscribersList.observe(viewLifecycleOwner, subscribersObserver)
                loadSubscribers(true)
            }
        } else {
            // Without read access, the prompt group is shown and no contacts query runs.
            groupNoContactsAccess.visibility = View.VISIBLE
        }

        localSubscribersViewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        localSubscribersViewModel.subscriberResponseLiveData.observe(viewLifecycleOwner, subscriberAddedObserver)
        localSubscribersViewModel.emailsLiveData.observe(viewLifecycleOwner, emailListObserver)
        localSubscribersAdapter.addRequestLiveData.observe(viewLifecycleOwner, addRequestObserver)
        localSubscribersAdapter.unsubscribeLiveData.observe(viewLifecycleOwner, resultIdObserver)


        // Each tap that passes throttleFirstWindow requests both contact permissions under the
        // code checked in onRequestPermissionsResult.
        disposableManager.add(btnAllowAccess.clicks().throttleFirstWindow().subscribe {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS),
                    READ_CONTACTS_PERMISSIONS_REQUEST)
        })
        disposableManager.add(localSubscribersViewModel.loadSubscribers(true))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_local_subscribers,
                container, false)
        var linearLayoutManager = LinearLayoutManager(activity)

        rvLocalSubscribers = view.findViewById(R.id.rvSubscribers)
        pbLoading = view.findViewById(R.id.pbLoading)
        groupNoContactsAccess = view.findViewById(R.id.groupNoContactsAccess)
        btnAllowAccess = view.findViewById<MaterialButton>(R.id.btnAllowAccess)

        rvLocalSubscribers.apply {
            layoutManager = linearLayoutManager
        }
        return view
    }

    override fun onDestroyView() {
        // Disposing before super runs ends pending subscriptions while the views they touch still
        // exist.
        disposableManager.disposeAll()
        super.onDestroyView()
    }

}
