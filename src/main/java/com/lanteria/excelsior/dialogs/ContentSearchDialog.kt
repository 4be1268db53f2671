/*
 * Shows a dialog for editing a content filter and returns the edited filter when the user
 * confirms. onCreate reads the sort and category string arrays into adapters and takes a copy of
 * the filter and the network list from the arguments. onCreateView binds that working filter to
 * the checkboxes and spinners, and hides the checkbox of any network that is not available. Each
 * widget's Rx stream then writes changes back into the working filter. Confirm publishes the
 * filter through contentFilterLiveData and dismisses, while close only dismisses. All
 * subscriptions are held in disposables and released in onDestroy.
 */
package com.lanteria.excelsior.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.content.ContentFilter
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.serializedName
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.itemSelections

class ContentSearchDialog : DialogFragment() {

    /**
     * Lazy, so it is first created when onCreateView adds subscriptions to it.
     */
    private val disposables by lazy { DisposableManager() }

    /**
     * The working filter that every toggle and selection handler mutates. onCreate replaces it
     * with copy() of the argument filter.
     */
    private var filter = ContentFilter()
    /**
     * Stays null when there are no arguments. A null list hides every network checkbox, the same
     * as an empty list.
     */
    private var availableNetworks: List<String>? = null
    /**
     * The spinner adapters are built from these same string arrays, so a spinner position indexes
     * straight into this list.
     */
    private var sortOptions: List<String> = listOf()
    private var categoryOptions: List<String> = listOf()
    private lateinit var sortAdapter: ArrayAdapter<String>
    private lateinit var categoryAdapter: ArrayAdapter<String>

