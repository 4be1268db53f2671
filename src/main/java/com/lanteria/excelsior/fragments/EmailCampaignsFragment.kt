/*
 * Shows a paged list of email campaigns backed by EmailCampaignsViewModel and opens a detail or
 * add-subscriber screen when the user acts on a list item. onAttach injects the dependencies and
 * onCreateView binds the views. onActivityCreated then connects the view model's LiveData and the
 * adapter's event streams to the observer fields, so it relies on the view already existing. The
 * initial load state decides which full-screen group is visible, and the paginated load state goes
 * to the adapter. A successful result from either launched screen clears the list and fetches it
 * again, and the scroll position saved in onPause is restored each time a new list arrives.
 */
package com.lanteria.excelsior.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.AddSubscribersActivity
import com.lanteria.excelsior.activities.CampaignDetailsActivity
import com.lanteria.excelsior.adapters.EmailCampaignsAdapter
import com.lanteria.excelsior.adapters.EmailCampaignsAdapter.EmailCampaignIntent
import com.lanteria.excelsior.adapters.EmailCampaignsAdapter.EmailCampaignsState
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.components.EngageAppComponent
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.EmailCampaignsViewModel
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.login.services.ErrorReportingService
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject

class EmailCampaignsFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EmailCampaignsViewModel>

    @Inject
    lateinit var errorReportingService: ErrorReportingService

    private lateinit var viewModel: EmailCampaignsViewModel

    private lateinit var rvEmailCampaigns: RecyclerView

    private lateinit var pbLoading: ProgressBar

    private var savedLayoutState: Parcelable? = null

    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    private val adapter: EmailCampaignsAdapter by lazy { EmailCampaignsAdapter() }

    /**
     * The observers are kept as fields so the same instances are reused when the paged list is
     * observed again after an activity result.
     */
    private val intentObserver = Observer<EmailCampaignsState> { handleIntent(it) }

    private val networkStateObserver = Observer<PagedNetworkState> { updateLoadingState(it) }

    private val loadStateObserver = Observer<PagedNetworkState> { updateAdapterState(it) }

    private val pagedListObserver = Observer<PagedList<EmailCampaign>> { onPagedListChanged(it) }

    private fun injectDependencies(component: EngageAppComponent) {
        component.appUserService.groupComponent.mailComponentBuilder()
            .activity(requireActivity())
            .build()
            .inject(this)
    }

    override fun onPause() {
        super.onPause()
        // The state captured here is reapplied in onPagedListChanged, so a resubmitted or
        // refreshed list keeps the user's scroll position.
        savedLayoutState = rvEmailCampaigns.layoutManager?.onSaveInstanceState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The injected factory is already set at this point because onAttach injects before this
        // lifecycle step.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(EmailCampaignsViewModel::class.java)

        // fetchCampaigns may return null, and in that case nothing is observed and the list stays
        // empty.
        viewModel.fetchCampaigns()?.pagedList?.observe(viewLifecycleOwner, pagedListObserver)

        // initialState drives the full-screen loading, empty and error groups, while
        // paginatedState only reaches the adapter.
        viewModel.campaigns?.run {
            initialState.observe(viewLifecycleOwner, networkStateObserver)
            paginatedState.observe(viewLifecycleOwner, loadStateObserver)
        }

        // Retry taps inside the list re-request through the view model, and item actions from the
        // adapter are dispatched by handleIntent.
        adapter.getRetryClicks().observe(viewLifecycleOwner) { viewModel.retry() }
        adapter.getStates().observe(viewLifecycleOwner, intentObserver)

        viewModel.campaigns?.run {
            // Clicks on the full-screen retry button are pushed into initialRetryEvent, and
            // requireView succeeds here because onCreateView has already returned the layout.
            requireView().findViewById<View>(R.id.btnTryAgain).clicks().subscribe(initialRetryEvent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // These request codes are the ones handleIntent passes: 201 for campaign details and
            // 200 for adding subscribers.
            if (requestCode == 200 || requestCode == 201) {
                // Clearing the adapter first drops the old pages before the new paged list is
                // delivered to pagedListObserver.
                adapter.submitList(null)

                viewModel.fetchCampaigns()?.pagedList?.observe(viewLifecycleOwner, pagedListObserver)
            }
        }
    }

    override fun onAttach(context: Context) {
        // The component comes from the application object, and injection runs before
        // super.onAttach so the fields are filled before later lifecycle calls.
        val component = (activity?.application as HearsayEngageApp).engageAppComponent
        injectDependencies(component)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_email_campaigns, container, false)

        rvEmailCampaigns = view.findViewById<RecyclerView>(R.id.rvEmailCampaigns).apply {
            adapter = this@EmailCampaignsFragment.adapter
        }

        pbLoading = view.findViewById(R.id.pbLoading)

        return view
    }

    override fun onDestroyView() {
        disposableManager.disposeAll()
        super.onDestroyView()
    }

    /**
     * Maps each adapter intent to an activity started for result and passes the selected campaign
     * under the "email_campaign" extra, so that onActivityResult can reload the list when the
     * activity returns OK.
     */
    private fun handleIntent(emailCampaignsState: EmailCampaignsState) {
        when (emailCampaignsState.intent) {
            EmailCampaignIntent.VIEW_DETAILS -> {
                startActivityForResult(
                    Intent(requireContext(), CampaignDetailsActivity::class.java)
                        .apply {
                            putExtra("email_campaign", emailCampaignsState.emailCampaign)
                        },
                    201
                )
            }

            EmailCampaignIntent.ADD_SUBSCRIBERS -> {
                startActivityForResult(
                    Intent(requireContext(), AddSubscribersActivity::class.java)
                        .apply {
                            putExtra("email_campaign", emailCampaignsState.emailCampaign)
                        },
                    200
                )
            }
        }
    }

    private fun onPagedListChanged(pagedList: PagedList<EmailCampaign>?) {
        adapter.submitList(pagedList)

        // This is null until the first onPause, so the first list shows from the top.
        savedLayoutState?.let {
            rvEmailCampaigns.layoutManager?.onRestoreInstanceState(it)
        }
    }

    private fun updateLoadingState(networkState: PagedNetworkState?) {
        networkState?.run {
            // For example, LOADING shows only the progress bar, SUCCESS with NOT_EMPTY shows only
            // the list, SUCCESS with EMPTY shows only the empty group, and ERROR shows only the
            // error group.
            val isLoading = loadingStatus == LoadingStatus.LOADING
            pbLoading.setVisible(isLoading)
            rvEmailCampaigns.setVisible(loadingStatus == LoadingStatus.SUCCESS && listStatus == ListStatus.NOT_EMPTY)
            requireView().findViewById<View>(R.id.groupEmptyCampaigns).setVisible(loadingStatus == LoadingStatus.SUCCESS && listStatus == ListStatus.EMPTY)
            requireView().findViewById<View>(R.id.groupError).setVisible(loadingStatus == LoadingStatus.ERROR)
        }
    }

    private fun updateAdapterState(networkState: PagedNetworkState?) {
        networkState?.run {
            // Only the loading status is forwarded, and listStatus is not used for the paged
            // state.
            adapter.setNetworkState(loadingStatus)
        }
    }

    companion object {
        fun newInstance() = EmailCampaignsFragment()
    }
}
