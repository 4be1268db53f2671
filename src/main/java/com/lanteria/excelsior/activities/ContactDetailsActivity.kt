/*
 * Shows a contact's name, type, email and phone rows, birthday and social profiles, and opens
 * EditContactActivity to edit the contact. The injected factory creates a ContactDetailsViewModel
 * whose state LiveData drives stateObserver, which fills the views by appending inflated rows to
 * three LinearLayouts. Edit requests come from the menu or from the add-phone and add-email links.
 * A successful edit clears those layouts, asks the view model to reload, and sets this activity's
 * result OK. Whether the contact is local decides which menu and which add links appear.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.formatCalendar
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.parseDate
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.ContactDetailsState
import com.lanteria.excelsior.viewmodels.ContactDetailsViewModel
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.login.utils.Animations
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject

class ContactDetailsActivity : AppCompatActivity() {
    /**
     * Collects the click subscriptions and reload disposables; all are disposed in onDestroy.
     */
    private val disposableManager by lazy { DisposableManager() }
    private lateinit var viewModel: ContactDetailsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ContactDetailsViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_details)
        (application as HearsayEngageApp).engageAppComponent
                .appUserService
                .groupComponent
                .contactDetailsComponentBuilder()
                .activity(this)
                .build()
                .inject(this)

        // stateObserver is a property initializer, so it already exists when observed here even
        // though it is declared below onCreate.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactDetailsViewModel::class.java)
        viewModel.state.observe(this, stateObserver)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Both add links open the same editor as the edit menu action.
        disposableManager.addDisposable(
                findViewById<TextView>(R.id.tvAddPhone)
                        .clicks()
                        .throttleFirstWindow()
                        .subscribe {
                            startEditContactActivity()
                        })
        disposableManager.addDisposable(
                findViewById<TextView>(R.id.tvAddEmail)
                        .clicks()
                        .throttleFirstWindow()
                        .subscribe {
                            startEditContactActivity()
                        })
    }

    override fun onDestroy() {
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A local contact gets only the default menu; otherwise the edit menu is inflated,
        // providing the action_edit item handled in onOptionsItemSelected.
        return if (viewModel.state.value?.contact?.isLocal.orFalse()) {
            super.onCreateOptionsMenu(menu)
        } else {
            menuInflater.inflate(R.menu.menu_contact_details, menu)
            true
        }
    }

    /**
     * Each emission appends rows without removing earlier ones, so the three containers must be
     * emptied before a new state arrives, as onActivityResult does.
     */
    private val stateObserver = Observer<ContactDetailsState> {
        it?.let {
            findViewById<TextView>(R.id.tvContactName).text = it.contact.name
            findViewById<TextView>(R.id.tvContactType).text = if (it.contact.isLocal) getString(R.string.local_contact_label) else getString(R.string.remote_contact_label)

            // Email identities reuse the phone row layout; createPhoneView shows the email because
            // their phone number is empty.
            it.emailIdentities.forEach { email ->
                findViewById<LinearLayout>(R.id.llEmails)
                        .addView(createPhoneView(findViewById(R.id.llEmails), email))
            }
            it.phoneIdentities.forEach { phone ->
                findViewById<LinearLayout>(R.id.llPhones)
                        .addView(createPhoneView(findViewById(R.id.llPhones), phone))
            }

            // The email and phone groups are toggled only for local contacts; for other contacts
            // they keep whatever visibility the layout gives them.
            if (it.contact.isLocal) {
                findViewById<Group>(R.id.groupEmails).setVisible(it.emailIdentities.isNotEmpty())
                findViewById<Group>(R.id.groupPhones).setVisible(it.phoneIdentities.isNotEmpty())
            }

            // Example: a remote contact with no phone identities shows tvAddPhone, while a local
            // contact never shows it, whatever its phones.
            findViewById<TextView>(R.id.tvAddPhone).setVisible(!it.contact.isLocal && it.phoneIdentities.isEmpty())
            findViewById<TextView>(R.id.tvAddEmail).setVisible(!it.contact.isLocal && it.emailIdentities.isEmpty())

            // A blank birthday hides the group; if parsing yields null, the text is set to null.
            findViewById<Group>(R.id.groupBirthday).setVisible(!it.contact.birthday.isBlank())
            findViewById<TextView>(R.id.tvBirthday).text = it.contact.birthday.parseDate()
                    ?.formatCalendar("MMMM dd")

            findViewById<Group>(R.id.groupSocial).setVisible(it.socialIdentities.isNotEmpty())

            it.socialIdentities.forEach { social ->
                findViewById<LinearLayout>(R.id.llSocial)
                        .addView(createSocialView(findViewById(R.id.llSocial), social, it.contact))
            }
        }

    }

    // Shows the identity's phone number, or its e-mail when the phone number is empty.
    private fun createPhoneView(parent: ViewGroup, identity: ContactIdentity): View {
        val view = inflateView(R.layout.item_phone, parent, false)
        view.findViewById<TextView>(R.id.tvIdentity).text = if (identity.phoneNumber.isNotEmpty()) identity.phoneNumber else identity.email
        return view
    }

    private fun createSocialView(parent: ViewGroup, identity: ContactIdentity, contact: Contact): View {
        val view = inflateView(R.layout.item_social, parent, false)
        val label = view.findViewById<TextView>(R.id.tvSocialLabel)
        val icon = view.findViewById<ImageView>(R.id.ivSocialIcon)
        // Any other identity type leaves the label and icon as the layout defines them.
        when(identity.contactIdentityType) {
            "facebook" -> {
                label.text = getString(R.string.contact_facebook_label, contact.name)
                icon.setImageResource(R.drawable.ic_facebook)
            }
            "linkedin" -> {
                label.text = getString(R.string.contact_linkedin_label, contact.name)
                icon.setImageResource(R.drawable.ic_linkedin)
            }
            "twitter" -> {
                label.text = getString(R.string.contact_twitter_label, contact.name)
                icon.setImageResource(R.drawable.ic_twitter)
            }
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_edit -> {
                startEditContactActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The fade transition follows the default back handling, for both the system back key and
        // the toolbar home button, which routes here.
        Animations.applyFadeTransition(this)
    }

    private fun startEditContactActivity() {
        // Does nothing until the view model holds a state with a contact; request code 111 must
        // match the check in onActivityResult.
        viewModel.state.value?.contact?.also {
            EditContactActivity.start(this, it, 111)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Rows are removed first because stateObserver only appends, so the reloaded state
            // would otherwise be added beside the old rows.
            findViewById<LinearLayout>(R.id.llPhones).removeAllViewsInLayout()
            findViewById<LinearLayout>(R.id.llEmails).removeAllViewsInLayout()
            findViewById<LinearLayout>(R.id.llSocial).removeAllViewsInLayout()
            disposableManager.addDisposable(viewModel.loadContact())
            // Lets this activity's caller know the contact was edited.
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {
        /**
         * Passes the contact and its local flag as extras and starts this screen for a result with
         * request code 222, which the calling activity must check.
         */
        fun start(context: Activity, contact: Contact, isLocal: Boolean) {
            val intent = Intent(context, ContactDetailsActivity::class.java)
            intent.putExtra("contact", contact)
            intent.putExtra("is_local_contact", isLocal)
            Animations.startForResultWithTransition(context, intent, 222)
        }
    }
}
