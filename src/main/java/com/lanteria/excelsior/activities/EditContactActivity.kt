/*
 * Screen for adding a new contact or editing an existing one. onCreate injects dependencies,
 * titles the toolbar from the contact's id, obtains EditContactViewModel, binds it into the layout
 * and observes its state LiveData. It then wires Rx streams that show per-field errors as the user
 * types and moves between fields. The save menu item re-validates all four fields before calling
 * save(). The state observer shows the spinner, returns the saved contact to the caller on
 * success, or shows an error dialog. onDestroy removes the observer and disposes every tracked
 * subscription.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.components.EngageAppComponent
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.databinding.ActivityEditContactBinding
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.utils.errorBodyMessage
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.createMessageDialog
import com.lanteria.excelsior.utils.showConfirmDialog
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.EditContactState
import com.lanteria.excelsior.viewmodels.EditContactViewModel
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.views.ClearableEditText
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.utils.Animations
import com.jakewharton.rxbinding2.view.focusChanges
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_edit_contact.*
import retrofit2.HttpException
import java.util.Calendar
import javax.inject.Inject

class EditContactActivity : AppCompatActivity() {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var errorReportingService: ErrorReportingService

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EditContactViewModel>

    private lateinit var editContactViewModel: EditContactViewModel

    /**
     * Decides the screen mode: an id above zero counts as an existing contact, giving the edit
     * title and a back press with no confirmation. Any other id counts as a new contact.
     */
    @Inject
    lateinit var contact: Contact

    /**
     * Holds every subscription this activity starts, both the validation streams and save
     * requests, so that onDestroy can end them together with disposeAll.
     */
    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    /**
     * Builds the edit-contact subcomponent from the group component, binds this activity into it
     * and injects the fields above. It must run before contact or viewModelFactory is touched.
     */
    private fun injectDependencies(component: EngageAppComponent) {
        component.appUserService
            .groupComponent
            .editContactComponentBuilder()
            .activity(this)
            .build()
            .inject(this)
    }

    companion object {
        /**
         * Puts the contact under the "contact" key. returnContactResult uses the same key, so the
         * caller reads both input and result with one name.
         */
        fun start(context: Activity, contact: Contact, requestCode: Int) {
            val intent = Intent(context, EditContactActivity::class.java)
            intent.putExtra("contact", contact)
            Animations.startForResultWithTransition(context, intent, requestCode)
        }
    }

    private fun finishWithAnimation() {
        // Calls the superclass back handling directly, bypassing this class's onBackPressed
        // override; otherwise a confirmed discard would reopen the confirmation dialog.
        super.onBackPressed()
        Animations.finishWithTransition(this)
    }

    /**
     * Reached from onStateChanged on SUCCESS. It hands the saved contact back with RESULT_OK and
     * closes the screen without the exit transition.
     */
    private fun returnContactResult(contact: Contact) {
        val data = Intent()
        data.putExtra("contact", contact)
        setResult(Activity.RESULT_OK, data)

        finish()
    }

    /**
     * Each field pairs its text stream with its focus stream through combineLatest, which emits
     * only once both have emitted. An error appears only when the text is invalid and the field is
     * not focused. For example, leaving an invalid email field emits (text, false) and sets the
     * error; refocusing emits (text, true) and clears it.
     */
    private fun setupFieldValidation() {
        // First Name Validation
        disposableManager.addDisposable(Observable.combineLatest(
            firstNameTextChanges(this),
            firstNameFocusChanges(this),
            BiFunction<String, Boolean, Unit> { firstName, isFocused ->
                val isInvalid = !editContactViewModel.isValidFirstName(firstName) && !isFocused
                // A null error clears any message already shown on the TextInputLayout.
                val errorMessage = if (isInvalid) getString(R.string.invalid_first_name) else null
                tilFirstName.error = errorMessage
            }
        ).subscribe())

        // Last Name Validation
        disposableManager.addDisposable(Observable.combineLatest(
            lastNameTextChanges(this),
            lastNameFocusChanges(this),
            BiFunction<String, Boolean, Unit> { lastName, isFocused ->
                val isInvalid = !editContactViewModel.isValidLastName(lastName) && !isFocused
                val errorMessage = if (isInvalid) getString(R.string.invalid_last_name) else null
                tilLastName.error = errorMessage
            }
        ).subscribe())

        // Email Validation
        disposableManager.addDisposable(Observable.combineLatest(
            emailTextChanges(this),
            emailFocusChanges(this),
            BiFunction<String, Boolean, Unit> { email, isFocused ->
                val isInvalid = !editContactViewModel.isValidEmail(email) && !isFocused
                val errorMessage = if (isInvalid) getString(R.string.invalid_email) else null
                tilEmail.error = errorMessage
            }
        ).subscribe())

        // Phone Number Validation
        disposableManager.addDisposable(Observable.combineLatest(
            phoneNumberTextChanges(this),
            phoneNumberFocusChanges(this),
            BiFunction<String, Boolean, Unit> { phoneNumber, isFocused ->
                val isInvalid = !editContactViewModel.isValidPhoneNumber(phoneNumber) && !isFocused
                val errorMessage = if (isInvalid) getString(R.string.invalid_phone_number) else null
                tilPhoneNumber.error = errorMessage
            }
        ).subscribe())

        // Opens the date picker instead of letting the user type the birthday.
        emailBirthday.setOnTouchListener { _, motionEvent ->
            onDateFieldTouch(this, motionEvent)
        }

        // Clearing the field also resets the birthday in the view model and hides the icon, the
        // reverse of what onDateSet does.
        emailBirthday.setOnClearListener(object : ClearableEditText.OnClearListener {
            override fun onClear() {
                editContactViewModel.clearBirthday()
                emailBirthday.setClearIconVisible(false)
            }
        })
    }

    /**
     * afterTextChangeEvents emits the current text on subscribe, so the stream starts with the
     * initial value. distinctUntilChanged then drops events whose text is unchanged.
     */
    private fun emailTextChanges(activity: EditContactActivity): Observable<String> {
        return RxTextView.afterTextChangeEvents(activity.contactEmailAddressEmailAddressTextInputEditText)
            .map(::emailText)
            .distinctUntilChanged()
    }

    private fun emailText(it: TextViewAfterTextChangeEvent): String = it.editable().toString()

    private fun firstNameTextChanges(activity: EditContactActivity): Observable<String> {
        return RxTextView.afterTextChangeEvents(activity.contactFirstNameNameTextInputEditText)
            .map(::firstNameText)
            .distinctUntilChanged()
    }

    private fun firstNameText(it: TextViewAfterTextChangeEvent): String = it.editable().toString()

    private fun lastNameTextChanges(activity: EditContactActivity): Observable<String> {
        return RxTextView.afterTextChangeEvents(activity.contactLastNameNameTextInputEditText)
            .map(::lastNameText)
            .distinctUntilChanged()
    }

    private fun lastNameText(it: TextViewAfterTextChangeEvent): String = it.editable().toString()

    /**
     * Unlike the other three, this stream also skips its first distinct value, the text present on
     * subscribe. Phone validation therefore waits for an actual edit before combineLatest can
     * emit.
     */
    private fun phoneNumberTextChanges(activity: EditContactActivity): Observable<String> {
        return RxTextView.afterTextChangeEvents(activity.contactPhoneNumberPhoneNumberTextInputEditText)
            .map(::phoneNumberText)
            .distinctUntilChanged()
            .skip(1)
    }

    private fun phoneNumberText(it: TextViewAfterTextChangeEvent): String = it.editable().toString()

    /**
     * focusChanges emits the current focus state on subscribe. skip(1) drops it, so a freshly
     * opened form shows no email error until the field first gains or loses focus. The other three
     * focus streams follow the same rule.
     */
    private fun emailFocusChanges(activity: EditContactActivity): Observable<Boolean> {
        return activity.contactEmailAddressEmailAddressTextInputEditText.focusChanges()
            .skip(1)
    }

    private fun firstNameFocusChanges(activity: EditContactActivity): Observable<Boolean> {
        return activity.contactFirstNameNameTextInputEditText.focusChanges()
            .skip(1)
    }

    private fun lastNameFocusChanges(activity: EditContactActivity): Observable<Boolean> {
        return activity.contactLastNameNameTextInputEditText.focusChanges()
            .skip(1)
    }

    private fun phoneNumberFocusChanges(activity: EditContactActivity): Observable<Boolean> {
        return activity.contactPhoneNumberPhoneNumberTextInputEditText.focusChanges()
            .skip(1)
    }

    /**
     * On finger-up it opens a picker preset to the stored birthday, or to today when there is
     * none. Calendar.MONTH is zero-based, as the picker expects, so a birthday of 5 March passes
     * month 2 and the picker shows March.
     */
    private fun onDateFieldTouch(activity: EditContactActivity, motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        if (action == MotionEvent.ACTION_UP) {
            val calendar = Calendar.getInstance()
            val thisActivity = activity

            val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                onDateSet(thisActivity, year, month, day)
            }

            val datePicker = DatePickerDialog(
                thisActivity,
                dateSetListener,
                activity.editContactViewModel.getBirthday()?.get(Calendar.YEAR) ?: calendar.get(Calendar.YEAR),
                activity.editContactViewModel.getBirthday()?.get(Calendar.MONTH) ?: calendar.get(Calendar.MONTH),
                activity.editContactViewModel.getBirthday()?.get(Calendar.DAY_OF_MONTH) ?: calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePicker.show()
        }
        // Returning true for every action consumes the whole touch sequence, so the field's own
        // touch handling never runs.
        return true
    }

    /**
     * Calendar.getInstance starts from the current moment and set(year, month, day) replaces only
     * the date, so the stored birthday keeps the time of day at which it was picked.
     */
    private fun onDateSet(thisActivity: EditContactActivity, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)

        thisActivity.editContactViewModel.setBirthday(calendar)
        thisActivity.emailBirthday.setClearIconVisible(true)
    }

    /**
     * The spinner is visible only while LOADING. SUCCESS finishes the screen with the result.
     * ERROR with a null error does nothing. An HttpException tries to show a server message parsed
     * with gson, falling back to the generic text. Any other error shows the generic title and
     * text. All other statuses are ignored.
     */
    private fun onStateChanged(thisActivity: EditContactActivity, state: EditContactState) {
        thisActivity.contactLoadingSpinnerProgressBar.setVisible(state.loadingStatus == LoadingStatus.LOADING)

        when (state.loadingStatus) {
            LoadingStatus.SUCCESS -> {
                thisActivity.returnContactResult(state.contact)
            }

            LoadingStatus.ERROR -> {
                val fetchError = state.error ?: return

                if (fetchError is HttpException) {
                    val title = thisActivity.getString(R.string.network_error_title)
                    val body = fetchError.errorBodyMessage(thisActivity.gson)
                        ?: thisActivity.getString(R.string.network_error_body)

                    thisActivity.createMessageDialog(
                        title,
                        body
                    )
                } else {
                    val title = thisActivity.getString(R.string.network_error_title)
                    val body = thisActivity.getString(R.string.network_error_body)
                    thisActivity.createMessageDialog(
                        title,
                        body
                    )
                }
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Every check runs even after one has failed, so all invalid fields show their errors at once.
     * Unlike the streams, errors are set regardless of focus.
     */
    private fun validateFields(firstName: String, lastName: String, phoneNumber: String, email: String): Boolean {
        val isValidFirstName = editContactViewModel.isValidFirstName(firstName)
        tilFirstName.error = if (isValidFirstName) null else getString(R.string.invalid_first_name)

        val isValidLastName = editContactViewModel.isValidLastName(lastName)
        tilLastName.error = if (isValidLastName) null else getString(R.string.invalid_last_name)

        val isValidPhoneNumber = editContactViewModel.isValidPhoneNumber(phoneNumber)
        tilPhoneNumber.error = if (isValidPhoneNumber) null else getString(R.string.invalid_phone_number)

        val isValidEmail = editContactViewModel.isValidEmail(email)
        tilEmail.error = if (isValidEmail) null else getString(R.string.invalid_email)

        return isValidFirstName && isValidLastName && isValidEmail && isValidPhoneNumber
    }

    override fun onBackPressed() {
        // Existing contacts close at once. For new ones, only the dialog's positive button leaves
        // the screen.
        if (contact.id > 0) {
            finishWithAnimation()
        } else {
            val title = getString(R.string.lose_your_changes_title)
            val body = getString(R.string.lose_your_changes_body)
            val positiveBtn = getString(R.string.lose_your_changes_positive_btn)
            val negativeBtn = getString(R.string.cancel_button_copy)

            showConfirmDialog(title, body, positiveBtn, negativeBtn, {
                finishWithAnimation()
            })
        }
    }

    /**
     * The order matters here. Synthetic view properties need setContentView first, contact and
     * viewModelFactory need injection, and both the binding and setupFieldValidation read
     * editContactViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityEditContactBinding>(this, R.layout.activity_edit_contact)
        val component = (application as HearsayEngageApp).engageAppComponent
        injectDependencies(component)

        // Setup Toolbar
        setSupportActionBar(toolbar)
        val titleResource = if (contact.id > 0) R.string.edit_contact_title else R.string.add_contact_title
        title = getString(titleResource)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup ViewModel
        editContactViewModel = ViewModelProviders.of(this, viewModelFactory).get(EditContactViewModel::class.java)
        editContactViewModel.stateLiveData.observe(this, stateObserver)

        // Set ViewModel in View
        binding.setViewModel(editContactViewModel)
        // Lets LiveData values used in the layout binding update the views while this activity is
        // active.
        binding.lifecycleOwner = this

        // Setup Field Validation
        setupFieldValidation()

        // Automatically show the clear icon if there's an existing birthday for the Contact
        if (editContactViewModel.getBirthday() != null) {
            // The icon is otherwise shown only after a date is picked in onDateSet.
            emailBirthday.setClearIconVisible(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_contact, menu)
        return true
    }

    override fun onDestroy() {
        editContactViewModel.stateLiveData.removeObserver(stateObserver)
        // This also cancels a save still in flight, so its result never reaches onStateChanged
        // after the activity is gone.
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()

                true
            }

            R.id.edit_contact_save_contact -> {
                // Save Contact
                if (validateFields(
                    contactFirstNameNameTextInputEditText.text.toString(),
                    contactLastNameNameTextInputEditText.text.toString(),
                    contactPhoneNumberPhoneNumberTextInputEditText.text.toString(),
                    contactEmailAddressEmailAddressTextInputEditText.text.toString()
                )) {
                    // Saving starts only when all four fields pass. The disposable is tracked so
                    // onDestroy can cancel it. Each tap that passes validation calls save() again.
                    disposableManager.addDisposable(editContactViewModel.save())
                }

                // The super call's result becomes the return value for the save item.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Property initializers run during construction, so this observer already exists when onCreate
     * registers it and when onDestroy removes the same instance.
     */
    private val stateObserver = Observer<EditContactState> { state ->
        onStateChanged(this, state)
    }
}
