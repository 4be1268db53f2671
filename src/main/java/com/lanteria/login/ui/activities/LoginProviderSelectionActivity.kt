/*
 * Runs the login-provider selection screen. It reads an org login provider and an email from the
 * launching intent and asks the view model to load mobile login info. It then turns the view
 * model's LiveData into navigation: fragments are swapped into one container, or the
 * workspace-selection or bootstrap activity is started. Event-bus subscriptions for connectivity,
 * login and logoff run alongside it. Their disposables, and those returned by view-model calls,
 * share one manager that is cleared in onDestroy.
 */
package com.lanteria.login.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import com.lanteria.login.R
import com.lanteria.login.dagger.modules.app.ViewModelFactory
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.models.network.LoginProvider
import com.lanteria.login.models.network.OrgLoginProvider
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.pubsub.events.UserLoggedInEvent
import com.lanteria.login.pubsub.events.UserLoggedOffEvent
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.ui.fragments.AccessCodeFragment
import com.lanteria.login.ui.fragments.ProviderSelectionFragment
import com.lanteria.login.ui.fragments.WebLoginFragment
import com.lanteria.login.ui.viewmodels.LoadingStatus
import com.lanteria.login.ui.viewmodels.LoginSelectionIntent
import com.lanteria.login.ui.viewmodels.LoginSelectionState
import com.lanteria.login.ui.viewmodels.LoginSelectionViewModel
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.KeyboardUtils
import com.lanteria.login.utils.addDisposable
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.replaceFragmentWithBackstackAnimation
import com.lanteria.login.utils.showOkAlertDialog
import com.lanteria.login.utils.subscribeOnIo
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

class LoginProviderSelectionActivity : AppCompatActivity() {
    companion object
    
    @Inject lateinit var viewModelFactory: ViewModelFactory<LoginSelectionViewModel>
    @Inject lateinit var errorReportingService: ErrorReportingService
    @Inject lateinit var keyboardUtils: KeyboardUtils
    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var connectivityHelper: ConnectivityHelper
    
    private lateinit var email: String
    private lateinit var orgLoginProvider: OrgLoginProvider
    private lateinit var viewModel: LoginSelectionViewModel
    /**
     * Created on first use. Every subscription this activity makes is added here and disposed
     * together in onDestroy.
     */
    private val disposables: DisposableManager by lazy { DisposableManager() }

