/*
 * Lets the user enter an email address, checks it locally with a regular expression, and then asks
 * EmailLookupViewModel to look it up. Results come back through the view model's state LiveData,
 * which swaps the spinner and button and then either opens org or provider selection or shows a
 * dialog. The click, editor-action and internet-status subscriptions all go into one
 * DisposableManager, which onDestroy clears. Dagger injection has to run in onCreate before the
 * view model or any injected helper is used.
 */
package com.lanteria.login.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.lanteria.login.R
import com.lanteria.login.dagger.modules.app.ViewModelFactory
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.models.mdm.MdmRestrictions
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.ui.viewmodels.EmailLookupIntent
import com.lanteria.login.ui.viewmodels.EmailLookupState
import com.lanteria.login.ui.viewmodels.EmailLookupViewModel
import com.lanteria.login.ui.viewmodels.LoadingStatus
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.InfoHelper
import com.lanteria.login.utils.KeyboardUtils
import com.lanteria.login.utils.LoginUtils
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.orFalse
import com.lanteria.login.utils.addDisposable
import com.lanteria.login.utils.setVisibleElseInvisible
import com.lanteria.login.utils.showOkAlertDialog
import com.lanteria.login.utils.showTwoButtonAlertDialog
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.login.utils.throttleFirstWindow
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.activity_email_lookup.*
import java.util.ArrayList
import java.util.regex.Pattern
import javax.inject.Inject

class EmailLookupActivity : AppCompatActivity() {

    companion object {
        private val EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9å+._%\\-']{1,256}[@][a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}([.][a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    }

    @Inject lateinit var viewModelFactory: ViewModelFactory<EmailLookupViewModel>
    @Inject lateinit var mdmRestrictions: MdmRestrictions
    @Inject lateinit var prefs: SharedPreferences
    @Inject lateinit var infoHelper: InfoHelper
    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var connectivityHelper: ConnectivityHelper
    @Inject lateinit var errorReportingService: ErrorReportingService
    @Inject lateinit var keyboardUtils: KeyboardUtils

    private lateinit var viewModel: EmailLookupViewModel
    /**
     * Holds every Rx subscription the screen makes, so a single clear() in onDestroy stops them
     * all.
     */
    private val disposables by lazy { DisposableManager() }

    /**
     * Runs on each state emission while the activity is at least started, since the activity is
     * passed as the lifecycle owner.
     */
    private val statusObserver = Observer<EmailLookupState> { state ->
        // Update the view to show loading or not
        pbLoading.setVisibleElseInvisible(state.loadingStatus == LoadingStatus.LOADING)
        // The spinner and the button are driven by opposite tests on the same status, so only one
        // of them shows at a time.
        btnContinue.setVisibleElseInvisible(state.loadingStatus != LoadingStatus.LOADING)

        when {
            // After the intent branch below, the remember-email preference is saved on every
            // success, including the two dialog-only intents.
            state.loadingStatus == LoadingStatus.SUCCESS -> {
                // Any intent not listed falls into the empty else branch and does nothing.
                when (state.emailLookupIntent) {
                    EmailLookupIntent.NO_MOBILE_ACCESS -> {
                        showOkAlertDialog(getString(R.string.access_restricted), getString(R.string.email_lookup_unknown_error))
                    }
                    EmailLookupIntent.INVALID_USER -> {
                        showTwoButtonAlertDialog(
                            getString(R.string.invalid_email),
                            getString(R.string.invalid_email_message),
                            getString(R.string.goto_website),
                            getString(R.string.cancel),
                            onPositive = {
                                val browserIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://website.example")
                                )
                                startActivity(browserIntent)
                            }
                        )
                    }
                    EmailLookupIntent.ORG_SELECTION -> {
                        val orgIntent = Intent(this, OrgSelectionActivity::class.java).apply {
                            // Sends the trimmed field text, the same text the lookup used.
                            putExtra("email", etEmailAddress.text.toString().trim())
                            // Copied into java.util.ArrayList, which is Serializable, so it can go
                            // through an Intent extra. This only works if its elements can also be
                            // serialized.
                            putExtra("orgLoginProviders", ArrayList(state.loginProviders))
                        }
                        Animations.startWithTransition(this, orgIntent)
                    }
                    EmailLookupIntent.PROVIDER_SELECTION -> {
                        val providerIntent = Intent(this, LoginProviderSelectionActivity::class.java).apply {
                            // Passes only the first provider, so this case depends on
                            // loginProviders holding at least one entry.
                            putExtra("loginData", state.loginProviders[0])
                            putExtra("email", etEmailAddress.text.toString().trim())
                        }
                        Animations.startWithTransition(this, providerIntent)
                    }
                    else -> {
                    }
                }
                state.loginProviders

                // Persist whether to save the email
                LoginUtils.saveEmail(
                    prefs,
                    swRememberEmail.isChecked,
                    etEmailAddress.text.toString().trim()
                )
            }

            // When the device is connected the title is an empty string, so only the generic error
            // message is shown.
            state.loadingStatus == LoadingStatus.ERROR -> {
                showOkAlertDialog(
                    if (!connectivityHelper.isConnected()) getString(R.string.no_internet_connection) else "",
                    getString(R.string.email_lookup_unknown_error)
                )
            }
        }
    }

