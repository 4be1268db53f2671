/*
 * Runs the mail screen, which turns the mail state from MailViewModel into one of four screen
 * modes. hasSessionData builds the mail Dagger component and injects this activity, so it must run
 * before loadSessionData, which reads the injected viewModelFactory. loadSessionData inflates the
 * layout, observes the view model's LiveData and prefills the account setup form from userService.
 * mailStateObserver sends each MailState to viewStateSubject as a MailViewState, and the observer
 * of viewStateSubject shows the matching panel. onResume starts the first load and wires the retry
 * and create-account buttons. onStop disposes every subscription held by disposableManager.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.MailFragmentAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.interfaces.NeedsSessionData
import com.lanteria.excelsior.utils.errorBodyMessage
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.isValidEmail
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.MailState
import com.lanteria.excelsior.viewmodels.MailViewModel
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.utils.KeyboardUtils
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_mail.*
import kotlinx.android.synthetic.main.a_nav_drawer.app_bar
import kotlinx.android.synthetic.main.a_nav_drawer.navigationView
import retrofit2.HttpException

class MailActivity : NavDrawerActivity(), NeedsSessionData {

    /**
     * Holds the subscriptions that onStop disposes together. onResume adds new ones on each
     * resume.
     */
    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    private lateinit var viewModel: MailViewModel

    /**
     * Keeps the choice of screen mode apart from the view toggling; the observer set in
     * loadSessionData shows or hides the panels.
     */
    private val viewStateSubject = MutableLiveData<MailViewState>()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MailViewModel>

    @Inject
    lateinit var keyboardUtils: KeyboardUtils

    @Inject
    lateinit var gson: Gson

    /**
     * Runs on every MailState the view model emits and ignores null states.
     */
    private val mailStateObserver = Observer<MailState> {
        it ?: return@Observer

        pbLoading.setVisible(it.loadingStatus == LoadingStatus.LOADING)

        // && binds tighter than ||, so the setup form shows after a successful load with no
        // account and no error, or whenever account creation failed. For example, SUCCESS with
        // emailAccount null and error null gives SETUP_EMAIL, and any state with
        // createAccountError set also gives SETUP_EMAIL.
        if (it.emailAccount == null && it.loadingStatus == LoadingStatus.SUCCESS && it.error == null || it.createAccountError != null) {
            viewStateSubject.value = MailViewState.SETUP_EMAIL
        }

        it.createAccountError?.let { error ->
            val errorMessage = when (error) {
                is HttpException -> error.errorBodyMessage(gson) ?: ""
                else -> getString(R.string.sorry_there_was_error)
            }
            Snackbar.make(clParentLayout, errorMessage, Snackbar.LENGTH_LONG).show()
        }

        groupError.setVisible(it.error != null)
        // The pager needs a finished load and an account; the view state pushed below can still
        // hide it.
        vpMail.setVisible(it.loadingStatus == LoadingStatus.SUCCESS && it.emailAccount != null)
        it.emailAccount?.let { account ->
            layoutVerifyEmail.setVisible(!account.verified)
            resendEmail.text = String.format(getString(R.string.we_sent_an_email_to), account.serviceId)
            // This click subscription is made again for each state that carries an account. Each
            // click asks the view model to resend verification for that account's id.
            btnResendVerification.clicks()
                    .throttleFirstWindow()
                    .subscribe {
                        disposableManager.addDisposable(viewModel.resendVerificationEmail(account.id))
                    }

            // An unverified account takes priority over the signature check.
            if (!account.verified) {
                viewStateSubject.value = MailViewState.VERIFY_EMAIL
            } else {
                // orFalse treats a missing config as not requiring a signature. return@let leaves
                // the block, so MAIL_CONTENT is not set.
                if (it.config?.isApprovedSignatureRequired.orFalse() && it.signatures?.lastApproved?.id == null) {
                    viewStateSubject.value = MailViewState.SIGNATURE_REQUIRED
                    return@let
                } else if (app_bar.findViewById<TabLayout>(R.id.tab_layout_mail) == null) {
                    val mailViewPagerTabs = TabLayout(this@MailActivity, null, R.style.TabLayoutStyle).apply { id = R.id.tab_layout_mail }
                    app_bar.addView(mailViewPagerTabs, 1)
                    mailViewPagerTabs.setupWithViewPager(vpMail)
                    vpMail.adapter = MailFragmentAdapter(supportFragmentManager, mailViewPagerTabs.context, account.assetId)
                }
                viewStateSubject.value = MailViewState.MAIL_CONTENT
            }
        }
    }

    /**
     * true shows the resent message, false the failure message, and null shows nothing.
     */
    private val resendResultObserver = Observer<Boolean?> {
        it?.let {
            val message = if (it) getString(R.string.resent_verification_email) else getString(R.string.failed_to_resend_verification)
            Snackbar.make(clParentLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun loadSessionData() {
        addContentLayout(R.layout.activity_mail)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MailViewModel::class.java).apply {
            stateLiveData.observe(this@MailActivity, mailStateObserver)
            verificationEmailLiveData.observe(this@MailActivity, resendResultObserver)
        }

        etEmailAddress.text = SpannableStringBuilder(userService.getUserEmail())
        etDisplayName.text = SpannableStringBuilder(userService.getUserName())

        // Each mode shows only its own panel. The tab lookup may return null before MAIL_CONTENT
        // first builds the tabs.
        viewStateSubject.observe(this) {
            layoutSetupMail.setVisible(it == MailViewState.SETUP_EMAIL)
            layoutVerifyEmail.setVisible(it == MailViewState.VERIFY_EMAIL)
            layoutSignatureRequired.setVisible(it == MailViewState.SIGNATURE_REQUIRED)
            vpMail.setVisible(it == MailViewState.MAIL_CONTENT)
            app_bar.findViewById<TabLayout>(R.id.tab_layout_mail)?.setVisible(it == MailViewState.MAIL_CONTENT)
        }

        // Internet status events are handled on the main thread to toggle the offline banner.
        disposableManager.addDisposable(eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe {
                    connectivityHelper.setOfflineBannerVisibility(this, it.internetStatus.status)
                })
    }

    /**
     * Injection happens before the user check, so the lateinit fields are set even when this
     * returns false.
     */
    override fun hasSessionData(): Boolean {
        (application as HearsayEngageApp).engageAppComponent.appUserService
                .groupComponent
                .mailComponentBuilder()
                .activity(this)
                .build()
                .inject(this)

        return userService.hasUser()
    }

    override fun clearSessionData() = restartToDispatcher()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Shows the sent message only for this request code, with RESULT_OK and the extra set
            // to true. A null data gives null, which orFalse turns into false.
            113 -> if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("shouldShowEmailSentMessage", false).orFalse()) {
                Snackbar.make(clParentLayout, getString(R.string.message_sent), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Loads only while the view model reports its first load.
        if (viewModel.isFirstTimeLoaded) {
            disposableManager.addDisposable(viewModel.loadMailState())
        }

        btnTryAgain.clicks()
                .throttleFirstWindow()
                .subscribe(viewModel.retryEvent)

        disposableManager.addDisposable(btnStartNow.clicks()
                .throttleFirstWindow()
                .subscribe {

                    // Setting error on the TextInputLayout enables it, and clearing isErrorEnabled
                    // removes it, so each field's isErrorEnabled reflects the latest check.
                    when {
                        etEmailAddress.text.isBlank() -> tilEmailAddress.error = getString(R.string.email_address_required)
                        !etEmailAddress.text.toString().isValidEmail() -> tilEmailAddress.error = getString(R.string.please_enter_a_valid_email_address)
                        else -> tilEmailAddress.isErrorEnabled = false
                    }

                    when {
                        etDisplayName.text.isBlank() -> tilDisplayName.error = getString(R.string.display_name_required)
                        else -> tilDisplayName.isErrorEnabled = false
                    }

                    // The account is created only if both fields passed, for example a valid
                    // address and a non-blank name.
                    if (!tilEmailAddress.isErrorEnabled && !tilDisplayName.isErrorEnabled) {
                        keyboardUtils.hideSoftKeyboard(clParentLayout)
                        disposableManager.addDisposable(viewModel.createEmailAccount(
                                email = etEmailAddress.text.toString(),
                                name = etDisplayName.text.toString()
                        ))
                    }
                })
    }

    override fun onStop() {
        // Disposal comes first so that no subscription outlives the visible screen; onResume
        // subscribes again.
        disposableManager.disposeAll()
        super.onStop()
    }

    override fun onDrawerReady() {
        // Marks this screen's item as checked in the navigation drawer.
        navigationView.setCheckedItem(R.id.nv_grail_item)
    }
}
