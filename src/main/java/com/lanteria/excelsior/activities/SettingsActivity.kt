/*
 * Shows the settings screen inside the navigation drawer once session data is available.
 * hasSessionData injects this activity's dependencies and reports whether a user exists.
 * loadSessionData then adds the content layout, links clicks to workspace selection, feedback and
 * the privacy page, and fills in the workspace name and logo. Every subscription goes into one
 * DisposableManager, which onDestroy clears. Returning from any started activity refreshes the
 * header and the workspace name.
 */
package com.lanteria.excelsior.activities

import android.content.Intent
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.interfaces.NeedsSessionData
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.loadImage
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.activity_settings_navigation.*

class SettingsActivity : NavDrawerActivity(), NeedsSessionData {

    // Holds every subscription made in loadSessionData so that onDestroy can end them all
    // together.
    private val disposableManager by lazy { DisposableManager() }

    override fun onDrawerReady() {
    }

    override fun loadSessionData() {
        addContentLayout(R.layout.activity_settings_navigation)

        disposableManager.addDisposable(
                cvWorkspace.clicks().throttleFirstWindow().subscribe {
                    val intent = Intent(this, GroupSelectionActivity::class.java)
                    startActivityForResult(intent, SELECT_WORKSPACE, null)
                }
        )

        disposableManager.addDisposable(
                tvLeaveFeedback.clicks().throttleFirstWindow().subscribe {
                    val intent = Intent(this, FeedbackActivity::class.java)
                    // A negative request code means Android delivers no result for this launch, so
                    // onActivityResult does not run when feedback closes.
                    startActivityForResult(intent, -1, null)
                }
        )

        disposableManager.addDisposable(
                tvPrivacyPolicy.clicks().throttleFirstWindow().subscribe {
                    openCustomTab(url = PRIVACY_POLICY_URL)
                }
        )

        workspaceName.text = userService.getGroupName()
        // Blank photo URLs keep the default image
        userService.getGroupLogo().takeIf { it.isNotBlank() }?.let { url ->
            ivPhoto.loadImage(url)
        }

        disposableManager.addDisposable(
                eventBus.observe(InternetStatusChangeEvent::class.java)
                        .subscribeOnIo()
                        .observeOnMainThread()
                        .subscribe {
                            // Runs on the main thread, through observeOnMainThread, because it
                            // changes whether a view is shown; each status event updates the
                            // banner.
                            connectivityHelper.setOfflineBannerVisibility(this, it.internetStatus.status)
                        }
        )
    }

    // Injection happens inside this check, so it has run by the time the user check returns.
    override fun hasSessionData(): Boolean {
        (application as HearsayEngageApp).engageAppComponent
                .appUserService
                .groupComponent
                .settingsComponentBuilder()
                .activity(this)
                .build()
                .inject(this)

        return userService.hasUser()
    }

    override fun clearSessionData() {
        restartToDispatcher()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateHeader()
        // Runs for every returning request whatever the result code, so a workspace chosen through
        // SELECT_WORKSPACE shows here.
        workspaceName.text = userService.getGroupName()
    }

    override fun onDestroy() {
        // Runs before super so that no click or event callback reaches views after teardown
        // begins.
        disposableManager.disposeAll()
        super.onDestroy()
    }

    companion object {
        private const val SELECT_WORKSPACE = 234
        private const val PRIVACY_POLICY_URL = "https://company.example/privacy-policy/"
    }
}
