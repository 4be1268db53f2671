/*
 * Shows the follow-up drafted for an injected new-lead action card (the contact name, subject and
 * HTML body) and sends it through FollowUpViewModel when the send menu item is chosen. Dagger
 * injects the card and the factory, after which the layout is set, the view model is observed and
 * the views are filled. The observer shows a progress bar while loading. On success it sets
 * RESULT_OK and finishes, so the launching screen learns that the follow-up went out.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.fromHtml
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.FollowUpState
import com.lanteria.excelsior.viewmodels.FollowUpViewModel
import com.lanteria.excelsior.viewmodels.LoadingStatus
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_follow_up.*

class FollowUpActivity : AppCompatActivity() {

    // Holds the Disposable of each send request started from the menu.
    private val disposableManager by lazy { DisposableManager() }

    @Inject
    lateinit var newLead: ActionCard.NewLead

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FollowUpViewModel>
    private lateinit var viewModel: FollowUpViewModel

    companion object

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .followUpComponentBuilder().activity(this).build().inject(this)

        setContentView(R.layout.activity_follow_up)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        viewModel = ViewModelProviders.of(this@FollowUpActivity, viewModelFactory).get(FollowUpViewModel::class.java)
        viewModel.stateLiveData.observe(this@FollowUpActivity, stateObserver)

        // These fields are only displayed; sendFollowUp takes no arguments from this screen.
        with(newLead) {
            tv_contact_name.text = contact.name
            tv_title.text = followUp.subject
            tv_content.text = followUp.displayMessage.fromHtml().trim()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_follow_up, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?) = when (item?.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.menu_send -> {
            // Each tap starts a send and keeps its Disposable. Progress and outcome arrive through
            // stateObserver, not through this call's return value.
            disposableManager.addDisposable(viewModel.sendFollowUp())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private val stateObserver = Observer<FollowUpState> {
        it?.let { (loadingStatus) ->
            pbLoading.setVisible(loadingStatus == LoadingStatus.LOADING)
            when (loadingStatus) {
                LoadingStatus.SUCCESS -> {
                    // RESULT_OK tells the caller the follow-up was sent. Any other outcome just
                    // hides the bar and leaves the screen open.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> {}
            }
        }
    }
}