    val contentFilterLiveData = MutableLiveData<ContentFilter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog_Alert)

        // The adapters are built here, before onCreateView binds them to the spinners, because
        // they are lateinit.
        sortOptions = resources.getStringArray(R.array.sort_options_array).toList()
        sortAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, sortOptions.toList())

        categoryOptions = resources.getStringArray(R.array.category_options_array).toList()
        categoryAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, categoryOptions)

        arguments?.let {
            it.getParcelable<ContentFilter>(ARG_CONTENT_FILTER)?.let {
                filter = it.copy()
            }

            availableNetworks = it.getStringArrayList(ARG_AVAILABLE_NETWORKS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.content_search_dialog, container, false)

        val cbxFacebook = view.findViewById<CheckBox>(R.id.cbxFacebook)
        val cbxTwitter = view.findViewById<CheckBox>(R.id.cbxTwitter)
        val cbxLinkedIn = view.findViewById<CheckBox>(R.id.cbxLinkedIn)
        val cbxInstagram = view.findViewById<CheckBox>(R.id.cbxInstagram)
        val cbxMessages = view.findViewById<CheckBox>(R.id.cbxMessages)
        val cbxLinks = view.findViewById<CheckBox>(R.id.cbxLinks)
        val cbxPhotos = view.findViewById<CheckBox>(R.id.cbxPhotos)
        val spinnerSort = view.findViewById<Spinner>(R.id.spinnerSort)
        val spinnerCategory = view.findViewById<Spinner>(R.id.spinnerCategory)
        val ivClose = view.findViewById<ImageButton>(R.id.ivClose)
        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)

        spinnerSort.adapter = sortAdapter
        // The filter stores the display string, not an index, so the position is found by matching
        // that string against the array entries.
        spinnerSort.setSelection(sortAdapter.getPosition(filter.sort))
        spinnerCategory.adapter = categoryAdapter
        spinnerCategory.setSelection(categoryAdapter.getPosition(filter.category))

        cbxFacebook.isChecked = filter.facebook
        cbxTwitter.isChecked = filter.twitter
        cbxLinkedIn.isChecked = filter.linkedin
        cbxInstagram.isChecked = filter.instagram

        cbxMessages.isChecked = filter.messages
        cbxPhotos.isChecked = filter.photos
        cbxLinks.isChecked = filter.links

        // orFalse turns a null list into false, so the checkbox is hidden. For example, a list
        // holding only Facebook's serialized name hides Twitter, LinkedIn and Instagram. Hidden
        // boxes keep their checked state and stay subscribed.
        if (availableNetworks?.contains(Network.FACEBOOK.serializedName()).orFalse().not()) {
            cbxFacebook.visibility = View.GONE
        }
        if (availableNetworks?.contains(Network.TWITTER.serializedName()).orFalse().not()) {
            cbxTwitter.visibility = View.GONE
        }
        if (availableNetworks?.contains(Network.LINKEDIN.serializedName()).orFalse().not()) {
            cbxLinkedIn.visibility = View.GONE
        }
        if (availableNetworks?.contains(Network.INSTAGRAM.serializedName()).orFalse().not()) {
            cbxInstagram.visibility = View.GONE
        }

        // checkedChanges emits the current state as soon as it is subscribed, so each handler
        // first writes back the value that was just set from the filter.
        disposables.addDisposable(cbxFacebook.checkedChanges().subscribe { onFacebookToggled(it) })
        disposables.addDisposable(cbxTwitter.checkedChanges().subscribe { onTwitterToggled(it) })
        disposables.addDisposable(cbxLinkedIn.checkedChanges().subscribe { onLinkedInToggled(it) })
        disposables.addDisposable(cbxInstagram.checkedChanges().subscribe { onInstagramToggled(it) })
        disposables.addDisposable(cbxMessages.checkedChanges().subscribe { onMessagesToggled(it) })
        disposables.addDisposable(cbxLinks.checkedChanges().subscribe { onLinksToggled(it) })
        disposables.addDisposable(cbxPhotos.checkedChanges().subscribe { onPhotosToggled(it) })

        // skipInitialValue drops the emission of the selection restored above, so only later
        // changes reach the handlers.
        disposables.addDisposable(spinnerSort.itemSelections().skipInitialValue().subscribe { onSortSelected(it) })
        disposables.addDisposable(spinnerCategory.itemSelections().skipInitialValue().subscribe { onCategorySelected(spinnerSort, it) })

        disposables.addDisposable(ivClose.clicks().throttleFirstWindow().subscribe { onCloseClicked() })
        disposables.addDisposable(tvConfirm.clicks().throttleFirstWindow().subscribe { onConfirmClicked() })

        return view
    }

    /**
     * Skips adding the dialog again when a fragment with this tag is already in the manager, for
     * example after a repeated tap.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    override fun onDestroy() {
        // Releases every subscription made in onCreateView.
        disposables.disposeAll()
        super.onDestroy()
    }

    private fun onMessagesToggled(checked: Boolean) {
        filter.messages = checked
    }

    private fun onLinkedInToggled(checked: Boolean) {
        filter.linkedin = checked
    }

    private fun onInstagramToggled(checked: Boolean) {
        filter.instagram = checked
    }

    private fun onTwitterToggled(checked: Boolean) {
        filter.twitter = checked
    }

    private fun onFacebookToggled(checked: Boolean) {
        filter.facebook = checked
    }

    private fun onLinksToggled(checked: Boolean) {
        filter.links = checked
    }

    private fun onPhotosToggled(checked: Boolean) {
        filter.photos = checked
    }

    private fun onSortSelected(position: Int) {
        // A negative position means nothing is selected, and it is ignored so the index stays
        // inside sortOptions.
        if (position >= 0) {
            filter.sort = sortOptions[position]
        }
    }

    /**
     * spinnerSort is passed in because it is a local of onCreateView.
     */
    private fun onCategorySelected(spinnerSort: Spinner, position: Int) {
        // Unlike onSortSelected, there is no check for a negative position here.
        filter.category = categoryOptions[position]
        // For example, picking category 1 while sort is at 2 moves the sort spinner to 0. Its
        // itemSelections stream then sets filter.sort to sortOptions[0], and the spinner is
        // disabled. Picking another category re-enables the spinner but leaves the sort at 0.
        if (position == 1) {
            // lock to most recent sort for scheduled content
            spinnerSort.setSelection(0)
            spinnerSort.isEnabled = false
        } else {
            spinnerSort.isEnabled = true
        }
    }

    private fun onConfirmClicked() {
        // Publishes the working filter object itself. setValue needs the main thread, which the
        // click stream runs on.
        contentFilterLiveData.value = filter
        dismiss()
    }

    /**
     * Leaves contentFilterLiveData untouched, so observers get no filter.
     */
    private fun onCloseClicked() {
        dismiss()
    }

    companion object {

        private const val ARG_CONTENT_FILTER = "contentFilter"
        private const val ARG_AVAILABLE_NETWORKS = "availableNetworks"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment ContentSearchDialog.
         */
        fun newInstance(filter: ContentFilter, networks: List<String>?): ContentSearchDialog {
            val fragment = ContentSearchDialog()
            val args = Bundle()
            args.putParcelable(ARG_CONTENT_FILTER, filter)
            // A null network list is stored as an empty list, so a dialog created here always has
            // a non-null availableNetworks. With an empty list, all four network checkboxes are
            // hidden.
            args.putStringArrayList(ARG_AVAILABLE_NETWORKS, ArrayList(networks?.toList() ?: listOf()))
            fragment.arguments = args
            return fragment
        }
    }
}
