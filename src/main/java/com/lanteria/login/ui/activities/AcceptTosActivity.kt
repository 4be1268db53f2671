/*
 * Shows the Terms of Service HTML in a WebView and lets the user accept them. onCreate injects the
 * factory, builds the AcceptTosViewModel, observes its state and starts fetchTos. The accept
 * button stays disabled until the checkbox is ticked, and then it calls fetchAcceptTos. Each state
 * update is dispatched by loadingStatus and intent: a successful load renders the HTML, a
 * successful accept finishes the activity, and a failed accept shows a snackbar. Disposables
 * returned by the view model are collected in one DisposableManager and cleared in onDestroy.
 */
package com.lanteria.login.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.lanteria.login.R
import com.lanteria.login.dagger.modules.app.ViewModelFactory
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.ui.viewmodels.AcceptTosIntent
import com.lanteria.login.ui.viewmodels.AcceptTosState
import com.lanteria.login.ui.viewmodels.AcceptTosViewModel
import com.lanteria.login.ui.viewmodels.LoadingStatus
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.addDisposable
import javax.inject.Inject

/**
 * Asks customer to accept the Terms of Service
 */
class AcceptTosActivity : AppCompatActivity() {
    /**
     * This is filled by the inject call in onCreate and must not be read before it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AcceptTosViewModel>
    private lateinit var viewModel : AcceptTosViewModel
    /**
     * Lazy, so the manager is created on first access, which is the first addDisposable call.
     */
    val disposables by lazy { DisposableManager() }

    /**
     * The lint suppression covers the setJavaScriptEnabled call inside this lambda. Statuses other
     * than SUCCESS and ERROR match neither branch and are ignored.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private val stateObserver = Observer { viewState: AcceptTosState ->
        if (viewState.loadingStatus == LoadingStatus.SUCCESS) {
            // Only LOAD_TOS and ACCEPT_TOS are acted on, and any other intent reaches the empty
            // else branch.
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (viewState.intent) {
                AcceptTosIntent.LOAD_TOS -> {
                    val tosString = viewState.tosString
                    // A null tosString on success leaves the WebView untouched.
                    if (tosString != null) {
                        val webView = findViewById<WebView>(R.id.webView)
                        webView.getSettings().setJavaScriptEnabled(true)
                        // With a null base URL the page loads as about:blank, so relative links in
                        // the HTML have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, tosString, "text/html", "utf-8", null)
                    }
                }

                AcceptTosIntent.ACCEPT_TOS -> {
                    // Finishing the activity is the only result of a successful acceptance.
                    finish()
                }
                else -> {}
            }
        } else if (viewState.loadingStatus == LoadingStatus.ERROR) {
            // On error only a failed accept is reported, so a failed LOAD_TOS leaves the WebView
            // empty with no message.
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (viewState.intent) {
                AcceptTosIntent.ACCEPT_TOS -> {
                    // The button stays enabled while the box is checked, so the user can tap again
                    // to retry.
                    Snackbar.make(findViewById<RelativeLayout?>(R.id.rootLayout), getString(R.string.accept_tos_error), Snackbar.LENGTH_LONG).show()
                }
                else -> {}
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_tos)

        // inject dependencies
        (getApplication() as LoginContext).loginComponent.acceptTosComponentBuilder().activity(this).build().inject(this)

        // get viewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AcceptTosViewModel::class.java)
        // Using this activity as lifecycle owner stops updates after destruction without manual
        // removal.
        viewModel.state.observe(this, stateObserver)

        //setup accept button
        val acceptTosButton : MaterialButton = findViewById(R.id.btnContinue)
        // Starts disabled so that acceptance requires ticking the checkbox first.
        acceptTosButton.setEnabled(false)
        acceptTosButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View?) {
                // Each tap starts a new request, and its disposable is kept so that clearing it in
                // onDestroy covers it.
                disposables.addDisposable(viewModel.fetchAcceptTos())
            }
        })

        // Unticking the box disables the button again.
        findViewById<CheckBox>(R.id.checkBoxAccept).setOnCheckedChangeListener { _, isChecked ->
            val acceptTosButton : MaterialButton = findViewById(R.id.btnContinue)
            acceptTosButton.setEnabled(isChecked)
        }

        // Starts the TOS load, which stateObserver renders once the state reaches SUCCESS with
        // LOAD_TOS.
        disposables.addDisposable(viewModel.fetchTos())
    }

    override fun onDestroy() {
        // Clean-up the disposables
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Can be called from any Context, not only from an activity.
         */
        fun start(sender: Context) {
            val intent = Intent(sender, AcceptTosActivity::class.java)
            // NEW_TASK is required when the sender is a non-activity Context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            sender.startActivity(intent)
        }
    }
}
