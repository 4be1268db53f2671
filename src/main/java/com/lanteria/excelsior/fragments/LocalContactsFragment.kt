/*
 * Shows the device's contacts in a paged, searchable list with sticky letter headers, and offers a
 * button that requests contact permissions when read access is missing. A fragment-scoped
 * LocalContactsViewModel loads pages for the current query, and an activity-scoped
 * ContactsViewModel receives the match count. Each load calls loadContacts on the view model and
 * then re-attaches contactsObserver, which pushes the new PagedList into the adapter and refreshes
 * the empty and no-access views. searchQuery is the state shared by search, the observer and
 * onResume. Injection in onActivityCreated must run before either view model is first read.
 */
package com.lanteria.excelsior.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.ContactDetailsActivity
import com.lanteria.excelsior.adapters.LocalContactsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.common.HeaderItemDecoration
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.services.ContactsRepository
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.SystemUtils
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.ContactsViewModel
import com.lanteria.excelsior.viewmodels.LocalContact
import com.lanteria.excelsior.viewmodels.LocalContactsViewModel
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject
import androidx.fragment.app.activityViewModels

class LocalContactsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): LocalContactsFragment {
            return LocalContactsFragment()
        }
    }

    @Inject lateinit var viewModelFactory: ViewModelFactory<LocalContactsViewModel>
    @Inject lateinit var activityViewModelFactory: ViewModelFactory<ContactsViewModel>
    @Inject lateinit var contactsRepository: ContactsRepository

    /**
     * Scoped to this fragment; the factory is only read on first access, so viewModelFactory must
     * already be injected by then.
     */
    private val localContactsViewModel: LocalContactsViewModel by viewModels { viewModelFactory }
    /**
     * Shared with the host activity, so lastItemPosition written here is seen by anything else
     * holding that activity's ContactsViewModel.
     */
    private val contactsViewModel: ContactsViewModel by activityViewModels { activityViewModelFactory }
    private val disposableManager by lazy { DisposableManager() }

    // view references
    private lateinit var rvLocalContacts: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var groupNoContactsAccess: Group
    private lateinit var btnAllowAccess: Button

    // Adapter & Data
    private lateinit var contactsAdapter: LocalContactsAdapter
    /**
     * Last list delivered by the observer, null until the first delivery; the header decoration
     * reads it to pick letters.
     */
    private var localContacts: PagedList<LocalContact>? = null
    /**
     * Empty means no filter; the no-results view and the published count apply only when this is
     * non-empty.
     */
    private var searchQuery: String = ""

    private val contactsObserver = Observer<PagedList<LocalContact>> { value ->
        localContacts = value
        contactsAdapter.submitList(localContacts)

        // show or hide no results view based on the contact's size
        view?.findViewById<View>(R.id.y2)?.setVisible(localContacts?.size == 0 && searchQuery.isNotEmpty())
        // Permission is re-checked on every delivery, so the no-access group hides once access has
        // been granted.
        groupNoContactsAccess.setVisible(!hasContactsPermission())

        if (searchQuery.isNotEmpty()) {
            // publish the number of matching local contacts
            contactsViewModel.lastItemPosition.value = localContacts?.size ?: 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the stored query on every resume, so coming back to the screen, for instance
        // after the permission prompt, reloads the list.
        search(searchQuery)
    }

    override fun onDestroyView() {
        // Ends the button click subscription before the view holding that button is destroyed.
        disposableManager.disposeAll()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.mcam_fragment_local_contacts, container, false)
        rvLocalContacts = rootView.findViewById(R.id.v1)
        progressBar = rootView.findViewById(R.id.h1)
        groupNoContactsAccess = rootView.findViewById(R.id.i0)
        btnAllowAccess = rootView.findViewById<MaterialButton>(R.id.e)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        (requireActivity().application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .contactsComponentBuilder().activity(requireActivity()).build().inject(this)


        // contactsRepository is lateinit and is filled by the inject call just above, so the
        // adapter must be built after it.
        contactsAdapter = LocalContactsAdapter(contactsRepository)
        contactsAdapter.getContactSelection().observe(viewLifecycleOwner, Observer { contact ->
            openContactDetails(contact)
        })

        val itemDecoration = HeaderItemDecoration(object : HeaderItemDecoration.StickyHeaderInterface {
            override fun getHeaderText(headerPosition: Int): String? {
                // Positions past the loaded list get no header. A name starting with a letter
                // gives that letter in upper case, e.g. "maria" gives "M"; an empty name or one
                // like "42 Street" gives "#".
                return if (headerPosition < (localContacts?.size ?: 0)) {
                    val letter = localContacts?.get(headerPosition)?.displayName?.firstOrNull()?.toUpperCase()
                    val firstChar = if (letter != null && headerPosition < (localContacts?.size
                                    ?: 0) && Character.isLetter(letter)) letter
                    else '#'
                    firstChar.toString()
                } else null
            }
        })

        rvLocalContacts.addItemDecoration(itemDecoration)
        rvLocalContacts.adapter = contactsAdapter

        groupNoContactsAccess.setVisible(!hasContactsPermission())
        // The observer field outlives each view, so removeObserver before observe keeps a single
        // registration when the view is recreated.
        if (hasContactsPermission()) {
            localContactsViewModel.loadContacts(searchQuery)
            localContactsViewModel.contactsList.removeObserver(contactsObserver)
            localContactsViewModel.contactsList.observe(viewLifecycleOwner, contactsObserver)
        }

        // Kept in disposableManager so that onDestroyView ends the subscription.
        disposableManager.addDisposable(btnAllowAccess.clicks().throttleFirstWindow().subscribe {
            // prompt for contacts permission
            requestContactsPermission()
        })
    }

    /**
     * Clears any filter and reloads. Here the observer is bound to the fragment, not to the view
     * lifecycle.
     */
    fun loadContacts() {
        searchQuery = ""
        if (hasContactsPermission()) {
            localContactsViewModel.loadContacts(searchQuery)
            localContactsViewModel.contactsList.observe(this, contactsObserver)
        }
    }

    fun search(query: String) {
        searchQuery = query
        if (hasContactsPermission()) {
            // Drops every fragment-owned observer and the shared one, then reloads, so one
            // registration receives the new list. Without permission only searchQuery is stored,
            // and it is applied on a later resume.
            localContactsViewModel.contactsList.removeObservers(this)
            localContactsViewModel.contactsList.removeObserver(contactsObserver)
            localContactsViewModel.loadContacts(searchQuery)
            localContactsViewModel.contactsList.observe(this, contactsObserver)
        }
    }

    private fun hasContactsPermission(): Boolean {
        // Only read access gates loading, although the request below also asks for write access.
        return SystemUtils.hasPermission(requireActivity(), Manifest.permission.READ_CONTACTS)
    }

    private fun requestContactsPermission() {
        // Request code 1; after a grant the list loads through onResume's search, which checks
        // permission again.
        requestPermissions(
                arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                1)
    }

    private fun openContactDetails(contact: Contact?) {
        // A null selection is ignored and opens nothing.
        if (contact != null) {
            ContactDetailsActivity.start(requireActivity(), contact, true)
        }
    }
}
