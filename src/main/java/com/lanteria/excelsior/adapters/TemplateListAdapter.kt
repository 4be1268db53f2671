package com.lanteria.excelsior.adapters

import a.q.i
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.s
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import b.c.a.d.a_2
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.mail.EmailTemplateServer
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.openCustomTabDefault
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.utils.fromHtml
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.LoadingStatus
import kotlin.w.g_2

/**
 * A simple recycler view adapter that displays a template
 */
class TemplateListAdapter : i<EmailTemplateServer, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Items count as the same when their ids match, and as unchanged only when the whole items are
     * equal.
     */
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<EmailTemplateServer>() {
            override fun a(oldItem: EmailTemplateServer, newItem: EmailTemplateServer) = oldItem == newItem

            override fun b(oldItem: EmailTemplateServer, newItem: EmailTemplateServer) = oldItem.id == newItem.id
        }
    }

    /**
     * Templates that the user selects are sent over this.
     */
    val templateClicks = s<EmailTemplateServer>()
    val retryEvents = s<Unit>()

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
     * The footer sits at index super.e(), just past the templates. When the footer appears or goes
     * away, that index is passed to m or r. When it stays but the state changes, k gets the last
     * index, so the row can switch between its loading and failure layouts.
     */
    fun setNetworkState(newNetworkState: LoadingStatus) {
        val previousState = networkState
        val hadExtraRow = shouldShowFooter()
        networkState = newNetworkState
        val hasExtraRow = shouldShowFooter()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                r(super.e())
            } else {
                m(super.e())
            }
        } else if (hasExtraRow && previousState != networkState) {
            k(e() - 1)
        }
    }

    /**
     * One more than super.e() while the footer shows. For example, 10 templates plus a loading
     * footer gives 11.
     */
    override fun e() = super.e() + getExtraItemCount()

    override fun g(position: Int): Int {
        val emailState = networkState

        // Only the last position can be the footer. LOADING picks the spinner layout, and every
        // other non-success state picks the failure layout.
        return if (shouldShowFooter() && position == e() - 1) {
            when (emailState) {
                LoadingStatus.LOADING -> R.layout.item_feed_network_loading
                else -> R.layout.item_feed_network_failure
            }
        } else {
            R.layout.item_template_list_view
        }
    }

    override fun t(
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
                // E is only reached for positions before the footer, since the footer rows get
                // their own holders.
                val template = E(position)
                viewHolder.bind(template)
            }

            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    /**
     * View types are the layout ids returned by g, so each branch inflates the same id it matches.
     */
    override fun v(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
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
            retryEvents.l(Unit)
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
            itemView.findViewById<TextView>(R.id.itv_message).text = g_2.o0(fromHtml(template.grailMessage))

            // Show/Hide the link template
            itemView.findViewById<CardView>(R.id.cvLinkDetails).setVisible(g_2.l(template.linkURL).not())

            // The link views are only rebound while the link card is visible. When it is hidden
            // they keep their previous values, which are not shown.
            if (itemView.findViewById<CardView>(R.id.cvLinkDetails).isVisible) {
                // Bind the link template

                // Imageview
                itemView.findViewById<ImageView>(R.id.linkImageView).setVisible(template.linkThumbnailURL?.let { !g_2.l(it) }.orFalse())
                template.linkThumbnailURL?.let { thumbnailURL ->
                    itemView.findViewById<ImageView>(R.id.linkImageView).loadCenterCropImage(thumbnailURL)
                }

                // Link title
                itemView.findViewById<TextView>(R.id.link_title).setVisible(g_2.l(template.linkSummaryTitle).not())
                itemView.findViewById<TextView>(R.id.link_title).text = template.linkSummaryTitle

                // Link url
                itemView.findViewById<TextView>(R.id.link_url).setVisible(g_2.l(template.linkURL).not())
                itemView.findViewById<TextView>(R.id.link_url).text = template.linkURL
            }

            // Bind the image template
            itemView.findViewById<ImageView>(R.id.imageView).setVisible(template.pictureURL?.let { !g_2.l(it) }.orFalse() && itemView.findViewById<CardView>(R.id.cvLinkDetails).isGone)
            // The picture is loaded whenever a URL is present, even if the view stays hidden. It
            // is only shown when the link card is gone, so a picture and a link preview never show
            // together.
            template.pictureURL?.let { pictureURL ->
                itemView.findViewById<ImageView>(R.id.imageView).loadCenterCropImage(pictureURL)
            }

            a_2.a(itemView).map(b.c.a.b.a_2.e).throttleFirstWindow().subscribe {
                templateClicks.l(template)
            }

            a_2.a(itemView.findViewById<CardView>(R.id.cvLinkDetails)).map(b.c.a.b.a_2.e).throttleFirstWindow().subscribe {
                itemView.context.openCustomTabDefault(template.linkURL)
            }
        }
    }
}
