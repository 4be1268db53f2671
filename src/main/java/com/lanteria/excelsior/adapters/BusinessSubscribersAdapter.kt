/*
 * Shows a paged list of contacts, each of which can be subscribed to or unsubscribed from a
 * campaign, followed by an optional status row. The status row is added whenever the network state
 * is set and is not SUCCESS. updateNetworkState, getItemCount and getItemViewType all derive that
 * row from the same networkState field, so they stay consistent. Contact rows are bound against
 * campaignSubscribers and searchText, which callers must set before binding. User actions leave
 * the adapter only through the three LiveData fields, and an observer performs the actual add,
 * remove or retry.
 */
package com.lanteria.excelsior.adapters

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.mail.CampaignSubscriber
import com.lanteria.excelsior.utils.applySpan
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.showConfirmDialog
import com.lanteria.excelsior.utils.toggleActivated
import com.lanteria.excelsior.viewmodels.LoadingStatus

class BusinessSubscribersAdapter :
    PagedListAdapter<ContactIdentity, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
        diffCallback
    ) {

    companion object {

        /**
         * Rows are matched by contactId, and a matched row is rebound only when its name or email
         * differs; other fields are not compared.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ContactIdentity>() {
            override fun areItemsTheSame(
                oldContact: ContactIdentity,
                newContact: ContactIdentity
            ): Boolean {
                return oldContact.contactId == newContact.contactId
            }

            override fun areContentsTheSame(
                oldContact: ContactIdentity,
                newContact: ContactIdentity
            ): Boolean {
                return oldContact.name == newContact.name &&
                        oldContact.email == newContact.email
            }
        }
    }

    /**
     * A contact whose email equals a subscriber's contactEmail is shown as subscribed, and
     * unsubscribing it targets that subscriber's id.
     */
    var campaignSubscribers: List<CampaignSubscriber> = ArrayList()
    /**
     * Null until the first updateNetworkState call, so no status row appears before then.
     */
    private var networkState: LoadingStatus? = null

    /**
     * Receives the contact when its subscribe button is tapped.
     */
    val addSubscriberLiveData = MutableLiveData<ContactIdentity>()
    /**
     * Receives the subscriber id after the user confirms an unsubscribe.
     */
    val removeSubscriberLiveData = MutableLiveData<Long>()
    val retryLiveData = MutableLiveData<Unit>()
    /**
     * Must be assigned before any contact row is bound, because bind reads it and an unassigned
     * lateinit property throws.
     */
    lateinit var searchText: String

    private val loadingItemCount
        get() = if (hasLoadingItem) 1 else 0

    /**
     * True for every non-null state except SUCCESS, and when true the status row always sits at
     * the last position, after all paged items.
     */
    private val hasLoadingItem
        get() = networkState != null && networkState != LoadingStatus.SUCCESS

    fun updateNetworkState(newNetworkState: LoadingStatus) {
        // The old state and the old row presence are captured before the assignment, because
        // hasLoadingItem reads networkState.
        val previousState = networkState
        val previouslyHadLoadingItem = hasLoadingItem
        networkState = newNetworkState
        val hasLoadingItem = hasLoadingItem
        // Example: going from null to LOADING makes the row appear, so an insert is sent at
        // super.getItemCount(), the index just past the last contact. Going from LOADING to
        // SUCCESS removes it from that same index.
        if (previouslyHadLoadingItem != hasLoadingItem) {
            if (previouslyHadLoadingItem) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasLoadingItem && previousState != networkState) {
            // When the row stays but the state changes, such as LOADING to another non-SUCCESS
            // value, this change notice makes RecyclerView query getItemViewType again and swap
            // the spinner for the retry view.
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun getItemCount(): Int {
        // Example: 20 paged items while LOADING give 21 positions, and position 20 is the status
        // row.
        return super.getItemCount() + loadingItemCount
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            // This value must equal the one getItemViewType returns for contact rows. The other
            // branches use the layout id itself as the view type, so they inflate viewType
            // directly.
            2131492975 -> {
                val view = parent.context.inflateView(
                    R.layout.view_business_subscriber,
                    parent,
                    false
                )
                BusinessSubscriberViewHolder(view)
            }
            R.layout.view_loading -> {
                val view =
                    parent.context.inflateView(viewType, parent, false)
                LoadingViewHolder(view)
            }
            R.layout.view_network_failure -> {
                val view =
                    parent.context.inflateView(viewType, parent, false)
                NetworkFailureViewHolder(view)
            }
            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the status row, and only while hasLoadingItem holds.
        // LOADING picks the spinner layout, and any other non-SUCCESS state picks the retry
        // layout.
        return if (hasLoadingItem && position == itemCount - 1) {
            if (networkState == LoadingStatus.LOADING) {
                R.layout.view_loading
            } else {
                R.layout.view_network_failure
            }
        } else {
            // View type of subscriber rows; their layout is inflated separately
            2131492975
        }
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is LoadingViewHolder) {
            holder.bind()
        } else if (holder is NetworkFailureViewHolder) {
            holder.bind()
        } else if (holder is BusinessSubscriberViewHolder) {
            // getItem can return null for a paged placeholder that is not loaded yet, and bind
            // then leaves the row's views as they were.
            holder.bind(
                getItem(position), campaignSubscribers,
                addSubscriberLiveData, removeSubscriberLiveData
            )
        } else {
            throw IllegalStateException("Unsupported network state")
        }
    }

    inner class BusinessSubscriberViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        fun bind(
            contactIdentity: ContactIdentity?,
            subscribers: List<CampaignSubscriber>,
            addSubscriberLiveData: MutableLiveData<ContactIdentity>,
            removeSubscriberLiveData: MutableLiveData<Long>
        ) {
            contactIdentity?.let { contact ->
                itemView.findViewById<TextView>(R.id.tvName).text = contact.name

                itemView.findViewById<TextView>(R.id.tvEmail).text = contact.email

                // Opted-out contacts show the opted-out label instead of the button, with greyed
                // text. Both branches set the colours so that a reused view does not keep colours
                // from an earlier contact.
                itemView.findViewById<TextView>(R.id.tvOptedOut).setVisible(contact.isOptedOut)
                itemView.findViewById<MaterialButton>(R.id.btnSubscribe)
                    .setVisible(!contact.isOptedOut)

                if (contact.isOptedOut) {
                    itemView.findViewById<TextView>(R.id.tvName)
                        .setTextColor(itemView.context.getColor(R.color.actionDisabled))
                    itemView.findViewById<TextView>(R.id.tvEmail)
                        .setTextColor(itemView.context.getColor(R.color.actionDisabled))
                } else {
                    itemView.findViewById<TextView>(R.id.tvName)
                        .setTextColor(itemView.context.getColor(R.color.primaryTextColor))
                    itemView.findViewById<TextView>(R.id.tvEmail)
                        .setTextColor(itemView.context.getColor(R.color.lightActionIcon))
                }

                // On a case-insensitive match, the plain text set above is replaced with a
                // spannable copy in which applySpan styles the matched part.
                if (contact.name.contains(searchText, ignoreCase = true)) {
                    val namePrimarySpannable = SpannableString(contact.name)
                        .applySpan(searchText, BoldPrimaryTextSpan)
                    itemView.findViewById<TextView>(R.id.tvName).setText(
                        namePrimarySpannable,
                        TextView.BufferType.SPANNABLE
                    )
                }

                if (contact.email.contains(searchText, ignoreCase = true)) {
                    val emailSecondarySpannable = SpannableString(contact.email)
                        .applySpan(searchText, BoldSecondaryTextSpan)
                    itemView.findViewById<TextView>(R.id.tvEmail).setText(
                        emailSecondarySpannable,
                        TextView.BufferType.SPANNABLE
                    )
                }

                val subscribeButton = itemView.findViewById<MaterialButton>(R.id.btnSubscribe)
                // The lookup runs once per bind, so the click listener below uses whichever
                // subscriber was found at bind time.
                val matchedSubscriber = subscribers.find { it?.contactEmail == contact.email }
                // With no matching subscriber, the button is activated and labelled subscribe;
                // with a match, it is labelled unsubscribe.
                subscribeButton.isActivated = matchedSubscriber == null
                subscribeButton.text = if (subscribeButton.isActivated)
                    subscribeButton.context.getString(R.string.subscribe)
                else
                    subscribeButton.context.getString(R.string.unsubscribe)

                subscribeButton.setOnClickListener {
                    // Subscribing publishes the contact at once and flips the button.
                    // Unsubscribing publishes the subscriber id and flips the button only after
                    // the confirm dialog's positive click.
                    if (subscribeButton.isActivated) {
                        addSubscriberLiveData.value = contact
                        subscribeButton.text = subscribeButton.context
                            .getString(R.string.unsubscribe)
                        subscribeButton.toggleActivated()
                    } else {
                        // If no subscriber was found at bind time, a tap in this state shows no
                        // dialog.
                        matchedSubscriber?.let { subscriber ->
                            subscribeButton.context.showConfirmDialog(
                                title = subscribeButton.context
                                    .getString(R.string.unsubscribe),
                                message = contact.name,
                                positiveButton = subscribeButton.context
                                    .getString(R.string.unsubscribe),
                                negativeButton = subscribeButton.context
                                    .getString(R.string.cancel),
                                onPositiveClick = {
                                    removeSubscriberLiveData.value = subscriber.id
                                    subscribeButton.text = subscribeButton.context
                                        .getString(R.string.subscribe)
                                    subscribeButton.toggleActivated()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        fun bind() {
            // Makes the progress bar visible each time the loading row is bound.
            itemView.findViewById<android.widget.ProgressBar>(R.id.progressBar)
                .setVisible(true)
        }
    }

    inner class NetworkFailureViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        fun bind() {
            // Each tap posts Unit again, so an observer sees every tap as a new retry request.
            itemView.findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener {
                retryLiveData.value = Unit
            }
        }
    }
}
