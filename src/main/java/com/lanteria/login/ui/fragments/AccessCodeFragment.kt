/*
 * Collects an access code for an organisation, host and email passed in as fragment arguments, and
 * hands it to AccessCodeViewModel.login when the submit menu item is tapped. The fragment then
 * observes the view model's state to show a progress bar or an error dialog, or to open the next
 * activity. Dependencies must be injected in onCreateView before the view model is obtained,
 * because the factory comes from injection. The submit item is shared state: a submit tap turns it
 * off, while empty input, an error state or an internet status event can turn it back on. Every
 * RxJava subscription goes into one DisposableManager, which is cleared in onDestroy.
 */
package com.lanteria.login.ui.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.lanteria.login.R
import com.lanteria.login.dagger.modules.app.ViewModelFactory
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.ui.activities.BootstrapActivity
import com.lanteria.login.ui.activities.LoginWorkspaceSelectionActivity
import com.lanteria.login.ui.viewmodels.AccessCodeIntent
import com.lanteria.login.ui.viewmodels.AccessCodeState
import com.lanteria.login.ui.viewmodels.AccessCodeViewModel
import com.lanteria.login.ui.viewmodels.LoadingStatus
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.KeyboardUtils
import com.lanteria.login.utils.PinInputTextWatcher
import com.lanteria.login.utils.addDisposable
import com.lanteria.login.utils.fromHtmlCompat
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.setVisibleElseInvisible
import com.lanteria.login.utils.showOkAlertDialog
import com.lanteria.login.utils.subscribeOnIo

import javax.inject.Inject

class AccessCodeFragment : Fragment() {

    companion object {
        /**
         * The keys written here must match the ones onCreateView reads back; a mismatched key
         * silently yields 0 or null.
         */
        fun newInstance(orgId: Int, hostName: String, email: String) =
                AccessCodeFragment().apply {
                    arguments = Bundle().apply {
                        putInt("orgId", orgId)
                        putString("hostname", hostName)
                        putString("email", email)
                    }
                }
    }


    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var keyboardUtils: KeyboardUtils

    @Inject
    lateinit var connectivityHelper: ConnectivityHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AccessCodeViewModel>

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var orgId = 0
    private var submitMenuItem: MenuItem? = null
    private lateinit var viewModel: AccessCodeViewModel
    /**
     * Created on first use; it holds both the login call and the event-bus subscription so
     * onDestroy can dispose of them together.
     */
    private val disposables by lazy { DisposableManager() }
    private lateinit var etAccessCode: TextInputEditText
    private lateinit var clParentView: ConstraintLayout
    private lateinit var pbLoading: ProgressBar
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.a, menu)
        // Kept so the submit, state and connectivity paths can toggle it; it is null until the
        // menu exists, hence the safe calls elsewhere.
        submitMenuItem = menu.findItem(R.id.q)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.q -> {
                // Disabled before validation so repeated taps cannot start overlapping logins; it
                // is re-enabled only for empty input, on an ERROR state or by an internet status
                // event.
                submitMenuItem?.isEnabled = false
                if (etAccessCode.text.isNullOrEmpty()) {
                    Snackbar.make(clParentView, getString(R.string.h),
                            Snackbar.LENGTH_LONG).show()
                    submitMenuItem?.isEnabled = true
                } else {
                    disposables.addDisposable(viewModel.login(orgId, email, getString(R.string.c), etAccessCode.text.toString()))
                }
                // Consumes the event for the submit item; any other item returns false.
                return true
            }
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity?.application as LoginContext).loginComponent.accessCodeComponentBuilder().activity(requireActivity()).build().inject(this)

        val view = inflater.inflate(R.layout.h, container, false)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccessCodeViewModel::class.java)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)
        if (activity != null) {
            activity?.title = getString(R.string.l)
        }
        arguments?.let {
            orgId = it.getInt("orgId")
            // Falls back to an empty string when the key is absent.
            email = it.getString("email", "")
            view.findViewById<TextView>(R.id.y).text = buildConnectInfo(orgId, it.getString("hostname"))
        }
        clParentView = view.findViewById(R.id.e)
        // Both views are looked up in the activity's hierarchy, not in the layout inflated above.
        pbLoading = requireActivity().findViewById(R.id.s)
        etAccessCode = requireActivity().findViewById(R.id.h)
        etAccessCode.requestFocusFromTouch()
        etAccessCode.addTextChangedListener(PinInputTextWatcher())
        keyboardUtils.forceShowSoftKeyboard()
        subscribeToInternetStatus()
        return view
    }


    /**
     * Disposes of the login and event-bus subscriptions so they cannot act on the fragment after
     * it is gone.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }


    private fun subscribeToInternetStatus() {
        disposables.addDisposable(eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe {
                    // Only a status value of exactly 1 enables submission; any other value
                    // disables it.
                    submitMenuItem?.isEnabled = it.internetStatus.status == 1
                    connectivityHelper.setOfflineBannerVisibility(activity, connectivityHelper.connectionType)
                })
    }


    private val stateObserver = object : Observer<AccessCodeState> {
        override fun onChanged(state: AccessCodeState) {
            state.let {
                // The progress bar is shown only while the state is LOADING.
                pbLoading.setVisibleElseInvisible(state.loadingStatus == LoadingStatus.LOADING)
                if (state.loadingStatus == LoadingStatus.SUCCESS) {
                    keyboardUtils.showSoftKeyboard()
                    // FINISH_LOGIN opens BootstrapActivity; any other intent on success opens
                    // workspace selection.
                    if (state.intent == AccessCodeIntent.FINISH_LOGIN) {
                        startActivityForResult(Intent(requireContext(), BootstrapActivity::class.java), -1, null)
                    } else {
                        startActivityForResult(Intent(requireContext(), LoginWorkspaceSelectionActivity::class.java), -1, null)
                    }
                } else if (state.loadingStatus == LoadingStatus.ERROR) {
                    // Re-enabled so the user can retry after a failed login.
                    submitMenuItem?.isEnabled = true
                    requireContext().showOkAlertDialog("", getString(R.string.g))
                }
            }
        }
    }

    private fun buildConnectInfo(orgId: Int, hostname: String?): Spannable {
        // For hostname "example.com" and orgId 42 this gives "example.com/42/mobile"; a null
        // hostname becomes "null/42/mobile" through Kotlin string concatenation.
        val host = SpannableStringBuilder(hostname + "/" + orgId + "/mobile")
        // The span covers the whole host text, from index 0 to its length, so all of it is bold.
        host.setSpan(StyleSpan(Typeface.BOLD), 0, host.length, 0)
        val connectInfo = SpannableStringBuilder(getString(R.string.e))
        // The result has three lines: the first resource string, the bold host path, then the
        // second resource string with its HTML converted to spans.
        connectInfo.append("\n").append(host).append("\n").append(getString(R.string.i).fromHtmlCompat())
        return connectInfo
    }
}
