/*
 * Backs a contact edit form. init seeds one LiveData per field from the given contact, the form
 * writes into those fields, and save trims their current values and sends them to the repository.
 * A contact id of 0L creates a new contact, and any other id updates that contact. Either way,
 * stateLiveData moves to LOADING, then to SUCCESS with the returned contact or to ERROR with the
 * failure, which is also reported. The birthday is kept twice: as a Calendar that save sends, and
 * as display text in birthdayLiveData.
 */
package com.lanteria.excelsior.viewmodels

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.services.ContactsRepository
import com.lanteria.excelsior.utils.formatCalendar
import com.lanteria.excelsior.utils.isValidEmail
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.parseDate
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Locale

class EditContactViewModel
(
        private var contact: Contact,
        private val contactsRepository: ContactsRepository,
        private val errorHandler: ErrorReportingService
)
    : ViewModel()
{

    //-------------------------------------------------------------------------------------------
    // observable state

    val stateLiveData = MutableLiveData<EditContactState>()

    val firstNameLiveData = MutableLiveData<String>()
    val lastNameLiveData = MutableLiveData<String>()
    val preferredNameLiveData = MutableLiveData<String>()
    val phoneNumberLiveData = MutableLiveData<String>()
    val emailLiveData = MutableLiveData<String>()
    // Outside code can read and observe this, but only the view model can replace the holder;
    // setBirthday and clearBirthday keep it in step with the birthday field.
    var birthdayLiveData = MutableLiveData<String>()
        private set


    //-------------------------------------------------------------------------------------------
    // state

    private var birthday: Calendar? = null


    //-------------------------------------------------------------------------------------------
    // initialization

    init
    {
        // postValue hands the value to the main thread for later delivery, so these fields hold no
        // value until that task runs.
        firstNameLiveData.postValue(contact.firstName)
        lastNameLiveData.postValue(contact.lastName)
        preferredNameLiveData.postValue(contact.preferredName)
        // A blank stored birthday leaves both the Calendar and its text unset. Otherwise the
        // parsed date is formatted with "MMMM dd", and a failed parse posts null.
        if (!contact.birthday.isBlank())
        {
            birthday = contact.birthday.parseDate()
            birthdayLiveData.postValue(birthday?.let { it.formatCalendar("MMMM dd") })
        }
        phoneNumberLiveData.postValue(contact.phoneNumber)
        emailLiveData.postValue(contact.email)
    }


    //-------------------------------------------------------------------------------------------
    // properties

    fun getBirthday(): Calendar?
    {
        return birthday
    }


    //-------------------------------------------------------------------------------------------
    // methods

    /**
     * Ensures the last name is valid.
     */
    fun isValidLastName(lastName: String): Boolean = lastName.trim().isNotEmpty()

    /**
     * Ensures the phone number is empty or a valid global phone number once parentheses, hyphens and spaces are removed.
     */
    fun isValidPhoneNumber(phoneNumber: String): Boolean
    {
        // regex to strip parentheses and hyphens
        val regex = "[()-]".toRegex()

        // For example, "(555) 123-4567" becomes "5551234567" before the check.
        val phoneNumberDigits = regex.replace(phoneNumber, "").replace(" ", "")
        // An empty input passes without checking; anything else must satisfy isGlobalPhoneNumber
        // once stripped.
        return phoneNumber.isEmpty() || PhoneNumberUtils.isGlobalPhoneNumber(phoneNumberDigits)
    }

    /**
     * Ensures the email is empty or a properly formatted email address.
     */
    fun isValidEmail(email: String): Boolean = email.isEmpty() || email.trim().isValidEmail()

    /**
     * Ensures the first name is valid.
     */
    fun isValidFirstName(firstName: String): Boolean = firstName.trim().isNotEmpty()

    // Resets both the Calendar that save sends and the displayed text.
    fun clearBirthday()
    {
        birthday = null
        birthdayLiveData.postValue("")
    }

    fun save(): Disposable
    {
        stateLiveData.value = EditContactState(loadingStatus = LoadingStatus.LOADING)
        // The LOADING state carries a default Contact, not the one being edited. An id of 0L
        // selects createContact; any other id is updated in place.
        return if (contact.id == 0L)
        {
            // All fields are trimmed. First and last name fall back to empty strings when unset,
            // while preferred name, phone and email stay null when unset.
            contactsRepository.createContact(
                    firstNameLiveData.value?.trim().orEmpty(),
                    lastNameLiveData.value?.trim().orEmpty(),
                    preferredNameLiveData.value?.trim(),
                    phoneNumberLiveData.value?.trim(),
                    emailLiveData.value?.trim(),
                    birthday
            )
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                    { onContactCreated(this, it) },
                    { onCreateError(this, it) }
                )
        }
        else
        {
            contactsRepository.updateContact(
                    contact.id,
                    firstNameLiveData.value?.trim().orEmpty(),
                    lastNameLiveData.value?.trim().orEmpty(),
                    preferredNameLiveData.value?.trim(),
                    phoneNumberLiveData.value?.trim(),
                    emailLiveData.value?.trim(),
                    birthday
            )
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                    { onContactUpdated(this, it) },
                    { onUpdateError(this, it) }
                )
        }
    }

    // Sets the LiveData value directly, which LiveData permits only on the main thread, and
    // formats with the same "MMMM dd" pattern as init plus Locale.US.
    fun setBirthday(cal: Calendar)
    {
        birthday = cal
        birthdayLiveData.value = cal.formatCalendar("MMMM dd", Locale.US)
    }


    //-------------------------------------------------------------------------------------------
    // private methods

    private fun onContactCreated(viewModel: EditContactViewModel, contact: Contact)
    {
        // Publishes SUCCESS together with the contact returned by createContact.
        viewModel.stateLiveData.value = EditContactState(contact = contact, loadingStatus = LoadingStatus.SUCCESS)
    }


    private fun onContactUpdated(viewModel: EditContactViewModel, contact: Contact)
    {
        viewModel.stateLiveData.value = EditContactState(contact = contact, loadingStatus = LoadingStatus.SUCCESS)
    }


    // The failure is both published for the UI and passed to the error reporter.
    private fun onCreateError(viewModel: EditContactViewModel, error: Throwable)
    {
        viewModel.stateLiveData.value = EditContactState(loadingStatus = LoadingStatus.ERROR, error = error)
        viewModel.errorHandler.recordError(error)
    }


    private fun onUpdateError(viewModel: EditContactViewModel, error: Throwable)
    {
        viewModel.stateLiveData.value = EditContactState(loadingStatus = LoadingStatus.ERROR, error = error)
        viewModel.errorHandler.recordError(error)
    }


    //-------------------------------------------------------------------------------------------
    // companion object

    companion object
    {

    }
}
