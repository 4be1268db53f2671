/*
 * Decides where the app goes at launch: onboarding, email login, the welcome screen, a biometric
 * gate, or the main content screens. onCreate injects dependencies, keeps a deep-linked content
 * id, selects a deep-linked group and subscribes to unauthorized-user events, which trigger
 * logout. Each onResume calls runDispatch, which checks the first-run flag, then cookies, then
 * loads the user. When that load completes, group settings and setup info are fetched, and
 * handlePublisherConfig stores the security settings in the vault, routes onward and finishes.
 * Load and setup errors are recorded and shown either as a blocking logout dialog or as a retry
 * snackbar.
 */
package com.lanteria.excelsior.activities

import analytics.tracking.api.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.deeplinkdispatch.DeepLink
import com.bottlerocketstudios.vault.SharedPreferenceVault
import com.google.android.material.snackbar.Snackbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.content.publishing.SecurityType
import com.lanteria.excelsior.services.AccountsService
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.createAlertDialog
import com.lanteria.excelsior.utils.needsDeviceCredential
import com.lanteria.excelsior.utils.observeOnMainObservable
import com.lanteria.excelsior.utils.plusAssign
import com.lanteria.excelsior.utils.serializedName
import com.lanteria.excelsior.utils.subscribeOnIoObservable
import com.lanteria.login.models.network.GroupSettings
import com.lanteria.login.models.network.User
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.UserUnauthorizedEvent
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.LoginService
import com.lanteria.login.services.UserService
import com.lanteria.login.services.exceptions.NoWorkspaceException
import com.lanteria.login.ui.activities.EmailLookupActivity
import com.lanteria.login.utils.LoginUtils
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject

/**
 * The path placeholders arrive as string extras, which onCreate reads once it sees the deep-link
 * flag extra.
 */
@DeepLink("https://portal.example/{orgId}/group/{groupId}/content/oc/{contentId}/", "https://portal.example/mobile/launch_app/social/?token={ghostToken}")
class DispatcherActivity : AppCompatActivity() {

    @Inject lateinit var sharedPrefs: SharedPreferences
    @Inject lateinit var loginService: LoginService
    @Inject lateinit var accountsService: AccountsService
    @Inject lateinit var errorReportingService: ErrorReportingService
    /**
     * applyGroupSettings updates this injected instance in place with copyFrom, so onUserLoggedIn
     * reads the freshly fetched values.
     */
    @Inject lateinit var groupSettings: GroupSettings
    @Inject lateinit var eventBus: EventBus
    /**
     * Holds securityTimeout, securityType and isLoginWithBiometricDone; logout also writes
     * securityType here.
     */
    @Inject lateinit var vault: SharedPreferenceVault

    @Inject lateinit var userService: UserService

    /**
     * Set only from deep-link extras; when non-null, onUserLoggedIn sends the user to this content
     * instead of the usual destination.
     */
    private var pendingContentId: Int? = null

    /**
     * Every subscription made here is added to this manager and disposed together in onDestroy.
     */
    private val disposables: DisposableManager by lazy { DisposableManager() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dispatcher)

        (application as HearsayEngageApp)
                .engageAppComponent
                .appUserService
                .userComponent
                .dispatcherComponentBuilder
                .activity(this)
                .build()
                .inject(this)

        // The current year is passed as the format argument of the string resource.
        findViewById<TextView>(R.id.powered_by_hearsay).text = resources.getString(R.string.powered_by_hs, Calendar.getInstance().get(Calendar.YEAR))

