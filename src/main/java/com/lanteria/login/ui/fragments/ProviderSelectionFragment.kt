/*
 * Builds the login-provider choice screen for one organization. It reads an OrgLoginProvider and a
 * mobile-access flag from the arguments set by newInstance, then shows one button per supported
 * login type. Each button click is passed to the LoginSelectionViewModel that belongs to the host
 * activity. A provider choice is posted as a Pair of the org id and the chosen provider, and the
 * connect-device button writes the org id into pageIndex. Injection has to run first in
 * onCreateView, because the view model lookup needs the injected factory.
 */
package com.lanteria.login.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.lanteria.login.R
import com.lanteria.login.dagger.modules.app.ViewModelFactory
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.models.network.LoginProvider
import com.lanteria.login.models.network.LoginType
import com.lanteria.login.models.network.OrgLoginProvider
import com.lanteria.login.ui.activities.LoginProviderSelectionActivity
import com.lanteria.login.ui.viewmodels.LoginSelectionViewModel
import com.lanteria.login.utils.setVisibleElseGone
import javax.inject.Inject

internal class ProviderSelectionFragment : Fragment() {

    // region instance variables
    @Inject
    lateinit var activityViewModelFactory: ViewModelFactory<LoginSelectionViewModel>

    /**
     * This is the host activity's view model, so values posted here are seen by the activity and
     * not just by this fragment.
     */
    private lateinit var activityViewModel: LoginSelectionViewModel

    private lateinit var btnFacebook: MaterialButton
    private lateinit var btnLinkedIn: MaterialButton
    private lateinit var btnCompanyCreds: MaterialButton
    private lateinit var btnConnectDevice: MaterialButton

    private var orgLoginProvider: OrgLoginProvider? = null
    // endregion

    // region private functions
    /**
     * Called when the user selects the login provider
     */
    private fun postProviderSelection(index: Int, provider: LoginProvider) {
        // The first element of the Pair is the org id at every call site in this class, although
        // the parameter is called index.
        activityViewModel.providerSelection.setValue(Pair(index, provider))
    }
    // endregion

    // region fragment lifecycle functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity?.application as LoginContext)
                .loginComponent
                .accessCodeComponentBuilder()
                .activity(requireActivity())
                .build()
                .inject(this)

        // Arguments are null when the fragment is built without newInstance; orgLoginProvider then
        // stays null and no button is set up below.
        arguments?.let {
            val b = it
            orgLoginProvider = b.getParcelable("orgLoginProvider")
        }

        //inflate the mainview
        val view = inflater.inflate(R.layout.fragment_provider_selection, container, false)
        btnFacebook = view.findViewById(R.id.facebookLogin)
        btnLinkedIn = view.findViewById(R.id.linkedInLogin)
        btnCompanyCreds = view.findViewById(R.id.companyCredsLogin)
        btnConnectDevice = view.findViewById(R.id.mobileAccessLogin)

        requireActivity().title = getString(R.string.heap_action_bar_title)

        // The cast fails if the fragment is hosted by any other activity type.
        val activity = this.activity as LoginProviderSelectionActivity
        activityViewModel = ViewModelProviders.of(activity, activityViewModelFactory)
                .get(LoginSelectionViewModel::class.java)

        val orgProvider = orgLoginProvider

        // Without an org provider, the buttons keep their layout visibility and get no click
        // listeners.
        if (orgProvider != null) {
            // Only the first FACEBOOK entry is used if the list holds more than one.
            val facebook = orgProvider.providers.firstOrNull {
                it.type == LoginType.FACEBOOK
            }

            //decide what to do based on whether or not Facebook is enabled for the organization
            btnFacebook.setVisibleElseGone(facebook != null)

            if (facebook != null) {
                btnFacebook.setOnClickListener {
                    postProviderSelection(orgProvider.orgId, facebook)
                }
            }

            val linkedIn = orgProvider.providers.firstOrNull {
                it.type == LoginType.LINKEDIN
            }

            btnLinkedIn.setVisibleElseGone(linkedIn != null)

            if (linkedIn != null) {
                btnLinkedIn.setOnClickListener {
                    postProviderSelection(orgProvider.orgId, linkedIn)
                }
            }

            // OPENID and SAML2 share the company-credentials button, and whichever comes first in
            // the list wins. For example, [SAML2, OPENID] posts the SAML2 provider.
            val companyCreds = orgProvider.providers.firstOrNull {
                it.type == LoginType.OPENID ||
                it.type == LoginType.SAML2
            }

            btnCompanyCreds.setVisibleElseGone(companyCreds != null)

            if (companyCreds != null) {
                btnCompanyCreds.setOnClickListener {
                    postProviderSelection(orgProvider.orgId, companyCreds)
                }
            }

            // A missing flag counts as disabled, which hides the connect-device button.
            val mobileAccessEnabled = arguments?.getBoolean("mobile_access_enabled", false) ?: false

            btnConnectDevice.setVisibleElseGone(mobileAccessEnabled)
            // The listener is attached even when the flag hides the button; a gone button receives
            // no clicks.
            btnConnectDevice.setOnClickListener {
                activityViewModel.pageIndex.setValue(orgProvider.orgId)
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Static instance constructor
     */
    companion object {
        /**
         * These keys must match the ones onCreateView reads back.
         */
        fun newInstance(orgLoginProvider: OrgLoginProvider, mobileAccessEnabled: Boolean): ProviderSelectionFragment {
            val frag = ProviderSelectionFragment()
            val b = Bundle()
            b.putParcelable("orgLoginProvider", orgLoginProvider)
            b.putBoolean("mobile_access_enabled", mobileAccessEnabled)
            frag.arguments = b
            return frag
        }
    }
    // endregion
}
