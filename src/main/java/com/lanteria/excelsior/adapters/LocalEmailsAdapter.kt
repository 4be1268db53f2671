/*
 * Shows locally found email entries in a paged RecyclerView list, one name and address per row,
 * and turns a row tap into an EmailContact posted on contactLiveData. bind reads three adapter
 * fields that the host sets: searchText, which must be assigned before the first row binds,
 * decides which text gets a bold span, and optedOutEmails greys out and labels matching addresses.
 * Rows are recycled, so bind resets text and colors before it applies per-row styling.
 */
package com.lanteria.excelsior.adapters

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.mail.EmailContact
import com.lanteria.excelsior.utils.NameUtils
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.applySpan
import com.lanteria.excelsior.viewmodels.LocalEmail
import com.jakewharton.rxbinding2.view.clicks
import java.util.concurrent.TimeUnit
import androidx.core.view.isVisible

class LocalEmailsAdapter : PagedListAdapter<LocalEmail, LocalEmailsAdapter.LocalEmailsViewHolder>(diffCallback) {
    /**
     * Receives one EmailContact for each accepted row tap, and observers see the latest posted
     * value.
     */
    val contactLiveData = MutableLiveData<EmailContact>()
    lateinit var searchText: String
    /**
     * Holds the addresses shown as opted out, and null or empty both mean that no row is marked.
     */
    var optedOutEmails: List<String>? = null

    override fun onBindViewHolder(holder: LocalEmailsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalEmailsViewHolder =
        LocalEmailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_local_email, parent, false))

    inner class LocalEmailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Builds the contact from the row's LocalEmail; a null item gives empty displayName and
        // email strings, while splitting the name is left to NameUtils.
        private fun postContact(adapter: LocalEmailsAdapter, email: LocalEmail?) {
            val emailContact = EmailContact(
                firstName = NameUtils.firstName(email?.displayName),
                lastName = NameUtils.lastName(email?.displayName),
                displayName = email?.displayName ?: "",
                email = email?.email ?: ""
            )
            // This uses setValue, so it must run on the main thread, which is where the view click
            // stream below delivers.
            adapter.contactLiveData.value = emailContact
        }

        fun bind(email: LocalEmail?) {
            val adapter = this@LocalEmailsAdapter
            val displayName = itemView.findViewById<TextView>(R.id.h2)
            displayName.text = email?.displayName
            val address = itemView.findViewById<TextView>(R.id.s2)

            address.text = email?.email

            // Taps within 500 ms of an accepted tap are dropped, so a double tap posts the contact
            // only once.
            itemView.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { postContact(adapter, email) }

            // Base colors are set on every bind because a recycled view may still carry the
            // disabled color from an opted-out row.
            displayName.setTextColor(itemView.context.getColor(R.color.black))
            address.setTextColor(itemView.context.getColor(R.color.colorGrey))
            val isOptedOut = itemView.findViewById<TextView>(R.id.z2)
            // The address must match a list entry exactly, including case.
            val isAnOptedOutEmail = adapter.optedOutEmails?.isNotEmpty().orFalse() && email?.email in adapter.optedOutEmails.orEmpty()
            isOptedOut.setVisible(isAnOptedOutEmail)
            if (isOptedOut.isVisible) {
                displayName.setTextColor(itemView.context.getColor(R.color.colorDisabled))
                address.setTextColor(itemView.context.getColor(R.color.colorDisabled))
            }
            // Bolding applies only when the text begins with searchText, ignoring case: with
            // searchText "jo", "John Smith" is styled, but "Mary Jones" keeps the plain text set
            // above.
            if (email?.displayName?.startsWith(adapter.searchText, true).orFalse()) {
                displayName.setText(
                    SpannableString(email?.displayName).applySpan(adapter.searchText) { what = StyleSpan(Typeface.BOLD) },
                    TextView.BufferType.SPANNABLE
                )
            }

            if (email?.email?.startsWith(adapter.searchText, true).orFalse()) {
                address.setText(
                    SpannableString(email?.email).applySpan(adapter.searchText) { what = StyleSpan(Typeface.BOLD) },
                    TextView.BufferType.SPANNABLE
                )
            }
        }
    }

    companion object {
        /**
         * Every pair that DiffUtil matches by equality is reported as changed, so each surviving
         * row is rebound on a list update.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<LocalEmail>() {
            // Check if the LocalEmail items are same or not.
            override fun areItemsTheSame(
                oldItem: LocalEmail,
                newItem: LocalEmail
            ): Boolean = oldItem == newItem

            /**
             * Are contents the same.
             * If areItemsTheSame() returns true for two items, this method is called to check whether the contents of the items
             * are the same or not.
             * This info is used by the DiffUtil to decide whether a changed item should be redrawn.
             * That says we want to redraw the items every time so returning false
             */
            override fun areContentsTheSame(
                oldItem: LocalEmail,
                newItem: LocalEmail
            ): Boolean = false
        }
    }
}