    /**
     * The pair carries the organization id first and the chosen provider second, and both go
     * straight to startWebLogin.
     */
    private val webLoginObserver = Observer<Pair<Int, LoginProvider>> { startWebLogin(it.first, it.second) }
    /**
     * The Int emitted by pageIndex becomes the first argument of the access-code fragment.
     */
    private val accessCodeObserver = Observer<Int> { intent -> showAccessCodeFragment(intent) }
    /**
     * Only SUCCESS and ERROR act. Any other loading status is ignored, and a SUCCESS with a null
     * selection intent does nothing.
     */
    private val loginStateObserver = Observer<LoginSelectionState> { state ->
        if (state.loadingStatus == LoadingStatus.SUCCESS) {
            val intent = state.loginSelectionIntent
            if (intent != null) {
                when (intent) {
                    // Skipped when mobileLoginInfo is null; otherwise its access-code flag is
                    // handed to the selection fragment along with the org provider.
                    LoginSelectionIntent.PROVIDER_SELECTION -> state.mobileLoginInfo?.let {
                        replaceFragmentWithBackstackAnimation(
                            ProviderSelectionFragment.newInstance(orgLoginProvider, it.isAccessCodeEnabled),
                            R.id.p
                        )
                    }
                    LoginSelectionIntent.WEB_LOGIN -> state.orgLoginProvider?.let {
                        // Always takes the first provider, so this branch needs a non-empty
                        // providers list.
                        startWebLogin(it.orgId, it.providers[0])
                    }
                    LoginSelectionIntent.ACCESS_CODE_FRAG -> state.orgLoginProvider?.let {
                        showAccessCodeFragment(it.orgId)
                    }
                    LoginSelectionIntent.SELECT_WORKSPACE -> {
                        val intent = Intent(this, LoginWorkspaceSelectionActivity::class.java)
                        startActivity(intent)
                    }
                    LoginSelectionIntent.FINISH_LOGIN -> {
                        // The keyboard is shown just before handing off to the bootstrap activity.
                        keyboardUtils.showSoftKeyboard()
                        val intent = Intent(this, BootstrapActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        } else if (state.loadingStatus == LoadingStatus.ERROR) {
            // The offline title is used only when there is no connection. When connected, the
            // dialog has an empty title and only the message.
            val title = if (!connectivityHelper.isConnected) getString(R.string.x) else ""
            val message = getString(R.string.m)
            showOkAlertDialog(title, message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d)
        // Member injection through the activity subcomponent
        (application as LoginContext).loginComponent.loginProviderSelectionComponentBuilder().activity(this).build().inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.x))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The injected factory is needed here, which is why injection runs earlier in onCreate.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[LoginSelectionViewModel::class.java]
        // With this activity as lifecycle owner, values arrive only once it is started. That
        // happens after onCreate returns, so orgLoginProvider and email are already set when the
        // observers read them.
        viewModel.state.observe(this, loginStateObserver)
        viewModel.providerSelection.observe(this, webLoginObserver)
        viewModel.pageIndex.observe(this, accessCodeObserver)

        orgLoginProvider = intent.getParcelableExtra("loginData")
        email = intent.getStringExtra("email")

        findViewById<AppBarLayout>(R.id.a).setExpanded(false)
        subscribeInternetStatus()
        subscribeUserLoggedIn()
        subscribeUserLoggedOff()
        // The load starts last, after the observers and subscriptions are in place, and its
        // disposable joins the others.
        disposables.addDisposable(viewModel.loadMobileLoginInfo(orgLoginProvider))
    }
    
    override fun onDestroy() {
        // Disposing before super stops further event-bus and view-model callbacks from reaching a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val counts = supportFragmentManager.backStackEntryCount
        // With two or more entries, the top fragment is popped, the panel shown by
        // showAccessCodeFragment is hidden and the keyboard closed. With one or zero entries the
        // activity finishes instead, so the first fragment is never popped on its own.
        if (counts > 1) {
            supportFragmentManager.popBackStack()
            findViewById<LinearLayout>(R.id.o).visibility = View.GONE
            keyboardUtils.hideSoftKeyboard(findViewById<CoordinatorLayout>(R.id.e))
        } else {
            Animations.finishWithTransition(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow enabled in onCreate reuses the back handling.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
   }

    private fun startWebLogin(orgId: Int, provider: LoginProvider) {
        Timber.d("start login for: %s", provider.type.toString())
        val builder = provider.url.toHttpUrlOrNull()?.newBuilder()
        builder?.let { urlBuilder ->
            val finalUrl = urlBuilder.addEncodedQueryParameter("organization_id", orgId.toString()).build()
            finalUrl?.let { url ->
                replaceFragmentWithBackstackAnimation(
                    WebLoginFragment.newInstance(provider.toString(), url.toString()), R.id.p)
            }
        }
    }

    private fun subscribeInternetStatus() {
        disposables.addDisposable(
            eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe {
                    // Delivered on the main thread because it changes views.
                    connectivityHelper.setOfflineBannerVisibility(this, it.internetStatus.status)
                })
    }

    private fun subscribeUserLoggedIn() {
        disposables.addDisposable(
            eventBus.observe(UserLoggedInEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe({
                    Timber.d("user logged in - route to BootstrapActivity")
                    // Each UserLoggedInEvent starts another login call. Its disposable goes into
                    // the same manager, so an in-flight call is disposed with the activity.
                    disposables.addDisposable(viewModel.loginAndFetchUser(orgLoginProvider, email, getString(R.string.c)))
                },
                {
                    errorReportingService.recordError(it)
                }))
    }

    private fun subscribeUserLoggedOff() {
        disposables.addDisposable(
            eventBus.observe(UserLoggedOffEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe({
                    // A logoff closes this screen.
                    finish()
                },
                {
                    errorReportingService.recordError(it)
                }))
    }

    private fun showAccessCodeFragment(intent: Int) {
        // The panel made visible and the expanded app bar are undone by onBackPressed, which hides
        // the panel again when it pops a fragment.
        findViewById<LinearLayout>(R.id.o).visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.a).setExpanded(true)
        replaceFragmentWithBackstackAnimation(AccessCodeFragment.newInstance(intent, getString(R.string.d), email), R.id.p)
    }
}
