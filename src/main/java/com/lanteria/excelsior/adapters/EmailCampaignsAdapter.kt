/*
 * Shows a paged list of email campaigns in a RecyclerView, with an optional last row that reflects
 * the loading status. setNetworkState records the status and tells the adapter whether that footer
 * row appears, disappears or changes. getItemViewType and getItemCount read the same status, so
 * the footer is counted after the paged items. Campaign buttons post an EmailCampaignsState to
 * states, and the footer's retry button posts to retryClicks, which callers observe through the
 * getters.
 */
package com.lanteria.excelsior.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.list_item_email_campaign.view.*
import kotlinx.android.synthetic.main.list_item_loading.view.*
import kotlinx.android.synthetic.main.list_item_network_failure.view.*

class EmailCampaignsAdapter : PagedListAdapter<EmailCampaign, RecyclerView.ViewHolder>(diffCallback) {
    // Carries the campaign whose button was pressed and the action chosen; setValue means posting
    // has to happen on the main thread.
    private val states = MutableLiveData<EmailCampaignsState>()
    // Receives Unit each time the footer's retry button is tapped.
    private val retryClicks = MutableLiveData<Unit>()

    // Stays null until setNetworkState is first called, and no footer row is shown while it is
    // null.
    private var networkState: LoadingStatus? = null

    fun getStates() = states
    fun getRetryClicks() = retryClicks

    // The view type is the layout resource id returned by getItemViewType, so it is inflated
    // directly; any other value throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.list_item_email_campaign -> EmailCampaignViewHolder(
                parent.context.inflateView(
                    viewType,
                    parent,
                    false
                )
            )
            R.layout.list_item_loading -> LoadingViewHolder(
                parent.context.inflateView(
                    viewType,
                    parent,
                    false
                )
            )
            R.layout.list_item_network_failure -> NetworkFailureViewHolder(
                parent.context.inflateView(
                    viewType,
                    parent,
                    false
                )
            )

            else -> throw IllegalStateException("Unsupported network state")
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmailCampaignViewHolder -> getItem(position)?.let { holder.bind(it) }
            is LoadingViewHolder -> holder.bind()
            is NetworkFailureViewHolder -> holder.bind()
            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    // Compares footer presence before and after the update. With 20 campaigns, null to LOADING
    // inserts at 20, LOADING to another non-success status changes item 20, and LOADING to SUCCESS
    // removes item 20.
    fun setNetworkState(newNetworkState: LoadingStatus) {
        val extraRow = hasFooter()
        val oldNetworkState = networkState
        networkState = newNetworkState
        val newExtraRow = hasFooter()

        when {
            extraRow != newExtraRow ->
                if (extraRow) {
                    // super.getItemCount() counts only the paged items, which is exactly the
                    // footer's index.
                    notifyItemRemoved(super.getItemCount())
                } else {
                    notifyItemInserted(super.getItemCount())
                }
            // The footer stays but its status changed, so the last row is rebound to switch
            // between the loading and failure layouts.
            newExtraRow && oldNetworkState != networkState ->
                notifyItemChanged(itemCount - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer can only sit at the last position; LOADING picks the spinner layout and any
        // other non-success status picks the failure layout.
        return if (hasFooter() && position == itemCount - 1) {
            if (networkState == LoadingStatus.LOADING) R.layout.list_item_loading else R.layout.list_item_network_failure
        } else {
            R.layout.list_item_email_campaign
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + footerCount()
    }

    private fun footerCount() = if (hasFooter()) 1 else 0

    // A footer is shown for every status except null and SUCCESS.
    private fun hasFooter() =
        networkState != null && networkState != LoadingStatus.SUCCESS

    inner class EmailCampaignViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(emailCampaign: EmailCampaign) {
            itemView.tvEmailName.text = emailCampaign.name
            val quantityString = itemView.resources
                .getString(
                    R.string.subscriber_count_format,
                    emailCampaign.subscriberCount
                )
            itemView.tvSubscribers.text = quantityString
            // A blank URL skips the image load and hides the view.
            val hasImage = emailCampaign.imageUrl.isNotBlank()

            if (hasImage) {
                itemView.ivCampaignPhoto.loadCenterCropImage(emailCampaign.imageUrl)

            }

            itemView.ivCampaignPhoto.setVisible(hasImage)


            itemView.tvDescription.text = emailCampaign.description
            // Each tap that passes throttleFirstWindow pushes the bound campaign with the matching
            // intent.
            itemView.btnViewDetails.clicks()
                .throttleFirstWindow()
                .subscribe {
                    states.setValue(EmailCampaignsState(emailCampaign, EmailCampaignIntent.VIEW_DETAILS))
                }
            itemView.btnAddSubscribers.clicks()
                .throttleFirstWindow()
                .subscribe {
                    states.setValue(
                        EmailCampaignsState(
                            emailCampaign,
                            EmailCampaignIntent.ADD_SUBSCRIBERS
                        )
                    )
                }
        }
    }

    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            itemView.progressBar.setVisible(true)
        }
    }

    inner class NetworkFailureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            itemView.btnRetry.setOnClickListener { retryClicks.setValue(Unit) }
        }
    }

    // Pairs a campaign with the action the user picked for it.
    data class EmailCampaignsState(
        val emailCampaign: EmailCampaign,
        val intent: EmailCampaignIntent
    )

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<EmailCampaign>() {
            // Items count as the same only when equal as whole objects, while contents are
            // compared by id alone.
            override fun areItemsTheSame(oldItem: EmailCampaign, newItem: EmailCampaign) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: EmailCampaign, newItem: EmailCampaign) =
                oldItem.id == newItem.id

        }
    }

    enum class EmailCampaignIntent {
        VIEW_DETAILS,
        ADD_SUBSCRIBERS
    }
}
