/*
 * Lets the user choose when a post is published: right away, at a custom date and time, or on a
 * day whose per-network peak times are shown. The launching screen passes the starting time, mode,
 * optional expiry limit and peak times as extras. The view model holds the working calendar and a
 * LiveData time state, and the observer redraws the labels whenever that state changes. The date
 * and time pickers check each pick against the current time before writing it into the calendar.
 * The Done menu item returns the calendar's milliseconds and the current mode as the activity
 * result.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.responses.PeakTimes
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.utils.TimestampUtils
import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.activity_publisher_time.*
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

class PublisherTimeActivity : AppCompatActivity(), TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /**
     * Each throttled click subscription created in onCreate is added here.
     */
    private val disposableManager by lazy { DisposableManager() }

    /**
     * Lazy, so it is first built after inject() has set viewModelFactory; any earlier access would
     * hit an uninitialised lateinit property.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(PublisherTimeViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PublisherTimeViewModel>

    /**
     * Renders each mode. IMMEDIATELY and CUSTOM_TIME hide all six network rows. SUGGESTED_TIME
     * puts the peak-times text in the time field and shows rows only when peakTimes was supplied.
     */
    private val stateObserver = Observer<PublisherTimeViewModel.PublisherTimeState> { publisherTimeState ->
        when (publisherTimeState.timeMode) {
            PublisherTimeViewModel.TimeMode.IMMEDIATELY -> {
                hideSocialGroups()
                tvScheduledTime.text = resources.getString(R.string.in_the_moment)
                tvScheduledDate.text = resources.getString(R.string.today)
            }
            PublisherTimeViewModel.TimeMode.CUSTOM_TIME -> {
                hideSocialGroups()
                updateTimeLabel(publisherTimeState.currentTime)
                updateDateLabel(publisherTimeState.currentTime)
            }
            PublisherTimeViewModel.TimeMode.SUGGESTED_TIME -> {
                tvScheduledTime.text = resources.getString(R.string.peak_times)
                updateDateLabel(publisherTimeState.currentTime)
                peakTimes?.let { showPeakTimes(it) }
            }
        }
    }

    /**
     * Read once from the PEAK_TIMES extra; when null, suggested mode shows no network rows.
     */
    private var peakTimes: PeakTimes? = null

    /**
     * Both pickers are created in onCreate before the click subscriptions that show them, and are
     * seeded from the calendar at that moment.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var timePickerDialog: TimePickerDialog

    private fun hideSocialGroups() {
        groupFacebook.setVisible(false)
        groupLinkedIn.setVisible(false)
        groupTwitter.setVisible(false)
        groupSites.setVisible(false)
        groupInstagram.setVisible(false)
        groupGoogleMyBusiness.setVisible(false)
    }

    /**
     * A row is visible only when its field is non-null, and its label is filled only then. The
     * poly field drives the Sites row.
     */
    private fun showPeakTimes(peakTimes: PeakTimes) {
        groupFacebook.setVisible(peakTimes.facebook != null)
        if (peakTimes.facebook != null) {
            tvFacebookPeakTime.text = viewModel.formatPeakTime(peakTimes.facebook)
        }

        groupLinkedIn.setVisible(peakTimes.linkedin != null)
        if (peakTimes.linkedin != null) {
            tvLinkedInPeakTime.text = viewModel.formatPeakTime(peakTimes.linkedin)
        }

        groupTwitter.setVisible(peakTimes.twitter != null)
        if (peakTimes.twitter != null) {
            tvTwitterPeakTime.text = viewModel.formatPeakTime(peakTimes.twitter)
        }

        groupSites.setVisible(peakTimes.poly != null)
        if (peakTimes.poly != null) {
            tvSitesPeakTime.text = viewModel.formatPeakTime(peakTimes.poly)
        }

        groupInstagram.setVisible(peakTimes.instagram != null)
        if (peakTimes.instagram != null) {
            tvInstagramPeakTime.text = viewModel.formatPeakTime(peakTimes.instagram)
        }

        groupGoogleMyBusiness.setVisible(peakTimes.googleMyBusiness != null)
        if (peakTimes.googleMyBusiness != null) {
            tvGoogleMyBusinessPeakTime.text = viewModel.formatPeakTime(peakTimes.googleMyBusiness)
        }
    }

    /**
     * The timeMode extra is null if no state has been posted yet; the timestamp always comes from
     * the calendar, even in IMMEDIATELY mode.
     */
    private fun submitResult() {
        val intent = Intent()
        intent.putExtra("timestamp", viewModel.calendar.timeInMillis)
        intent.putExtra("timeMode", viewModel.timeState.value?.timeMode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Only the calendar day is compared, so a time later today still reads as the "today" string;
     * any other day uses the compact date format.
     */
    private fun updateDateLabel(currentTime: Long) {
        val today = DateUtils.isToday(currentTime)

        if (today) {
            tvScheduledDate.text = resources.getString(R.string.today)
        } else {
            tvScheduledDate.text = TimestampUtils.formatDateTimeCompact(this, currentTime)
        }
    }

    private fun updateTimeLabel(currentTime: Long) {
        tvScheduledTime.text = TimestampUtils.formatTime(currentTime)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as HearsayEngageApp).engageAppComponent
            .appUserService
            .groupComponent
            .publisherTimeComponentBuilder()
            .activity(this)
            .build()
            .inject(this)

        setContentView(R.layout.activity_publisher_time)
        setSupportActionBar(toolbar1)
        viewModel.timeState.observe(this, stateObserver)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without extras the calendar and mode are left as the view model set them, and no radio
        // button is checked.
        intent.extras?.let {
            peakTimes = it.getParcelable("PEAK_TIMES")

            // A missing or zero DEFAULT_DATE_TIME keeps the calendar's existing value.
            val timestamp = it.getLong("DEFAULT_DATE_TIME")
            if (timestamp != 0L) {
                viewModel.calendar.timeInMillis = timestamp
            }

            // The cast is non-null, so the extras must carry a timeMode.
            val timeMode = it.getSerializable("timeMode") as PublisherTimeViewModel.TimeMode
            viewModel.updateTimeMode(timeMode)

            // Exactly one radio is checked, matching the mode just posted.
            radioImmediately.isChecked = timeMode == PublisherTimeViewModel.TimeMode.IMMEDIATELY
            radioCustomTimes.isChecked = timeMode == PublisherTimeViewModel.TimeMode.CUSTOM_TIME
            radioSuggestedTimes.isChecked = timeMode == PublisherTimeViewModel.TimeMode.SUGGESTED_TIME
        }

        // Built after the extras are applied, so the picker opens on the default date rather than
        // the calendar's earlier value.
        datePickerDialog = DatePickerDialog(
            this,
            this,
            viewModel.calendar[Calendar.YEAR],
            viewModel.calendar[Calendar.MONTH],
            viewModel.calendar[Calendar.DAY_OF_MONTH]
        )

        intent.extras?.let {
            val expirationTimestamp = it.getLong("EXPIRATION_DATE")
            // Zero means no expiry, so maxDate is left unset.
            if (expirationTimestamp != 0L) {
                datePickerDialog.datePicker.maxDate = expirationTimestamp
            }
        }

        // One second in the past so that today remains selectable as the lower bound.
        datePickerDialog.datePicker.minDate = TimestampUtils.createOneSecondAgoCalendar().timeInMillis

        // The last argument false selects the 12-hour clock.
        timePickerDialog = TimePickerDialog(
            this,
            this,
            viewModel.calendar[Calendar.HOUR_OF_DAY],
            viewModel.calendar[Calendar.MINUTE],
            false
        )

        disposableManager.addDisposable(
            tvScheduledDate
                .clicks()
                .throttleFirstWindow()
                .subscribe {
                    // The isShowing check, together with throttling, keeps repeated taps from
                    // stacking a second dialog.
                    if (!datePickerDialog.isShowing) {
                        datePickerDialog.show()
                    }
                }
        )

        disposableManager.addDisposable(
            tvScheduledTime
                .clicks()
                .throttleFirstWindow()
                .subscribe {
                    if (!timePickerDialog.isShowing) {
                        timePickerDialog.show()
                    }
                }
        )

        disposableManager.addDisposable(
            radioImmediately
                .clicks()
                .throttleFirstWindow()
                .subscribe {
                    viewModel.updateTimeMode(PublisherTimeViewModel.TimeMode.IMMEDIATELY)
                }
        )

        disposableManager.addDisposable(
            radioCustomTimes
                .clicks()
                .throttleFirstWindow()
                .subscribe {
                    // Choosing custom time sets the mode first, then opens the time picker
                    // straight away so the user sets a time.
                    viewModel.updateTimeMode(PublisherTimeViewModel.TimeMode.CUSTOM_TIME)
                    if (!timePickerDialog.isShowing) {
                        timePickerDialog.show()
                    }
                }
        )

        disposableManager.addDisposable(
            radioSuggestedTimes
                .clicks()
                .throttleFirstWindow()
                .subscribe {
                    viewModel.updateTimeMode(PublisherTimeViewModel.TimeMode.SUGGESTED_TIME)
                }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.category_detail, menu)
        return true
    }

    /**
     * The date is tried on a clone so that the shared calendar changes only if the result lies in
     * the future. For example, if the calendar holds 09:00 and the user picks today while it is
     * already 10:00, the clone is in the past, so a snackbar is shown and nothing is stored.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val newDate = TimestampUtils.setDate(
            viewModel.calendar.clone() as GregorianCalendar,
            year,
            month,
            dayOfMonth
        )

        if (TimestampUtils.isInFuture(newDate)) {
            // Now that the date is valid, it is written into the shared calendar, keeping its time
            // of day.
            TimestampUtils.setDate(viewModel.calendar, year, month, dayOfMonth)
            updateDateLabel(newDate.timeInMillis)

            when (viewModel.timeState.value?.timeMode) {
                PublisherTimeViewModel.TimeMode.SUGGESTED_TIME -> {
                    // Re-renders the peak rows for the new day.
                    peakTimes?.let { showPeakTimes(it) }
                }
                PublisherTimeViewModel.TimeMode.IMMEDIATELY -> {
                    // Picking a date while in IMMEDIATELY runs the custom-times click handler,
                    // which switches the mode to CUSTOM_TIME and opens the time picker.
                    radioCustomTimes.performClick()
                }
                else -> {
                }
            }
        } else {
            Snackbar.make(
                activity_publisher_time,
                R.string.error_please_enter_future_time,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.done -> {
            submitResult()
            true
        }

        android.R.id.home -> {
            onBackPressed()
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // The time is set on the shared calendar itself, not on a clone; its date part comes from
        // earlier date picks.
        val newTime = TimestampUtils.setTime(viewModel.calendar, hourOfDay, minute)

        if (TimestampUtils.isInFuture(newTime)) {
            // The accepted value is copied back into the calendar so the result returned by
            // submitResult matches the label.
            viewModel.calendar.timeInMillis = newTime.timeInMillis
            updateTimeLabel(newTime.timeInMillis)
        } else {
            Snackbar.make(
                activity_publisher_time,
                R.string.error_please_enter_future_time,
                Snackbar.LENGTH_LONG
            ).show()

            // A past time sends both the radio group and the view model back to IMMEDIATELY, and
            // the observer then resets the labels.
            rg_time_mode.check(R.id.radioImmediately)
            viewModel.updateTimeMode(PublisherTimeViewModel.TimeMode.IMMEDIATELY)
        }
    }

    companion object {
        /**
         * Callers get the outcome through onActivityResult with request code 12345, reading the
         * timestamp and timeMode extras that submitResult sets.
         */
        fun start(
            activity: Activity,
            defaultDateTime: Long?,
            timeMode: PublisherTimeViewModel.TimeMode,
            expirationDate: Long,
            peakTimes: PeakTimes
        ) {
            val intent = Intent(activity, PublisherTimeActivity::class.java).apply {
                putExtra("DEFAULT_DATE_TIME", defaultDateTime)
                putExtra("timeMode", timeMode)
                putExtra("EXPIRATION_DATE", expirationDate)
                putExtra("PEAK_TIMES", peakTimes)
            }

            activity.startActivityForResult(intent, 12345)
        }
    }
}
