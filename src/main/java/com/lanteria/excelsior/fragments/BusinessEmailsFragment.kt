/*
 * Shows a searchable, paged list of business email contacts and passes the chosen email to the
 * compose screen. After injection, a fragment-scoped BusinessEmailsViewModel supplies the paged
 * search results, and an activity-scoped ComposeEmailViewModel receives the outputs. Initial-load
 * state drives the progress bar, the result count and the empty message. Pagination state goes to
 * the adapter. onCreateView must bind the views before onActivityCreated attaches the adapter.
 */
package com.lanteria.excelsior.fragments

import androidx.paging.PagedList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.ComposeEmailActivity
import com.lanteria.excelsior.adapters.BusinessEmailsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.BusinessEmailsViewModel
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import javax.inject.Inject

class BusinessEmailsFragment : Fragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<BusinessEmailsViewModel>

  @Inject
  lateinit var activityViewModelFactory: ViewModelFactory<ComposeEmailViewModel>

  private lateinit var rvBusinessEmails: RecyclerView

  private lateinit var pbLoading: ProgressBar

  /**
   * The progress bar follows every emission, but the count and the empty message are updated only
   * while a search text is set.
   */
  private val loadingStateObserver = Observer<PagedNetworkState> {
    if (it == null) return@Observer

    pbLoading.setVisible(it?.loadingStatus == LoadingStatus.LOADING)

    if (searchText.isNotEmpty()) {
      if(it?.loadingStatus === LoadingStatus.SUCCESS)
        // The item count is published only after a successful load, so the header never shows a
        // partial figure.
        activityViewModel.headerIdLiveData.setValue(it.itemCount)

      // The view is looked up from the fragment's root view on each emission rather than being
      // cached.
      val noContactsFound: View = view?.findViewById<View>(R.id.tvNoResults)!!
      noContactsFound.setVisible(
        it?.listStatus === ListStatus.EMPTY && it?.loadingStatus === LoadingStatus.SUCCESS
      )
    }
  }

  private val listStateObserver = Observer<PagedNetworkState> {
    if (it != null) {
      adapter.setNetworkState(it.loadingStatus)
    }
  }

  /**
   * The adapter gets the trimmed query before the list is submitted, so rows bind against the
   * current search text.
   */
  private val contactsObserver = Observer<PagedList<ContactIdentity>> {
    adapter.searchText = searchText.trim()
    adapter.submitList(it)
  }

  private lateinit var viewModel: BusinessEmailsViewModel

  private lateinit var activityViewModel: ComposeEmailViewModel

  private val adapter: BusinessEmailsAdapter by lazy(::BusinessEmailsAdapter)

  private val disposableManager: DisposableManager by lazy(::DisposableManager)

  private var searchText: String = ""

  /**
   * The input is compared before trimming, so a stored "abc" and an input of "abc " are not equal,
   * and the same trimmed search runs again.
   */
  fun filterEmails(searchText: String) {
    if (searchText == this.searchText) return
    this.searchText = searchText.trim()

    // Each call observes a newly returned LiveData with the shared contactsObserver.
    viewModel.searchEmails(this.searchText).pagedList.observe(viewLifecycleOwner, contactsObserver)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val activity = requireActivity().application
      .let { it as HearsayEngageApp }
      .engageAppComponent.appUserService.groupComponent.composeEmailComponentBuilder()
      .activity(requireActivity())

    // Injection must happen before either factory is read below.
    activity.build().inject(this)

    viewModel = ViewModelProviders.of(this, viewModelFactory)
      .get(BusinessEmailsViewModel::class.java)

    // This is scoped to the activity so that ComposeEmailActivity sees the selected contact and
    // the header count.
    activityViewModel = ViewModelProviders.of(getActivity() as ComposeEmailActivity, activityViewModelFactory)
      .get(ComposeEmailViewModel::class.java)

    // The first load runs with an empty search text.
    viewModel.searchEmails(this.searchText).pagedList.observe(viewLifecycleOwner, contactsObserver)

    viewModel.businessContacts.initialState.observe(viewLifecycleOwner, loadingStateObserver)
    viewModel.businessContacts.paginatedState.observe(viewLifecycleOwner, listStateObserver)

    adapter.selectedEmailLiveData.observe(viewLifecycleOwner) {
      activityViewModel.contactLiveData.setValue(it)
    }
    adapter.retryClicks.observe(viewLifecycleOwner){
      viewModel.retry()
    }
    rvBusinessEmails.adapter = adapter
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      R.layout.fragment_business_emails,
      container, false
    )

    rvBusinessEmails = view.findViewById(R.id.rvBusinessEmails)
    pbLoading = view.findViewById(R.id.pbLoading)

    return view
  }

  override fun onDestroyView() {
    // Subscriptions are disposed before the view hierarchy is torn down.
    disposableManager.disposeAll()
    super.onDestroyView()
  }
}
