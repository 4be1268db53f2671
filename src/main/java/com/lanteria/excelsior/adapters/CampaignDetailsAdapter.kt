/*
 * Shows a paged list of email content rows followed by one optional status row that reflects the
 * network state: a progress bar while loading or a retry button after a failure. PagedListAdapter
 * supplies the email items and diffs them through diffCallback, and getItemCount adds the status
 * row whenever networkState is set and is not SUCCESS. getItemViewType returns layout resource ids
 * as view types, onCreateViewHolder maps each id to one of three holders, and onBindViewHolder
 * binds that holder. Callers report load progress through setNetworkState, which notifies the
 * insertion, removal or change of the status row, and they observe retryEvents to restart a failed
 * load.
 */
package com.lanteria.excelsior.adapters

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.EmailPreviewActivity
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.excelsior.utils.fromHtml
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.isBeforeNow
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.utils.toShortDate
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.jakewharton.rxbinding2.view.clicks

class CampaignDetailsAdapter
    : PagedListAdapter<EmailContent, RecyclerView.ViewHolder>(diffCallback) {

    // Null until the first state is reported; while it is null or SUCCESS, no status row is shown.
    private var networkState: LoadingStatus? = null

    // Gets Unit each time the retry button in the failure row is tapped; the adapter only posts
    // the event, and whoever observes it performs the reload.
    val retryEvents = MutableLiveData<Unit>()

    // The number of rows after the paged items: 1 while the status row is shown, otherwise 0.
    private fun getLoadingItemCount(): Int = if (isLoadingItemShown()) 1 else 0

    // An extra last row shows the loading or failure state until the load succeeds.
    private fun isLoadingItemShown(): Boolean = networkState != null &&
            networkState != LoadingStatus.SUCCESS

    inner class EmailContentViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        /**
         * A null item, which a PagedList can return for a position that has not loaded yet, leaves
         * the row's views as they were.
         */
        fun bind(emailContent: EmailContent?) {
            if (emailContent != null) {
                with (itemView) {
                    findViewById<TextView>(R.id.tvDisplayName).text = emailContent
                            .organizationContent
                            .title

                    // The message is HTML, so it is rendered to styled text and its surrounding
                    // whitespace is trimmed.
                    findViewById<TextView>(R.id.tvName).text = emailContent
                            .organizationContent
                            .message
                            .fromHtml()
                            .trim()

                    // A date in the past gets the sent label and any other date gets the scheduled
                    // label; both labels format the same short date.
                    if (emailContent.scheduledDate.isBeforeNow()) {
                        findViewById<TextView>(R.id.tvScheduledDate).text = context
                                .getString(R.string.sent_date_label,
                                        emailContent.scheduledDate
                                                .toShortDate())
                    }
                    else {
                        findViewById<TextView>(R.id.tvScheduledDate).text = context
                                .getString(R.string.scheduled_date_label,
                                        emailContent.scheduledDate
                                                .toShortDate())
                    }

                    // The link card is shown only when the content has a link, and its title line
                    // hides when the link description is empty.
                    findViewById<CardView>(R.id.cvLinkPreview).run {
                        setVisible(emailContent.organizationContent.link
                                .isNotEmpty())

                        if (isVisible()) {
                            val linkTitle = emailContent.organizationContent
                                    .linkDescription

                            itemView.findViewById<TextView>(R.id.tvLinkTitle).run {
                                text = linkTitle
                                setVisible(linkTitle.isNotEmpty())
                            }

                            val linkUrl = emailContent.organizationContent
                                    .link

                            // In this branch the link is non-empty, so this line always ends up
                            // visible.
                            itemView.findViewById<TextView>(R.id.tvLinkUrl).run {
                                text = linkUrl
                                setVisible(linkUrl.isNotEmpty())
                            }

                            itemView.findViewById<ImageView>(R.id.ivLinkPhoto)
                                    .loadCenterCropImage(emailContent
                                            .organizationContent
                                            .linkThumbnail)
                        }
                    }

                    // This must run after the link card's visibility is set above, because it
                    // reads that visibility. The picture shows only when its URL is non-empty and
                    // the link card is hidden. For example, content with both a link and a picture
                    // shows only the link card.
                    findViewById<ImageView>(R.id.ivCampaignPhoto).run {
                        val campaignPhotoUrl = emailContent.organizationContent
                                .picture

                        setVisible(campaignPhotoUrl.isNotEmpty()
                                && itemView.findViewById<CardView>(R.id.cvLinkPreview).isGone())

                        if (isVisible()) {
                            loadCenterCropImage(campaignPhotoUrl)
                        }
                    }

                    // Taps on the whole row, passed through throttleFirstWindow, open the full
                    // email preview.
                    clicks()
                            .throttleFirstWindow()
                            .subscribe {
                                openEmailPreview(emailContent)
                            }

                    // Taps on the link card open the link in a custom tab rather than the email
                    // preview.
                    findViewById<CardView>(R.id.cvLinkPreview).clicks()
                            .throttleFirstWindow()
                            .subscribe {
                                openLinkPreview(emailContent)
                            }
                }
            }
        }

        /**
         * The content travels as an Intent extra under the key "EMAIL_CONTENT", so the preview
         * screen must read that same key.
         */
        private fun openEmailPreview(emailContent: EmailContent) = with(itemView.context) {
            startActivity(Intent(this, EmailPreviewActivity::class.java).apply {
                putExtra("EMAIL_CONTENT", emailContent)
            }, null)
        }

        private fun openLinkPreview(emailContent: EmailContent) = with(itemView.context) {
            openCustomTab(emailContent.organizationContent.link)
        }
    }

    inner class LoadingViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        /**
         * The loading row shows only its progress bar and holds no data.
         */
        fun bind() {
            with(itemView) {
                findViewById<ProgressBar>(R.id.progressBar).setVisible(true)
            }
        }
    }

    inner class NetworkFailureViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        fun bind() {
            with(itemView) {
                // Each bind replaces the previous click listener, so one tap posts one retry
                // event.
                findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener {
                    retryEvents.value = Unit
                }
            }
        }
    }

    // Dispatches on the holder's class; onCreateViewHolder creates only these three kinds.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is EmailContentViewHolder -> {
                holder.bind(getItem(position))
            }

            is LoadingViewHolder -> {
                holder.bind()
            }

            is NetworkFailureViewHolder -> {
                holder.bind()
            }
            else -> {
                throw IllegalStateException("Unsupported network state")
            }
        }
    }

    // The paged items plus the optional status row; for example, 20 emails while LOADING gives 21
    // rows.
    override fun getItemCount(): Int = super.getItemCount() + getLoadingItemCount()

    // Only the last position can be the status row, and only while that row is shown. With 20
    // emails and LOADING, position 20 gets R.layout.loading and positions 0–19 get email_content.
    // Any shown state other than LOADING gets the failure layout.
    override fun getItemViewType(position: Int): Int = if (isLoadingItemShown()
            && position == itemCount - 1) {
        if (networkState == LoadingStatus.LOADING) {
            R.layout.loading
        }
        else {
            R.layout.network_failure
        }
    }
    else {
        R.layout.email_content
    }

    // This is the inverse of getItemViewType, since the layout id is both the view type and the
    // layout that is inflated.
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        return with (parent.context) {
            when (viewType) {
                R.layout.loading -> {
                    LoadingViewHolder(inflateView(viewType, parent, false))
                }

                R.layout.network_failure -> {
                    NetworkFailureViewHolder(inflateView(viewType, parent, false))
                }

                R.layout.email_content -> {
                    EmailContentViewHolder(inflateView(viewType, parent, false))
                }
                else -> {
                    throw IllegalStateException("Unsupported network state")
                }
            }
        }
    }

    // Sends the smallest notification that matches the change, based on whether the status row
    // existed before and after. That row sits at index super.getItemCount(), just past the last
    // email. With 20 emails, going from null to LOADING inserts row 20, going from LOADING to
    // SUCCESS removes row 20, and going from LOADING to another non-success state changes row 20
    // so it rebinds with the failure layout.
    fun setNetworkState(newNetworkState: LoadingStatus) {
        val previousState = networkState
        // This is read before networkState is overwritten, because isLoadingItemShown reads that
        // field.
        val previousExtraRow = isLoadingItemShown()

        networkState = newNetworkState

        val newExtraRow = isLoadingItemShown()

        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(super.getItemCount())
            }
            else {
                notifyItemInserted(super.getItemCount())
            }
        }
        else if (newExtraRow && previousState != networkState) {
            // Because newExtraRow is true here, itemCount - 1 is the status row.
            notifyItemChanged(itemCount - 1)
        }
    }

    companion object {
        /**
         * Two items are the same only when they are equal as whole objects, and their contents
         * count as unchanged when their organizationContent values are equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<EmailContent>() {
            override fun areItemsTheSame(oldCampaign: EmailContent,
                                         newCampaign: EmailContent) =
                    oldCampaign == newCampaign

            override fun areContentsTheSame(oldCampaign: EmailContent,
                                            newCampaign: EmailContent) =
                    oldCampaign.organizationContent == newCampaign
                            .organizationContent
        }
    }
}
