/*
 * Lets the user pick social accounts for publishing and returns the chosen list to the caller.
 * start packs the available, selected and allowed account lists into Intent extras and launches
 * this screen for a result. onCreate unpacks those lists into a PublisherAccountsAdapter, which
 * tracks the selection. Save returns the adapter's selectedAccounts with RESULT_OK, but only when
 * the selection is not empty.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.PublisherAccountsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.models.accounts.SocialAccount
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_publisher_account_selection.*

class PublisherAccountSelectionActivity : AppCompatActivity() {

    companion object {
        // Intent extra keys; PublisherActivity reads the result list under "selected_accounts".
        const val AVAILABLE_ACCOUNTS = "available_accounts"
        const val SELECTED_ACCOUNTS = "selected_accounts"
        const val ALLOWED_NETWORKS = "allowed_networks"

        /**
         * The caller must match request code 54321 in its onActivityResult. The allowed list
         * travels under the ALLOWED_NETWORKS key.
         */
        fun start(
                activity: Activity,
                availableAccounts: ArrayList<SocialAccount>,
                selectedAccounts: ArrayList<SocialAccount>,
                allowedAccounts: ArrayList<SocialAccount>,
        ) {
            val intent = Intent(activity, PublisherAccountSelectionActivity::class.java)
            intent.putParcelableArrayListExtra(AVAILABLE_ACCOUNTS, availableAccounts)
            intent.putParcelableArrayListExtra(SELECTED_ACCOUNTS, selectedAccounts)
            intent.putParcelableArrayListExtra(ALLOWED_NETWORKS, allowedAccounts)
            // Request code for the account selection result
            activity.startActivityForResult(intent, 54321)
        }
    }

    private lateinit var accountsAdapter: PublisherAccountsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publisher_account_selection)
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .publisherAccountSelectionComponentBuilder().activity(this).build().inject(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // All three extras must be present, as start puts them. A missing extra fails here,
        // because a null is assigned to a non-null type.
        val availableAccounts: ArrayList<SocialAccount> = intent.getParcelableArrayListExtra(AVAILABLE_ACCOUNTS)
        val selectedAccounts: ArrayList<SocialAccount> = intent.getParcelableArrayListExtra(SELECTED_ACCOUNTS)
        val allowedAccounts: ArrayList<SocialAccount> = intent.getParcelableArrayListExtra(ALLOWED_NETWORKS)
        // From here on, the adapter owns the selection state that save reads.
        accountsAdapter = PublisherAccountsAdapter(availableAccounts, selectedAccounts, allowedAccounts)
        rvPublisherAccounts.adapter = accountsAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_save, menu)
        // Returning true makes the inflated save menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                // An empty selection keeps the screen open and shows an error instead of
                // returning.
                if (accountsAdapter.selectedAccounts.isEmpty()) {
                    Snackbar.make(clContainer, R.string.error_accounts, Snackbar.LENGTH_LONG).show()
                } else {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra(SELECTED_ACCOUNTS, accountsAdapter.selectedAccounts)
                    setResult(Activity.RESULT_OK, intent)
                    // finish delivers the result set just before it to the caller.
                    finish()
                }
                true
            }
            android.R.id.home -> {
                // Leaving this way sets no result, so the caller gets RESULT_CANCELED and no list.
                onBackPressed()
                true
            }
            else -> {
                // Returns false for any other item so that it is not treated as handled.
                false
            }
        }
    }
}
