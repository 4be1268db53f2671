/*
 * Lists locally stored subscribers in a paged RecyclerView list, with a button on each row that
 * adds the contact to the current campaign subscribers or removes it from them. The host supplies
 * subscribers, optedOutEmails and searchText, and searchText must be set before the first bind.
 * bind matches each row's email against subscribers to decide the button state. A subscribe tap
 * posts an AddSubscriberRequest on addRequestLiveData, and a confirmed unsubscribe posts the
 * matched subscriber's id on unsubscribeLiveData; both flip the button at once without waiting for
 * any reply.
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
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.mail.AddSubscriberRequest
import com.lanteria.excelsior.models.mail.CampaignSubscriber
import com.lanteria.excelsior.models.mail.LocalSubscriber
import com.lanteria.excelsior.utils.NameUtils
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.showConfirmDialog
import com.lanteria.excelsior.utils.applySpan
import com.lanteria.excelsior.utils.toggleActivated
import androidx.core.view.isGone

class LocalSubscribersAdapter : PagedListAdapter<LocalSubscriber, LocalSubscribersAdapter.ViewHolder>(diffCallback) {
    val addRequestLiveData = MutableLiveData<AddSubscriberRequest>()
    /**
     * Carries the id of the CampaignSubscriber to remove, or null when the row had no match at
     * bind time.
     */
    val unsubscribeLiveData = MutableLiveData<Long>()

    lateinit var searchText: String
    var optedOutEmails: List<String>? = null
    /**
     * This list is read only while binding, and it starts empty, so every row first offers
     * subscribe.
     */
    var subscribers: List<CampaignSubscriber> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscriber, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun onSubscribeClick(
            button: MaterialButton,
            adapter: LocalSubscribersAdapter,
            email: String?,
            displayName: String,
            subscriber: CampaignSubscriber?
        ) {
            // Activated means the contact had no matching subscriber, so the tap subscribes.
            if (button.isActivated) {
                // The request carries an empty first list and a single LocalSubscriber whose name
                // parts are split from the combined display name; a null email becomes an empty
                // string.
                adapter.addRequestLiveData.value = AddSubscriberRequest(
                    emptyList(),
                    listOf(LocalSubscriber(email.orEmpty(), NameUtils.firstName(displayName), NameUtils.lastName(displayName)))
                )
                // The button switches to showing unsubscribe right away, before any reply to the
                // posted request.
                button.apply {
                    toggleActivated()
                    text = context.getString(R.string.unsubscribe)
                }
            } else {
                // Removal goes through showConfirmDialog, and the lambda below posts the id and
                // restores the subscribe state.
                button.context.showConfirmDialog(
                    button.context.getString(R.string.unsubscribe),
                    displayName,
                    button.context.getString(R.string.unsubscribe),
                    button.context.getString(R.string.cancel),
                    {
                        // subscriber is the match found at bind time. A row subscribed since is
                        // bound again when the add's answer arrives.
                        adapter.unsubscribeLiveData.value = subscriber?.id
                        button.text = button.context.getString(R.string.subscribe)
                        button.toggleActivated()
                    }
                )
            }
        }

        fun bind(subscriber: LocalSubscriber?) {
            val adapter = this@LocalSubscribersAdapter
            itemView.apply {
                // The name is built from both name parts with a space between them, and it is used
                // below for matching, bolding and the dialog.
                val displayName = "${subscriber?.first_name} ${subscriber?.last_name}"
                val displayNameView = findViewById<TextView>(R.id.h2)
                displayNameView.text = displayName
                val email = subscriber?.email
                val emailView = findViewById<TextView>(R.id.i2)
                emailView.text = email
                // When the name view's text is empty, the email line is hidden and the address is
                // shown in the name slot instead.
                emailView.setVisible(displayNameView.text.isNotEmpty())
                if (displayNameView.text.isEmpty()) {
                    displayNameView.text = emailView.text
                }

                // This is a prefix match that ignores case: with searchText "ann", "Anna Lee" is
                // bolded but "Joanne Ray" is not.
                if (displayName.startsWith(adapter.searchText, true)) {
                    displayNameView.setText(
                        SpannableString(displayName).applySpan(adapter.searchText) { what = StyleSpan(Typeface.BOLD) },
                        TextView.BufferType.SPANNABLE
                    )
                }

                if (email?.startsWith(adapter.searchText, true).orFalse()) {
                    emailView.setText(
                        SpannableString(email).applySpan(adapter.searchText) { what = StyleSpan(Typeface.BOLD) },
                        TextView.BufferType.SPANNABLE
                    )
                }

                val isSubscribedButton = findViewById<MaterialButton>(R.id.o)
                // Links this row to a campaign subscriber by exact email equality, and the first
                // match wins when several share an address.
                val associatedCampaignSubscriber = adapter.subscribers.firstOrNull { it.contactEmail == email }
                isSubscribedButton.apply {
                    // The state is reset on every bind, so a recycled button never keeps the
                    // previous row's state.
                    isActivated = associatedCampaignSubscriber == null
                    text = if (isActivated) context.getString(R.string.subscribe) else context.getString(R.string.unsubscribe)
                }
                // setOnClickListener replaces the earlier listener, so a recycled row acts only on
                // the values captured in this bind.
                isSubscribedButton.setOnClickListener {
                    onSubscribeClick(isSubscribedButton, adapter, email, displayName, associatedCampaignSubscriber)
                }

                displayNameView.setTextColor(itemView.context.getColor(R.color.black))
                emailView.setTextColor(itemView.context.getColor(R.color.colorGrey))
                val isOptedOut = findViewById<TextView>(R.id.z2)
                val isAnOptedOutEmail = adapter.optedOutEmails?.isNotEmpty().orFalse() && email in adapter.optedOutEmails.orEmpty()
                // This is the same view as isSubscribedButton, looked up again by the same id.
                val subscribeText = findViewById<MaterialButton>(R.id.o)
                // An opted-out address hides the button, and its hidden state then shows the
                // opted-out label and greys both texts, so such a contact cannot be subscribed
                // from this row.
                subscribeText.setVisible(isAnOptedOutEmail.not())
                isOptedOut.setVisible(subscribeText.isGone)
                if (subscribeText.isGone) {
                    displayNameView.setTextColor(itemView.context.getColor(R.color.colorDisabled))
                    emailView.setTextColor(itemView.context.getColor(R.color.colorDisabled))
                }
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<LocalSubscriber>() {
            override fun areItemsTheSame(
                oldItem: LocalSubscriber,
                newItem: LocalSubscriber
            ): Boolean = oldItem == newItem

            // DiffUtil calls this only for pairs that areItemsTheSame judged equal, and comparing
            // the email alone then decides whether the row is redrawn.
            override fun areContentsTheSame(
                oldItem: LocalSubscriber,
                newItem: LocalSubscriber
            ): Boolean = oldItem.email == newItem.email
        }
    }
}