        // Lookup content_id and selectedGroup if present from deep link data and save it locally.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val bundle = intent.extras
            bundle?.let {
                // A missing or non-numeric id gives null, so no content is suggested; for example
                // "42" gives 42 and "abc" gives null.
                pendingContentId = it.getString("contentId")?.toIntOrNull()
                val selectedGroupId = it.getString("groupId")?.toIntOrNull()

                // selectGroup does nothing if no user is loaded yet or no group has this id.
                selectedGroupId?.also { selectGroup(it) }

                it.getString("token")
            }
        }
        // Unauthorized events are handled on the main thread, and logout restarts this activity.
        disposables += eventBus.observe(UserUnauthorizedEvent::class.java)
                .subscribeOnIoObservable()
                .observeOnMainObservable()
                .subscribe { onUserUnauthorized(it) }
    }

    override fun onDestroy() {
        disposables.disposeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Dispatch runs on every resume, so returning from onboarding, email lookup or welcome
        // re-checks the flags and cookies.
        runDispatch()
    }

    private fun onUserUnauthorized(event: UserUnauthorizedEvent) {
        // Unlike the terms-of-service and no-workspace paths, this logout keeps the push token.
        logout(this@DispatcherActivity,loginService, shouldDeletePushToken = false,vault = vault)
    }

    private fun onUserLoggedIn() {
        // Deep-linked content wins: the early return skips the action-list check.
        pendingContentId?.let {
            Intent(this, SocialActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("suggestedContentId", it)
                    startActivity(this)
                }
            return
        }
        if (groupSettings.getActionListEnabled()) {
            startActivity(Intent(this@DispatcherActivity, ActionListActivity::class.java))
        }else{
            startActivity(Intent(this@DispatcherActivity, SocialActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT })
        }


    }
    /**
     * Missing values fall back to a timeout of 0 and the DISABLED security type.
     */
    private fun persistSecuritySettings(config: PublisherConfig) {
        val editor = vault.edit()
        editor.putInt("securityTimeout", config.securityTimeout ?: 0)
        editor.putString("securityType", config.securityType?.serializedName()
                ?: SecurityType.DISABLED.serializedName())
        editor.apply()
    }

    private fun runDispatch() {
        // The flag is cleared before the splash starts, so the next resume goes on to the cookie
        // check.
        if (sharedPrefs.getBoolean("firstTime", true)) {
            sharedPrefs.edit().putBoolean("firstTime", false).apply()
            startActivityForResult(Intent(this, GettingStartedSplashActivity::class.java), REQUEST_CODE_GETTING_STARTED)
        } else if (!loginService.hasValidCookies()) {
            startActivityForResult(Intent(this, EmailLookupActivity::class.java), REQUEST_CODE_EMAIL_LOOKUP)
        } else {
            // handleWelcomeOrSettings runs only when the load stream completes, not on error;
            // onUserLoaded runs for each emitted user.
            disposables += userService.loadUser()
                    .doOnComplete { handleWelcomeOrSettings() }
                    .subscribeOnIoObservable()
                    .observeOnMainObservable()
                    .subscribe(this::onUserLoaded, this::onUserLoadError)
        }
    }

    private fun handleWelcomeOrSettings() {
        if (sharedPrefs.getBoolean("showWelcome", true)) {
            sharedPrefs.edit().putBoolean("showWelcome", false).apply()
            // Android delivers no result for a negative request code, so the next step comes from
            // onResume calling runDispatch again.
            startActivityForResult(Intent(this, WelcomeActivity::class.java), -1)
        } else {
            // Settings are copied into the injected instance, then setup info is fetched; the
            // resulting PublisherConfig goes to handlePublisherConfig.
            disposables += userService.fetchGroupSettings()
                    .flatMap { applyGroupSettings(it) }
                    .subscribeOnIoObservable()
                    .observeOnMainObservable()
                    .subscribe(this::handlePublisherConfig, this::onSetupError)
        }
    }

    /**
     * apply returns the same settings object, and let discards it in favour of the setup-info call
     * converted to an Observable.
     */
    private fun applyGroupSettings(groupSettings: GroupSettings) = groupSettings
            .apply { this@DispatcherActivity.groupSettings.copyFrom(this) }
            .let { accountsService.fetchSetupInfo().toObservable() }

    private fun handlePublisherConfig(config: PublisherConfig) {
        persistSecuritySettings(config)

        // BIOMETRIC with needsDeviceCredential opens BiometricRequiredActivity. Otherwise, if the
        // vault says biometric login is done (true when the key is absent), the user is logged in.
        // Failing that, BiometricAuthActivity opens only while this window has focus. Any other
        // security type goes straight to login. finish runs in every branch.
        if (config.securityType == SecurityType.BIOMETRIC) {
            if (needsDeviceCredential) {
                BiometricRequiredActivity.start(this)
            } else {
                if (vault.getBoolean("isLoginWithBiometricDone", true)) {
                    onUserLoggedIn()
                }else if(hasWindowFocus()) {
                    BiometricAuthActivity.start(this)
                }
            }
        }else {
            onUserLoggedIn()
        }
        finish()
    }

    private fun onSetupError(e: Throwable) {
        errorReportingService.recordError(e)

        // A terms-of-service error shows a dialog that cannot be dismissed and whose action logs
        // out and deletes the push token.
        if (LoginUtils.isTosRequired(e)) {
            createAlertDialog(titleRes = R.string.error_title, messageRes = R.string.tos_error_message, cancelable = false) { logout(this,loginService, shouldDeletePushToken = true,vault = vault) }
        } else {
            showErrorSnackbar()
        }
    }

    /**
     * Identifies the user to analytics by id, then attaches the organization name, organization id
     * and workspace id as properties.
     */
    private fun identifyUser(user: User) {
        AnalyticsTracker.identify(user.id.toString())
        val properties = HashMap<String, String>()
        properties["orgName"] = userService.getOrgName().toString()
        properties["orgId"] = userService.getOrganizationId().toString()
        properties["workspaceId"] = userService.getGroupId().toString()
        AnalyticsTracker.addUserProperties(properties)
    }

    private fun onUserLoaded(user: User) = identifyUser(user)

    private fun onUserLoadError(e: Throwable) {
        errorReportingService.recordError(e)

        // A missing workspace forces logout through a dialog that cannot be dismissed; any other
        // error offers a retry.
        if (e is NoWorkspaceException) {
            createAlertDialog(titleRes = R.string.error_title, messageRes = R.string.no_workspace_error_message, cancelable = false) { logout(this,loginService, shouldDeletePushToken = true,vault = vault) }
        } else {
            showErrorSnackbar()
        }
    }

    /**
     * Linear search by id; the first match is selected and the loop stops.
     */
    private fun selectGroup(groupId: Int) {
        if (!userService.hasUser()) {
            return
        }

        val groups = userService.getGroups()
        for (group in groups) {
            if (group.getId() == groupId) {
                userService.selectGroup(group)
                break
            }
        }
    }

    private fun showErrorSnackbar() {
        // The snackbar stays until acted on, and retry reruns the whole dispatch, starting from
        // the first-run check.
        Snackbar.make(findViewById<RelativeLayout>(R.id.container), R.string.error_title, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.try_again) { runDispatch() }
                .also { it.view.findViewById<TextView>(R.id.snackbar_action).setTextColor(getColor(R.color.hearsayGold)) }
                .show()
    }

    companion object {
        private const val REQUEST_CODE_GETTING_STARTED = 11
        private const val REQUEST_CODE_EMAIL_LOOKUP = 10

        fun start(context: Context) {
            context.startActivity(Intent(context, DispatcherActivity::class.java))
        }

        /**
         * Logs out through loginService, resets the stored security type to DISABLED, then
         * relaunches the dispatcher to route the user again.
         */
        fun logout(context: Context,loginService: LoginService, shouldDeletePushToken: Boolean, vault: SharedPreferenceVault) {
            loginService.logout(shouldDeletePushToken)

            vault.edit().putString("securityType", SecurityType.DISABLED.serializedName()).apply()

            context.startActivity(Intent(context, DispatcherActivity::class.java), null)
        }
    }
}