    /**
     * Replaces the default back behaviour with a finish that plays the exit transition.
     */
    override fun onBackPressed() {
        Animations.finishWithTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as LoginContext).loginComponent
            .emailLookupComponentBuilder()
            .activity(this)
            .build()
            .inject(this)
        // Injection must come first, because reading any lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        setContentView(R.layout.activity_email_lookup)

        // setup viewmodel
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(EmailLookupViewModel::class.java)
        viewModel.state.observe(this, statusObserver)

        // Setup view
        disposables.addDisposable(btnContinue
            .clicks()
            .throttleFirstWindow()
            .subscribe {
                // Taps while offline, or with an empty field, are dropped without any message.
                if (connectivityHelper.isConnected()) {
                    // The field's text is nullable; orFalse turns a null result into false.
                    if (etEmailAddress.text?.isNotEmpty().orFalse()) {
                        submitEmail()
                        keyboardUtils.hideSoftKeyboard(btnContinue)
                    }
                }
            })
        // Unlike the button, the keyboard action skips the connectivity and emptiness checks.
        // Empty text still fails the regex and shows the format snackbar.
        etEmailAddress.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                submitEmail()
                // Returning true consumes the action so the system doesn't handle it too.
                true
            } else {
                false
            }
        }
        // Brings back the stored address and turns the switch on, so the next success keeps saving
        // it.
        if (LoginUtils.hasSavedEmail(prefs)) {
            swRememberEmail.isChecked = true
            etEmailAddress.setText(LoginUtils.getSavedEmail(prefs))
        }

        tvMdmEnabled.setVisibleElseInvisible(mdmRestrictions.isMdmEnabled)
        versionInfo.text = infoHelper.getVersionInfo(errorReportingService)

        subscribeToInternetStatus()
    }

    override fun onDestroy() {
        // Disposing before super stops the click, internet-status and lookup subscriptions while
        // the views still exist.
        disposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sets the banner from the current connection type each time the screen comes back. The
        // event subscription keeps it up to date after that.
        connectivityHelper.setOfflineBannerVisibility(this, connectivityHelper.getConnectionType())
    }

    private fun subscribeToInternetStatus() {
        disposables.addDisposable(eventBus.observe(InternetStatusChangeEvent::class.java)
            .subscribeOnIo()
            .observeOnMainThread()
            .subscribe {
                // The banner changes views, which is why the stream is moved to the main thread
                // above.
                connectivityHelper.setOfflineBannerVisibility(this, it.internetStatus.status)
            })
    }

    private fun submitEmail() {
        val emailText = etEmailAddress.text.toString().trim()

        // The check uses the trimmed text, so leading or trailing spaces never cause a format
        // error.
        if (!EMAIL_PATTERN.matcher(emailText).matches()) {
            Snackbar.make(
                clRoot,
                getString(R.string.email_format_error),
                Snackbar.LENGTH_LONG
            ).show()
        } else {
            // The lookup's Disposable is tracked so onDestroy can cancel it. Its outcome reaches
            // the screen only through statusObserver.
            disposables.addDisposable(viewModel.lookupEmail(emailText))
        }
    }
}
