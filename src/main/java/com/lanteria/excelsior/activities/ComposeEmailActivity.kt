/*
 * Runs the email compose screen: it shows the chosen template's subject, body, link preview,
 * header image and signature, and lets the user add recipients as chips in a flexbox in front of a
 * search field. Search text, debounced by 500 ms, filters the business and local contact fragments
 * shown in the tab pager. The match counts come back through view-model LiveData and set one of
 * four ComposeEmailViewState values, which applyViewState turns into visibility for the
 * suggestion, invalid-email and create-contact views. Sending goes through the view model, and its
 * result either shows an error dialog or finishes with RESULT_OK.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.ComposeEmailFragmentAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.fragments.BusinessEmailsFragment
import com.lanteria.excelsior.fragments.LocalEmailsFragment
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.mail.EmailContact
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateClient
import com.lanteria.excelsior.utils.errorBodyMessage
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.createAlertDialog
import com.lanteria.excelsior.utils.createMessageDialog
import com.lanteria.excelsior.utils.showConfirmDialog
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.loadResizedImage
import com.lanteria.excelsior.utils.isValidEmail
import com.lanteria.excelsior.utils.fromHtml
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel
import com.lanteria.excelsior.viewmodels.SendEmailState
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.KeyboardUtils
import com.lanteria.login.utils.subscribeOnIo
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import excelsior.rx.unit.AnyToUnit

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.HttpException

class ComposeEmailActivity : AppCompatActivity() {

    @Inject
    lateinit var signatures: EmailSignatures

    @Inject
    lateinit var businessEmailsFragment: BusinessEmailsFragment

    @Inject
    lateinit var localEmailsFragment: LocalEmailsFragment

    @Inject
    lateinit var keyboardUtils: KeyboardUtils

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ComposeEmailViewModel>

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var connectivityHelper: ConnectivityHelper

    private lateinit var viewModel: ComposeEmailViewModel
    /**
     * Both flags start true, so until a count arrives the other tab is treated as having matches
     * and the invalid-email state is not chosen.
     */
    private var hasBusinessContacts = true
    private var hasLocalContacts = true
    /**
     * Recomputed on every debounced search change; read by the count observers, the editor-action
     * handler and onSearchTextChanged.
     */
    private var isValidEmail = false

    @Inject
    lateinit var emailTemplate: EmailTemplateClient
    /**
     * Holds the search-field, editor-action and event-bus subscriptions made in onCreate;
     * onDestroy disposes them all.
     */
    private val disposables by lazy { DisposableManager() }
    private val viewStateLiveData = MutableLiveData<ComposeEmailViewState>()
    /**
     * Kept in step with the chips: addContactChip appends and removeContactChip removes by the
     * chip's tag, so it is the list sent and checked on back.
     */
    private val selectedContacts = mutableListOf<EmailContact>()

    companion object {

    }

    /**
     * An HttpException uses the error-body message, or an empty string if there is none, so a
     * dialog is still built. Other errors use a fixed string resource. The screen closes only when
     * there is no error and shouldShowEmailSentMessage is set.
     */
    private val sendEmailObserver = Observer<SendEmailState> {
        it?.run {
            val errorMessage = when (error) {
                null -> null
                is HttpException -> {
                    error.errorBodyMessage(gson) ?: ""
                }
                else -> this@ComposeEmailActivity.getString(2131689704)
            }
            val errorDialog = errorMessage?.let {
                this@ComposeEmailActivity.createMessageDialog(
                        getString(2131689747),
                        it,
                        onPositiveClick = {

                        }
                )
            }
            if (errorDialog == null && shouldShowEmailSentMessage) {
                setResult(Activity.RESULT_OK, Intent().putExtra("shouldShowEmailSentMessage", shouldShowEmailSentMessage))
                finish()
            }
        }
    }

    /**
     * Each contact emitted by the view model becomes a chip through the same path as a manual
     * pick.
     */
    private val contactObserver = Observer<EmailContact> {
        it?.run { addContactChip(this) }
    }

    /**
     * Example: a count of 3 sets the first tab to the label plus " (3)". With a non-blank search
     * it also picks a state in this order. Any business match shows suggestions. Otherwise, with
     * no local matches and an invalid address, it shows the invalid-email info. Otherwise a valid
     * address shows create-contact.
     */
    private val businessCountObserver = Observer<Int> {
        it?.run {
            findViewById<TabLayout>(R.id.H1)
                .getTabAt(0)
                ?.setText("${getString(2131689536)} ($this)")
            hasBusinessContacts = this > 0
            val searchText = findViewById<EditText>(R.id.S).text
            if (!searchText.isNullOrBlank()) {
                when {
                    hasBusinessContacts -> viewStateLiveData.value = ComposeEmailViewState.CONTACT_SUGGESTIONS
                    !hasLocalContacts && isValidEmail.not() -> viewStateLiveData.value = ComposeEmailViewState.VALID_EMAIL_INFO
                    isValidEmail -> viewStateLiveData.value = ComposeEmailViewState.CREATE_CONTACT
                }
            }
        }
    }

    /**
     * Mirrors businessCountObserver for the second tab, with the two flags swapped: local matches
     * win first, and both counts must be zero before the invalid-email info shows.
     */
    private val localCountObserver = Observer<Int> {
        it?.run {
            findViewById<TabLayout>(R.id.H1).getTabAt(1)?.setText("${getString(2131689775)} ($this)")
            hasLocalContacts = this > 0
            val searchText = findViewById<EditText>(R.id.S).text
            if (!searchText.isNullOrBlank()) {
                when {
                    hasLocalContacts -> viewStateLiveData.value = ComposeEmailViewState.CONTACT_SUGGESTIONS
                    !hasBusinessContacts && isValidEmail.not() -> viewStateLiveData.value = ComposeEmailViewState.VALID_EMAIL_INFO
                    isValidEmail -> viewStateLiveData.value = ComposeEmailViewState.CREATE_CONTACT
                }
            }
        }
    }

    /**
     * Removal uses the chip's tag, which is the same EmailContact object addContactChip added, so
     * the list and the layout stay in step.
     */
    private fun removeContactChip(view: View) {
        selectedContacts.remove((view as Chip).tag)
        findViewById<FlexboxLayout>(R.id.V).removeView(view)
    }

    /**
     * The hint is shown only when the flexbox holds a single child, so once any chip sits beside
     * the field the hint is cleared.
     */
    private fun updateHint() {
        findViewById<EditText>(R.id.S).hint = if (findViewById<FlexboxLayout>(R.id.V).childCount == 1) this.getString(2131689619) else ""
    }

    /**
     * The chip is inserted at the field's current index, so it lands just before the field and the
     * field moves right. For example, [chipA, field] with the field at index 1 becomes [chipA,
     * chipB, field].
     */
    private fun addContactChip(emailContact: EmailContact) {
        val flexBoxLayout = findViewById<FlexboxLayout>(R.id.V)
        val editTextIndex = flexBoxLayout.indexOfChild(findViewById<EditText>(R.id.S))
        val chip = Chip(this@ComposeEmailActivity).apply {
            text = emailContact.displayName
            isClickable = true
            isCloseIconVisible = false
            closeIconSize = 70f
            // A tap toggles the close icon: the drawable is set before it is shown and cleared
            // when it is hidden, so only a tapped chip can be removed this way.
            setOnClickListener {
                it as Chip
                it.closeIcon = if (it.isCloseIconVisible) null else this@ComposeEmailActivity.getDrawable(2131231184)
                it.isCloseIconVisible = !it.isCloseIconVisible
            }
            setOnCloseIconClickListener {
                removeContactChip(it)
                updateHint()
            }
            tag = emailContact
        }
        selectedContacts.add(emailContact)
        findViewById<FlexboxLayout>(R.id.V).addView(chip, editTextIndex)
        updateHint()
        // Clearing the field fires a text change, which after the debounce resets the view state
        // to EMAIL_BODY.
        findViewById<EditText>(R.id.S).text.clear()
    }

    /**
     * On confirm, trailing whitespace is trimmed from the field and the cursor moves to the end,
     * so the user can keep editing the address.
     */
    private fun showInvalidEmailDialog() {
        createAlertDialog(
                2131689678,
                2131689791,
                onPositiveClick = {
                    val searchField = findViewById<EditText>(R.id.S)
                    searchField.setText(searchField.text.trim())
                    searchField.setSelection(searchField.text.length)
                })
    }

    /**
     * At most one of the three views is visible for a given state; EMAIL_BODY hides all three.
     */
    private fun applyViewState(viewState: ComposeEmailViewState) {
        findViewById<Group>(R.id.q0).setVisible(viewState == ComposeEmailViewState.CONTACT_SUGGESTIONS)
        findViewById<TextView>(R.id.Z2).setVisible(viewState == ComposeEmailViewState.VALID_EMAIL_INFO)
        findViewById<ConstraintLayout>(R.id.u).setVisible(viewState == ComposeEmailViewState.CREATE_CONTACT)
    }

    /**
     * Only text that is not empty filters the fragments and re-checks the address, and both use
     * trimmed text. While the invalid-email info is on screen, a valid address switches to
     * create-contact. Text ending in whitespace, such as "bob@x " before trimming, opens the
     * invalid-email dialog.
     */
    private fun onSearchTextChanged(charSequence: CharSequence) {
        with(charSequence) {
            if (this.isNotEmpty()) {
                businessEmailsFragment.filterEmails(this.toString().trim())
                localEmailsFragment.setSearchText(this.toString().trim())
                isValidEmail = this.toString().trim().isValidEmail()
                val isInvalidEmailViewVisible = findViewById<TextView>(R.id.Z2).isVisible()
                if (isInvalidEmailViewVisible) {
                    when {
                        isValidEmail -> viewStateLiveData.value = ComposeEmailViewState.CREATE_CONTACT
                        toString().last().isWhitespace() -> showInvalidEmailDialog()
                    }
                }
            } else {
                viewStateLiveData.value = ComposeEmailViewState.EMAIL_BODY
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 112 is the same request code passed to EditContactActivity.start from the create-contact
        // button.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Contact>("contact")?.run {
                // first throws NoSuchElementException if the returned contact has no identity of
                // type "email".
                val emailIdentity = contactIdentities.first { it.contactIdentityType == "email" }
                addContactChip(EmailContact(emailIdentity.contactId, null, null, emailIdentity.name, emailIdentity.email, emailIdentity.phoneNumber))
            }
        }
    }

    /**
     * With at least one chip added, leaving needs confirmation in a dialog; otherwise the screen
     * closes at once.
     */
    override fun onBackPressed() {
        when {
            selectedContacts.size > 0 -> {
                showConfirmDialog(
                        getString(2131689597),
                        getString(2131689909),
                        getString(2131689689),
                        getString(2131689538),
                        onPositiveClick = {
                            closeScreen()
                        })
            }
            else -> closeScreen()
        }
    }

    /**
     * Calls super.onBackPressed directly so the confirmation in the override is not run again.
     */
    private fun closeScreen() {
        super.onBackPressed()
        keyboardUtils.hideSoftKeyboard(findViewById<EditText>(R.id.S))
        Animations.applyFadeTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dagger injection follows the layout, and every injected field (template, signatures,
        // fragments, factory) is read below, so injection must stay before those uses.
        setContentView(2131492898)
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .composeEmailComponentBuilder().activity(this).build().inject(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.O1))
        supportActionBar?.run {
            setTitle(getString(2131689753))
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        with(emailTemplate) {
            findViewById<TextView>(R.id.W2).text = subject
            findViewById<TextView>(R.id.u2).text = grailMessage.fromHtml().trim()
            findViewById<CardView>(R.id.E).run {
                // The link card shows only when the template has a link URL; its thumbnail, title
                // and URL rows are filled only in that case.
                setVisible(linkURL.isNullOrBlank().not())
                if (isVisible()) {
                    this@ComposeEmailActivity.findViewById<ImageView>(R.id.E0).run {
                        setVisible(linkThumbnailURL?.isNotBlank().orFalse())
                        linkThumbnailURL?.run {
                            loadCenterCropImage(this)
                        }
                    }
                    this@ComposeEmailActivity.findViewById<TextView>(R.id.p2).run {
                        setVisible(linkSummaryTitle.isNullOrBlank().not())
                        text = linkSummaryTitle
                    }
                    this@ComposeEmailActivity.findViewById<TextView>(R.id.q2).run {
                        setVisible(linkURL.isNullOrBlank().not())
                        text = linkURL
                    }
                }
            }

            // Load template's header
            findViewById<ImageView>(R.id.C0).run {
                setVisible(emailHeaderTemplate?.getUrl() != null)
                emailHeaderTemplate?.getUrl()?.run { loadResizedImage(this, width, height) }
            }

            // Load own custom picture
            findViewById<ImageView>(R.id.K0).run {
                // This reads the link card's visibility set above, so the custom picture shows
                // only when there is no link card; the card must be set up first.
                val showPicture = pictureURL?.isNotBlank().orFalse() && this@ComposeEmailActivity.findViewById<CardView>(R.id.E).isGone()
                setVisible(showPicture)
                pictureURL?.run { loadCenterCropImage(this) }
            }

            findViewById<CardView>(R.id.E).run {
                // Clicks are mapped to Unit and throttled so a quick double tap opens the link
                // only once.
                RxView.clicks(this).map(AnyToUnit)
                        .throttleFirstWindow()
                        .subscribe { this@ComposeEmailActivity.openCustomTab(linkURL) }
            }

        }
        findViewById<TextView>(R.id.Q2).run {
            // The signature view shows only when the last approved signature is not blank; its
            // HTML is rendered and trimmed.
            setVisible(signatures.lastApproved.signature?.isNotBlank().orFalse())
            text = signatures.lastApproved.signature?.fromHtml()?.trim()
        }

        findViewById<TabLayout>(R.id.H1).run {
            setupWithViewPager(this@ComposeEmailActivity.findViewById<ViewPager>(R.id.i3))
        }

        findViewById<ViewPager>(R.id.i3).run {
            // The same injected fragment instances used for filtering are handed to the pager
            // adapter, so filter calls reach the fragments on screen.
            adapter = ComposeEmailFragmentAdapter(supportFragmentManager, this@ComposeEmailActivity, businessEmailsFragment, localEmailsFragment)
        }

        findViewById<EditText>(R.id.S).run {
            // Backspace removes the chip in front of the input field
            setOnKeyListener { _, keyCode, event ->
                when {
                    // Backspace on an empty field with at least one chip removes the child just
                    // before the field. The hint is refreshed, and the event is consumed so the
                    // field sees nothing.
                    event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && text.isEmpty() && this@ComposeEmailActivity.findViewById<FlexboxLayout>(R.id.V).childCount > 1 -> {
                        val flexBoxLayout = this@ComposeEmailActivity.findViewById<FlexboxLayout>(R.id.V)
                        val editTextIndex = flexBoxLayout.indexOfChild(this@ComposeEmailActivity.findViewById<EditText>(R.id.S))
                        val previousChip = flexBoxLayout.getChildAt(editTextIndex - 1)
                        removeContactChip(previousChip)
                        updateHint()
                        true
                    }
                    // The key-up of every delete also refreshes the hint and is consumed.
                    event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL -> {
                        updateHint()
                        true
                    }
                    else -> false
                }
            }
        }
        findViewById<ConstraintLayout>(R.id.v).run {
            setOnClickListener {
                this@ComposeEmailActivity.createAlertDialog(2131689612, 2131689901)
            }
        }

        findViewById<MaterialButton>(R.id.f).run {
            setOnClickListener {
                // On confirm, a new contact is built with one email identity from the trimmed
                // search text. It is opened for editing with request code 112, and
                // onActivityResult then turns the saved contact into a chip.
                this@ComposeEmailActivity.showConfirmDialog(
                        getString(2131689826),
                        getString(2131689879),
                        getString(2131689582),
                        getString(2131689538),
                        onPositiveClick = {
                            val identities = arrayListOf(ContactIdentity(contactIdentityType = "email",
                                    email = this@ComposeEmailActivity.findViewById<EditText>(R.id.S).text.toString().trim()))
                            val contact = Contact(contactIdentities = identities)
                            EditContactActivity.start(this@ComposeEmailActivity, contact, 112)
                        }
                )
            }
        }

        // The view model is fetched through the injected factory, so this must follow injection;
        // the observers below then drive the counts, chips and send result.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ComposeEmailViewModel::class.java)
        with(viewModel) {
            headerIdLiveData.observe(this@ComposeEmailActivity, businessCountObserver)
            emailTemplateIdLiveData.observe(this@ComposeEmailActivity, localCountObserver)
            contactLiveData.observe(this@ComposeEmailActivity, contactObserver)
            sendEmailLiveData.observe(this@ComposeEmailActivity, sendEmailObserver)
        }

        // The 500 ms debounce means filtering and validation run only after typing pauses. Results
        // come back on the main thread because the handler touches views.
        disposables.addDisposable(RxTextView.textChanges(findViewById<EditText>(R.id.S))
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOnMainThread()
                .subscribe { onSearchTextChanged(it) })

        disposables.addDisposable(RxTextView.editorActionEvents(findViewById<EditText>(R.id.S))
                .observeOnMainThread()
                .subscribe {
                    // Pressing Done with a search text that is not a valid address opens the
                    // invalid-email dialog instead of acting.
                    if (it.actionId() == EditorInfo.IME_ACTION_DONE && isValidEmail.not()) {
                        showInvalidEmailDialog()
                    }
                })

        // The offline banner is updated on the main thread for each internet status event.
        disposables.addDisposable(eventBus
                .observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe { connectivityHelper.setOfflineBannerVisibility(this@ComposeEmailActivity, it.internetStatus.status) })

        // Registered last, so a state set by any observer or handler above reaches applyViewState.
        viewStateLiveData.observe(this@ComposeEmailActivity, Observer { applyViewState(it) })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(2131558404, menu)
        return true
    }

    override fun onDestroy() {
        // Disposing before super stops the text and event streams from calling into views of a
        // destroyed activity.
        disposables.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.IDM_SEND_EMAIL -> {
                // With no chips, send does nothing, yet the item still counts as handled. The
                // header template id is passed as null when the template has no header.
                if (selectedContacts.size > 0) viewModel.sendEmail(emailTemplate.id, selectedContacts, emailTemplate.emailHeaderTemplate?.id)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the banner on each resume, since status events may have arrived while the
        // screen was not shown.
        connectivityHelper.updateOfflineBanner(this@ComposeEmailActivity)
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard from the search field whenever the screen stops.
        keyboardUtils.hideSoftKeyboard(findViewById<EditText>(R.id.S))
    }
}
