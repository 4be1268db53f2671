/*
 * Shows one email campaign's name, photo, description and subscriber count, and lets the user open
 * AddSubscribersActivity to add subscribers. The campaign and the view-model factory are injected
 * in onCreate, and the screen is first bound from the injected campaign. After that, the view
 * model's LiveData replaces the campaign with a copy and rebinds the screen. A successful return
 * from AddSubscribersActivity makes the view model reload the campaign and marks this activity's
 * own result OK. Click subscriptions and reload disposables are collected in one DisposableManager
 * and disposed in onDestroy.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.CampaignsFragmentAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.CampaignDetailsViewModel
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject

class CampaignDetailsActivity : AppCompatActivity() {
    /**
     * Replaced by a copy whenever the view model publishes a campaign; bindCampaignDetails always
     * reads this field, so it must be assigned before the first bind.
     */
    @Inject
    lateinit var emailCampaign: EmailCampaign
    /**
     * Holds the click subscription and every reload disposable so onDestroy can dispose them
     * together.
     */
    private val disposableManager by lazy { DisposableManager() }

    private lateinit var viewModel: CampaignDetailsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CampaignDetailsViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built and injected right after super.onCreate so emailCampaign and
        // viewModelFactory exist before any binding or view-model lookup below.
        super.onCreate(savedInstanceState)
        (application as HearsayEngageApp).engageAppComponent
                .appUserService
                .groupComponent
                .campaignDetailsComponentBuilder()
                .activity(this)
                .build()
                .inject(this)

        setContentView(R.layout.activity_campaign_details)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
        }
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<ViewPager>(R.id.viewPager).adapter = CampaignsFragmentAdapter(supportFragmentManager, this)
        // The campaign is read when the click fires, not when subscribing, so the extra carries
        // the latest copy from the view model; request code 200 must match the branch in
        // onActivityResult.
        disposableManager.addDisposable(findViewById<MaterialButton>(R.id.btnAddSubscribers)
                .clicks()
                .throttleFirstWindow()
                .subscribe {
                    val intent = Intent(this, AddSubscribersActivity::class.java)
                    intent.putExtra("email_campaign", emailCampaign)
                    startActivityForResult(intent, 200, null)
                })

        // The first bind uses the injected campaign so the screen is filled before the view model
        // emits anything.
        bindCampaignDetails()

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CampaignDetailsViewModel::class.java)
        viewModel.emailCampaignLiveData.observe(this) {
            emailCampaign = it.copy()
            bindCampaignDetails()
        }
    }

    override fun onDestroy() {
        disposableManager.disposeAll()
        super.onDestroy()
    }

    private fun bindCampaignDetails() {
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = emailCampaign.name
        (!emailCampaign.imageUrl.isBlank()).apply {
            if (this) {
                findViewById<ImageView>(R.id.ivCampaignPhoto).loadCenterCropImage(emailCampaign.imageUrl)
            }
            findViewById<ImageView>(R.id.ivCampaignPhoto).setVisible(this)
        }
        findViewById<TextView>(R.id.tvCampaignDescription).text = emailCampaign.description
        findViewById<TextView>(R.id.tvSubscribersCount).text = getString(R.string.campaign_subscribers_count, emailCampaign.subscriberCount)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                200 -> {
                    // The reloaded campaign arrives through emailCampaignLiveData, whose observer
                    // rebinds the screen; the returned disposable is tracked for onDestroy.
                    disposableManager.addDisposable(viewModel.loadCampaign())
                    // Tells this activity's caller that the campaign's subscribers changed.
                    setResult(Activity.RESULT_OK)
                }
                else -> {}
            }
        }
    }

    companion object
}
