/*
 * Shows a campaign's scheduled email content as a paged list, with full-screen loading, empty and
 * error states. onAttach injects the view-model factory. onCreateView builds the view and attaches
 * the adapter, and onActivityCreated obtains ScheduledEmailsViewModel and observes its paged list
 * together with its initial and paginated network states. Initial-load state decides which of the
 * progress bar, list, empty text and error group is visible, while paginated state is passed to
 * the adapter. A retry from the adapter refreshes the view model, and the try-again button pushes
 * into its initial retry stream.
 */
package com.lanteria.excelsior.fragments

import androidx.paging.PagedList
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import excelsior.rx.unit.AnyToUnit
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.CampaignDetailsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.components.EngageAppComponent
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.ScheduledEmailsViewModel
import com.lanteria.login.services.ErrorReportingService
import javax.inject.Inject
import com.jakewharton.rxbinding2.view.RxView

class ScheduledEmailsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ScheduledEmailsViewModel>

    @Inject
    lateinit var errorReportingService: ErrorReportingService

    /**
     * Has to be set by the creator before onActivityCreated, whose loadPage call reads its id.
     */
    lateinit var emailCampaign: EmailCampaign

    private lateinit var viewModel: ScheduledEmailsViewModel
    /**
     * Only touched in onDestroyView, so the lazy delegate creates it there just before disposeAll.
     */
    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    private lateinit var rvCampaignDetails: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvNoMailItems: TextView

    companion object {
        fun newInstance() = ScheduledEmailsFragment()
    }

    /**
     * Kept for the fragment's lifetime and reattached to each new RecyclerView in onCreateView.
     */
    private val adapter: CampaignDetailsAdapter by lazy {
        CampaignDetailsAdapter()
    }

    private val loadingObserver = Observer<PagedNetworkState> { updateLoadingState(it) }
    private val adapterStateObserver = Observer<PagedNetworkState> { updateAdapterState(it) }
    private val pagedListObserver = Observer<PagedList<EmailContent>> { submitPagedList(it) }

    private fun submitPagedList(pagedList: PagedList<EmailContent>?) {
        adapter.submitList(pagedList)
    }

    private fun injectDependencies(component: EngageAppComponent) {
        component.appUserService.groupComponent.campaignDetailsComponentBuilder().activity(activity).build().inject(this)
    }

    /**
     * Unlike a null-checking handler, this takes the state as non-null. The list shows only for
     * SUCCESS with NOT_EMPTY and the empty text only for SUCCESS with EMPTY, so an ERROR state
     * hides both and shows just the error group.
     */
    private fun updateLoadingState(state: PagedNetworkState) {
        val loadingStatus = state.loadingStatus
        pbLoading.setVisible(loadingStatus == LoadingStatus.LOADING)
        rvCampaignDetails.setVisible(loadingStatus == LoadingStatus.SUCCESS && state.listStatus == ListStatus.NOT_EMPTY)
        tvNoMailItems.setVisible(loadingStatus == LoadingStatus.SUCCESS && state.listStatus == ListStatus.EMPTY)
        // view!! holds because this runs from an observer tied to viewLifecycleOwner.
        view!!.findViewById<View>(R.id.groupError)
            .setVisible(loadingStatus == LoadingStatus.ERROR)
    }

    /**
     * Paginated loads only update the adapter, leaving the full-screen state views as the initial
     * load set them.
     */
    private fun updateAdapterState(state: PagedNetworkState) {
        adapter.setNetworkState(state.loadingStatus)
    }

    /**
     * The Unit value is ignored; any retry event reloads through viewModel.refresh.
     */
    private fun retry(unit: Unit) {
        viewModel.refresh()
    }

    /**
     * The suppression is for subscribe's unused result below.
     */
    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed to this fragment, so repeated calls return the same view model
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ScheduledEmailsViewModel::class.java)
        viewModel.loadPage(emailCampaign.id).pagedList.observe(viewLifecycleOwner, pagedListObserver)
        viewModel.contentItems.initialState.observe(viewLifecycleOwner, loadingObserver)
        // All three streams use viewLifecycleOwner, so each view recreation removes the old
        // observers and adds new ones.
        viewModel.contentItems.paginatedState.observe(viewLifecycleOwner, adapterStateObserver)
        adapter.retryEvents.observe(viewLifecycleOwner, Observer { retry(it) })

        // Forward "try again" button clicks to the retry action
        RxView.clicks(view!!.findViewById<View>(R.id.btnTryAgain)).map(AnyToUnit)
            .subscribe(viewModel.contentItems.initialRetryEvent)
    }

    /**
     * The component injects before super.onAttach runs.
     */
    override fun onAttach(context: Context) {
        (activity?.application as HearsayEngageApp).engageAppComponent.apply {
            injectDependencies(this)
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the same layout as the previous-emails screen; only the empty-text string set
        // below differs.
        val view = inflater.inflate(2131492961, container, false)
        rvCampaignDetails = view.findViewById(R.id.rvCampaignDetails)
        rvCampaignDetails.adapter = adapter
        pbLoading = view.findViewById(R.id.pbLoading)
        tvNoMailItems = view.findViewById(R.id.tvNoMailItems)
        tvNoMailItems.text = getString(2131689765)
        return view
    }

    /**
     * Only the manager's disposables are cleared here; lifecycle-bound observers end with the view
     * on their own.
     */
    override fun onDestroyView() {
        disposableManager.disposeAll()
        super.onDestroyView()
    }
}
