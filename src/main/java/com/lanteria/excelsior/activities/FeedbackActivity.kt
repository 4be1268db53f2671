/*
 * Lets the user write feedback and send it, optionally anonymously, through FeedbackViewModel, and
 * reacts to the view model's loading state with snackbars and keyboard hiding. Dagger injection
 * comes first, then the view model is created and observed, and only then is the layout set.
 * Sending starts from the menu_send option. Its Disposable, like the event-bus subscription that
 * toggles the offline banner on internet status changes, goes into one DisposableManager that is
 * cleared in onDestroy. start opens the screen from any Context.
 */
package com.lanteria.excelsior.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.excelsior.viewmodels.FeedbackState
import com.lanteria.excelsior.viewmodels.FeedbackViewModel
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.KeyboardUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : AppCompatActivity() {

    // Collects every subscription this screen opens so that onDestroy can dispose of them
    // together. It is lazy, so it is created on first use.
    private val disposableManager by lazy { DisposableManager() }

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var connectivityHelper: ConnectivityHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FeedbackViewModel>
    // Obtained through ViewModelProviders in onCreate, so the same instance is reused across
    // configuration changes of this activity.
    private lateinit var viewModel: FeedbackViewModel

    @Inject
    lateinit var keyboardUtils: KeyboardUtils

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .feedbackComponentBuilder().activity(this).build().inject(this)

        // Observing before setContentView works because LiveData only delivers once the lifecycle
        // is at least started, and by then the layout exists.
        viewModel = ViewModelProviders.of(this@FeedbackActivity, viewModelFactory).get(FeedbackViewModel::class.java)
        viewModel.stateLiveData.observe(this@FeedbackActivity, stateObserver)

        setContentView(R.layout.activity_feedback)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.feedback)

        // Each InternetStatusChangeEvent updates the offline banner. Delivery switches to the main
        // thread because the banner is a view.
        disposableManager.addDisposable(
                eventBus.observe(InternetStatusChangeEvent::class.java)
                        .subscribeOnIo()
                        .observeOnMainThread()
                        .subscribe {
                            connectivityHelper.setOfflineBannerVisibility(this, it.internetStatus.status)
                        })
    }

    // Blank or whitespace-only text sends nothing. Otherwise the raw text, whitespace included, is
    // sent along with the anonymity checkbox state. For example, "  " is dropped, while " hi " is
    // sent as is.
    private fun submitFeedback() {
        et_feedback_message
                .text
                .toString()
                .takeIf { it.isNotBlank() }
                ?.let { feedback ->
                    disposableManager.addDisposable(viewModel.sendFeedback(feedback, cb_share_anonymously.isChecked))
                }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_feedback, menu)
        return true
    }

    // Disposes every collected subscription, ending the bus listener and any send still in flight.
    public override fun onDestroy() {
        disposableManager.disposeAll()
        super.onDestroy()
    }

    // The status is the first component of FeedbackState. LOADING hides the keyboard, SUCCESS
    // clears the input and confirms, and ERROR keeps the text so it can be sent again. Null states
    // and other statuses do nothing.
    private val stateObserver = Observer<FeedbackState> {
        it?.let { (loadingStatus) ->
            when (loadingStatus) {
                LoadingStatus.SUCCESS -> {
                    et_feedback_message.setText("")
                    Snackbar.make(feedback_layout, getString(R.string.feedback_success), Snackbar.LENGTH_LONG).show()
                }
                LoadingStatus.ERROR -> {
                    Snackbar.make(feedback_layout, getString(R.string.feedback_error), Snackbar.LENGTH_LONG).show()
                }
                LoadingStatus.LOADING -> {
                    keyboardUtils.hideSoftKeyboard(feedback_layout)
                }
                else -> {}
            }
        }
    }

    // Home closes with the shared transition animation instead of plain back, and menu_send
    // submits the feedback.
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            Animations.finishWithTransition(this)
            true
        }
        R.id.menu_send -> {
            submitFeedback()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application context,
            // start this screen.
            with(Intent(context, FeedbackActivity::class.java)) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }
    }
}
