/*
 * Shows the device's contacts as a searchable, paged list of email entries and passes the tapped
 * contact to the compose screen's shared view model. Views are bound in onCreateView, then
 * onActivityCreated injects the factories, builds both view models and wires the adapter. Emails
 * load only while READ_CONTACTS is granted, either at start or after the user grants it through
 * the allow-access button. Each new search text reloads the list, and when the text is non-empty
 * the result count is written into the shared view model.
 */
package com.lanteria.excelsior.fragments

import androidx.paging.PagedList
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.ComposeEmailActivity
import com.lanteria.excelsior.adapters.LocalEmailsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.mail.EmailContact
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.SystemUtils
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel
import com.lanteria.excelsior.viewmodels.LocalEmail
import com.lanteria.excelsior.viewmodels.LocalEmailsViewModel
import javax.inject.Inject

/**
 * The view fields are assigned in onCreateView, which runs before onActivityCreated, so they are
 * ready when the adapter and listeners are attached.
 */
class LocalEmailsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LocalEmailsViewModel>

    /**
     * Builds the view model scoped to the hosting ComposeEmailActivity, so it is shared with that
     * activity rather than owned by this fragment.
     */
    @Inject
    lateinit var activityViewModelFactory: ViewModelFactory<ComposeEmailViewModel>

    private lateinit var rvLocalEmails: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var groupNoContactsAccess: Group
    private lateinit var btnAllowAccess: Button

    private lateinit var localEmailsAdapter: LocalEmailsAdapter
    private var localEmailsViewModel: LocalEmailsViewModel? = null
    /**
     * Holds the latest list delivered by the observer, so setMode can read its size without
     * querying the view model.
     */
    private var localEmails: PagedList<LocalEmail>? = null

    private lateinit var activityViewModel: ComposeEmailViewModel
    private val disposableManager: DisposableManager by lazy {
        DisposableManager()
    }

    /**
     * The current query. It starts empty, which keeps the no-results label hidden and makes
     * setMode skip its update.
     */
    private var searchText = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity().application as HearsayEngageApp).engageAppComponent
            .appUserService.groupComponent.composeEmailComponentBuilder()
            .activity(requireActivity()).build().inject(this)

        activityViewModel = ViewModelProviders.of(
            activity as ComposeEmailActivity,
            activityViewModelFactory
        ).get(ComposeEmailViewModel::class.java)

        localEmailsViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(LocalEmailsViewModel::class.java)

        localEmailsAdapter = LocalEmailsAdapter()
        rvLocalEmails.adapter = localEmailsAdapter

        // Taps in the adapter arrive through its LiveData and are sent on to the activity-scoped
        // view model.
        localEmailsAdapter.contactLiveData.observe(viewLifecycleOwner, Observer {
            selectContact(it)
        })

        val hasContactsPermission =
            SystemUtils.hasPermission(requireActivity(), Manifest.permission.READ_CONTACTS)
        groupNoContactsAccess.setVisible(!hasContactsPermission)

        // Loading and observing are skipped without permission. onRequestPermissionsResult starts
        // them later if the user grants access.
        if (SystemUtils.hasPermission(requireActivity(), Manifest.permission.READ_CONTACTS)) {
            localEmailsViewModel?.loadEmails(searchText)
            localEmailsViewModel?.contactsList?.observe(viewLifecycleOwner, localEmailsObserver)
        }

        btnAllowAccess.setOnClickListener {
            onAllowAccessClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492965, container, false)

        rvLocalEmails = view.findViewById(R.id.rvLocalEmails)
        pbLoading = view.findViewById(R.id.pbLoading)
        groupNoContactsAccess = view.findViewById(R.id.groupNoContactsAccess)
        btnAllowAccess = view.findViewById<MaterialButton>(R.id.btnAllowAccess)

        return view
    }

    override fun onDestroyView() {
        disposableManager.disposeAll()
        super.onDestroyView()
    }

    /**
     * One observer instance is reused, so removeObserver can detach exactly what observe attached
     * before each reload.
     */
    private val localEmailsObserver = Observer<PagedList<LocalEmail>> {
        onLocalEmailsChanged(it)
    }

    private fun onAllowAccessClicked() {
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
            ), PermissionRequestCode
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result, READ_CONTACTS, decides access, and both results must be present.
        // For example, [GRANTED, DENIED] still counts as granted.
        if (requestCode == PermissionRequestCode) {
            val permissionGranted =
                grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            groupNoContactsAccess.setVisible(!permissionGranted)
            if (permissionGranted) {
                localEmailsViewModel?.let {
                    with(it) {
                        // Detaching before reloading and observing again keeps a single
                        // registration, tied to the current view lifecycle.
                        contactsList.removeObserver(localEmailsObserver)
                        loadEmails(searchText)
                        contactsList.observe(viewLifecycleOwner, localEmailsObserver)
                    }
                }
            }
        }
    }

    private fun onLocalEmailsChanged(list: PagedList<LocalEmail>) {
        localEmails = list

        localEmailsAdapter.searchText = searchText
        localEmailsAdapter.submitList(list)

        // The no-results label appears only for a search that returned nothing. An empty list with
        // no query leaves it hidden.
        view?.findViewById<View>(R.id.tvNoResults)!!
            .setVisible(list.size == 0 && searchText.isNotEmpty())
        setMode()
    }

    private fun selectContact(contact: EmailContact) {
        activityViewModel.contactLiveData.value = contact
    }

    private fun setMode() {
        if (searchText.isNotEmpty()) {
            // Publishes the match count while searching. For example, a query with 3 matches sets
            // 3, and a missing list sets 0.
            activityViewModel.emailTemplateIdLiveData.value = localEmails?.size ?: 0
        }
    }

    /**
     * Can be called from outside the fragment before the view model exists or after the view is
     * gone, hence the null-safe call and the view check.
     */
    fun setSearchText(searchText: String) {
        this.searchText = searchText

        if (SystemUtils.hasPermission(activity, Manifest.permission.READ_CONTACTS)) {
            localEmailsViewModel?.let {
                with(it) {
                    contactsList.removeObserver(localEmailsObserver)
                    loadEmails(searchText)
                    // viewLifecycleOwner throws when there is no view, so observing waits until a
                    // view exists.
                    if (view != null) {
                        contactsList.observe(viewLifecycleOwner, localEmailsObserver)
                    }
                }
            }
        } else {
            // Without contacts access no search runs, so the shared count is reset to 0.
            activityViewModel.emailTemplateIdLiveData.value = 0
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the contacts request.
         */
        private const val PermissionRequestCode = 1
    }
}
