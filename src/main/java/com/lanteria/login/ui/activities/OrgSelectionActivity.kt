/*
 * Lists the organisations handed over in the launching intent and, when one is tapped, points the
 * host interceptor at that organisation's base link, saves the link under "appBaseLink" and opens
 * LoginProviderSelectionActivity. That next screen receives the chosen provider and the email this
 * activity was started with. Dependencies are injected in onCreate before the list is shown, so
 * the selection observer can use them.
 */
package com.lanteria.login.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.lanteria.login.R
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.models.network.OrgLoginProvider
import com.lanteria.login.net.interceptors.HostInterceptor
import com.lanteria.login.ui.adapters.OrgLoginProviderAdapter
import com.lanteria.login.utils.Animations
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_org_selection.*

class OrgSelectionActivity : AppCompatActivity() {

    // Extra keys for the next screen; KEY_EMAIL is also read from this activity's own intent and
    // forwarded unchanged.
    companion object {
        const val KEY_LOGIN_DATA = "loginData"
        const val KEY_EMAIL = "email"
    }

    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var hostInterceptor: HostInterceptor

    // Back leaves through the shared transition instead of the default finish.
    override fun onBackPressed() {
        Animations.finishWithTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_selection)
        (application as LoginContext).loginComponent.orgSelectionComponentBuilder()
            .activity(this)
            .build()
            .inject(this)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        // The organisations arrive as a parcelable list under "orgLoginProviders".
        val orgLoginProviders: List<OrgLoginProvider> =
            intent.getParcelableArrayListExtra("orgLoginProviders")
        val orgLoginProviderAdapter: OrgLoginProviderAdapter =
            OrgLoginProviderAdapter(orgLoginProviders)
        orgLoginProviderAdapter.selection.observe(this, orgLoginProviderObserver)
        rvOrgSelection.adapter = orgLoginProviderAdapter
    }

    // Property initialisers run when the activity is constructed, so this observer exists before
    // onCreate uses it despite being declared below.
    private val orgLoginProviderObserver = object : Observer<OrgLoginProvider> {
        override fun onChanged(orgLoginProvider: OrgLoginProvider) {
            // Point requests at the chosen organisation and store its base link
            hostInterceptor.setBaseUrl(orgLoginProvider.appBaseLink)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            sharedPreferences.edit()
                .putString("appBaseLink", orgLoginProvider.appBaseLink)
                .apply()
            val loginProviderIntent = Intent(this@OrgSelectionActivity, LoginProviderSelectionActivity::class.java).apply {
                putExtra(KEY_LOGIN_DATA, orgLoginProvider)
                // getStringExtra yields null if the launching intent had no email, and that null
                // is passed on as is.
                putExtra(KEY_EMAIL, this@OrgSelectionActivity.intent.getStringExtra(KEY_EMAIL))
            }
            Animations.startWithTransition(this@OrgSelectionActivity, loginProviderIntent)
        }
    }
}
