package com.lanteria.excelsior.adapters

import androidx.paging.PagedListAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.mail.EmailTemplateServer
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.utils.fromHtml
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.LoadingStatus
import kotlin.text.isBlank
import androidx.core.view.isGone
import androidx.core.view.isVisible
import excelsior.rx.unit.AnyToUnit

/**
 * A simple recycler view adapter that displays a template
 */
class TemplateListAdapter : PagedListAdapter<EmailTemplateServer, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Items count as the same when their ids match, and as unchanged only when the whole items are
     * equal.
     */
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<EmailTemplateServer>() {
            override fun areContentsTheSame(oldItem: EmailTemplateServer, newItem: EmailTemplateServer) = oldItem == newItem

            override fun areItemsTheSame(oldItem: EmailTemplateServer, newItem: EmailTemplateServer) = oldItem.id == newItem.id
        }
    }

    /**
     * Templates that the user selects are sent over this.
     */
    val templateClicks = MutableLiveData<EmailTemplateServer>()
    val retryEvents = MutableLiveData<Unit>()

    /**
     * Stays null until setNetworkState is first called, so no footer row shows before then.
     */
    private var networkState: LoadingStatus? = null

    private fun getExtraItemCount() = if (shouldShowFooter()) 1 else 0

    /**
     * A footer row shows for any known state other than SUCCESS, whether loading or failed.
     */
    private fun shouldShowFooter() = networkState != null && networkState != LoadingStatus.SUCCESS

    /**
     * The footer sits at index super.getItemCount(), just past the templates. When the footer appears or goes
     * away, that index is passed to notifyItemInserted or notifyItemRemoved. When it stays but the state changes, notifyItemChanged gets the last
     * index, so the row can switch between its loading and failure layouts.
     */
    fun setNetworkState(newNetworkState: LoadingStatus) {
        val previousState = networkState
        val hadExtraRow = shouldShowFooter()
        networkState = newNetworkState
        val hasExtraRow = shouldShowFooter()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != networkState) {
            notifyItemChanged(getItemCount() - 1)
        }
    }

    /**
     * One more than super.getItemCount() while the footer shows. For example, 10 templates plus a loading
     * footer gives 11.
     */
    override fun getItemCount() = super.getItemCount() + getExtraItemCount()

    override fun getItemViewType(position: Int): Int {
        val emailState = networkState

        // Only the last position can be the footer. LOADING picks the spinner layout, and every
        // other non-success state picks the failure layout.
        return if (shouldShowFooter() && position == getItemCount() - 1) {
            when (emailState) {
                LoadingStatus.LOADING -> R.layout.item_feed_network_loading
                else -> R.layout.item_feed_network_failure
            }
        } else {
            R.layout.item_template_list_view
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (viewHolder) {
            is NetworkFailureViewHolder -> {
                viewHolder.bind()
            }

            is LoadingViewHolder -> {
                viewHolder.bind()
            }

            is TemplateListViewHolder -> {
                // getItem is only reached for positions before the footer, since the footer rows get
                // their own holders.
                val template = getItem(position)
                viewHolder.bind(template)
            }

            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    /**
     * View types are the layout ids returned by getItemViewType, so each branch inflates the same id it matches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_feed_network_failure -> NetworkFailureViewHolder(
                parent.context.inflateView(
                    viewType,
                    parent,
                    attachToRoot = false
                )
            )

            R.layout.item_feed_network_loading -> LoadingViewHolder(
                parent.context.inflateView(
                    viewType,
                    parent,
                    attachToRoot = false
                )
            )
            R.layout.item_template_list_view -> TemplateListViewHolder(
                parent.context.inflateView(
                    viewType,
                    parent,
                    attachToRoot = false
                )
            )

            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    /**
     * View holder that show the loading spinner when next page is available
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            val loadingView: ProgressBar = itemView.findViewById(R.id.progressBar)
            loadingView.setVisible(true)
        }
    }

    /**
     * View holder that shows a retry button when a fetch more news request fails.
     */
    inner class NetworkFailureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            // Setting the listener on each bind replaces the earlier one, so one tap sends one
            // retry event.
            itemView.findViewById<MaterialButton>(R.id.btn_retry).setOnClickListener(::onRetryClicked)
        }

        private fun onRetryClicked(retryButton: View) {
            retryEvents.setValue(Unit)
        }
    }

    /**
     * View holder that shows a itemTemplateListView and binds it the template
     */
    inner class TemplateListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(template: EmailTemplateServer?) {
            // A null template returns early, so the row keeps whatever it showed from its last
            // bind.
            template ?: return

            // Bind the text views
            itemView.findViewById<TextView>(R.id.itv_subject).text = template.subject
            itemView.findViewById<TextView>(R.id.itv_message).text = template.grailMessage.fromHtml().trim()

            // Show/Hide the link template
            itemView.findViewById<CardView>(R.id.cvLinkDetails).setVisible(template.linkURL.isBlank().not())

            // The link views are only rebound while the link card is visible. When it is hidden
            // they keep their previous values, which are not shown.
            if (itemView.findViewById<CardView>(R.id.cvLinkDetails).isVisible) {
                // Bind the link template

                // Imageview
                itemView.findViewById<ImageView>(R.id.linkImageView).setVisible(template.linkThumbnailURL?.let { !it.isBlank() }.orFalse())
                template.linkThumbnailURL?.let { thumbnailURL ->
                    itemView.findViewById<ImageView>(R.id.linkImageView).loadCenterCropImage(thumbnailURL)
                }

                // Link title
                itemView.findViewById<TextView>(R.id.link_title).setVisible(template.linkSummaryTitle.isBlank().not())
                itemView.findViewById<TextView>(R.id.link_title).text = template.linkSummaryTitle

                // Link url
                itemView.findViewById<TextView>(R.id.link_url).setVisible(template.linkURL.isBlank().not())
                itemView.findViewById<TextView>(R.id.link_url).text = template.linkURL
            }

            // Bind the image template
            itemView.findViewById<ImageView>(R.id.imageView).setVisible(template.pictureURL?.let { !it.isBlank() }.orFalse() && itemView.findViewById<CardView>(R.id.cvLinkDetails).isGone)
            // The picture is loaded whenever a URL is present, even if the view stays hidden. It
            // is only shown when the link card is gone, so a picture and a link preview never show
            // together.
            template.pictureURL?.let { pictureURL ->
                itemView.findViewById<ImageView>(R.id.imageView).loadCenterCropImage(pictureURL)
            }

            RxView.clicks(itemView).map(AnyToUnit).throttleFirstWindow().subscribe {
                templateClicks.setValue(template)
            }

            RxView.clicks(itemView.findViewById<CardView>(R.id.cvLinkDetails)).map(AnyToUnit).throttleFirstWindow().subscribe {
                itemView.context.openCustomTab(template.linkURL)
            }
        }
    }
}
