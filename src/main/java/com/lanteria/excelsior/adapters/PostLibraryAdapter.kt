/*
 * Shows paged Content rows in a RecyclerView, plus one footer row at the end whenever a status
 * other than SUCCESS has been set through setNetworkState. The footer flag drives getItemCount,
 * getItemViewType and the insert, remove or change notifications, so the status must go through
 * setNetworkState and not be assigned directly. Content rows show a date, network icons, the
 * message, and a picture or link preview. Throttled clicks on a row become PostLibraryState values
 * posted on intents. The footer is either a loading row or a failure row whose retry button posts
 * Unit on retryEvents, and DiffUtil matches rows by organizationContentId.
 */
package com.lanteria.excelsior.adapters

import androidx.paging.PagedListAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.PostLibraryAdapter.PostLibraryIntent.PREVIEW_IMAGE
import com.lanteria.excelsior.adapters.PostLibraryAdapter.PostLibraryIntent.PREVIEW_LINK
import com.lanteria.excelsior.adapters.PostLibraryAdapter.PostLibraryIntent.PUBLISH_CONTENT
import com.lanteria.excelsior.models.accounts.Network.FACEBOOK
import com.lanteria.excelsior.models.accounts.Network.INSTAGRAM
import com.lanteria.excelsior.models.accounts.Network.LINKEDIN
import com.lanteria.excelsior.models.accounts.Network.POLY
import com.lanteria.excelsior.models.accounts.Network.TWITTER
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.PhotoUtils
import com.lanteria.excelsior.utils.TimestampUtils
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.LoadingStatus
import excelsior.rx.unit.AnyToUnit

class PostLibraryAdapter : PagedListAdapter<Content, RecyclerView.ViewHolder>(diffCallback) {

    // Adapter data
    private var networkState: LoadingStatus? = null

    // Outputs
    val retryEvents = MutableLiveData<Unit>()
    /**
     * Written with setValue on each click, so observers get one PostLibraryState per accepted tap;
     * LiveData keeps only the latest value, so a newly attached observer receives the last intent
     * again.
     */
    val intents = MutableLiveData<PostLibraryState>()

    /**
     * Either 0 or 1, and added to the paged count, so the footer sits at index
     * super.getItemCount().
     */
    private val footerCount: Int
        get() = if (hasFooter) 1 else 0

    /**
     * True for any set status except SUCCESS, so LOADING and failure statuses both show a footer,
     * while null (never set) and SUCCESS show none.
     */
    private val hasFooter: Boolean
        get() = networkState != null && networkState != LoadingStatus.SUCCESS

    /**
     * Change the Network state and reflect this in the Adapter. This will also determine whether we
     * are showing or hiding the footer.
     */
    fun setNetworkState(newNetworkState: LoadingStatus) {
        // The old status and the old footer flag are read before the assignment, because hasFooter
        // is computed from networkState and would otherwise already reflect the new value.
        val previousState: LoadingStatus? = networkState
        val hadFooter: Boolean = hasFooter
        this.networkState = newNetworkState

        // Update the footer based on the state
        val hasFooter: Boolean = hasFooter
        // With 10 paged items, null to LOADING inserts at 10, LOADING to a failure status keeps
        // the footer and changes item 10 (itemCount 11 minus 1), and failure to SUCCESS removes
        // item 10; setting the same status again notifies nothing.
        if (hadFooter != hasFooter) {
            // super.getItemCount() leaves out the footer, so it equals the footer's index both
            // before removal and after insertion.
            if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else if (hasFooter && previousState != networkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + footerCount

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer only while hasFooter holds; LOADING picks the loading
        // layout and every other non-success status picks the failure layout.
        return if (hasFooter && position == itemCount - 1) {
            if (networkState == LoadingStatus.LOADING) R.layout.item_loading else R.layout.item_network_failure
        } else {
            // Every non-footer row gets this literal, and onCreateViewHolder must test the same
            // value to build a ContentViewHolder.
            2131492987
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are dispatched by their class, which onCreateViewHolder chose from the view
        // type; getItem can return null for a position whose page is not loaded yet, and
        // bindContent then leaves the row untouched.
        when (holder) {
            is ContentViewHolder -> holder.bindContent(getItem(position))
            is LoadingViewHolder -> holder.bindLoading()
            is NetworkFailureViewHolder -> holder.bindRetryButton()
            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The view type doubles as the resource passed to inflateView, so each footer type
            // inflates its own layout.
            R.layout.item_loading -> LoadingViewHolder(parent.context.inflateView(viewType, parent, false))
            R.layout.item_network_failure -> NetworkFailureViewHolder(parent.context.inflateView(viewType, parent, false))
            2131492987 -> ContentViewHolder(parent.context.inflateView(viewType, parent, false))
            else -> throw IllegalStateException("Unsupported network state")
        }
    }

    /**
     * Binds a Content item to a row; the click handlers write to the enclosing adapter's intents.
     */
    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Event handlers
        private fun onPublishClicked(content: Content, unit: Unit) {
            intents.setValue(PostLibraryState(PUBLISH_CONTENT, content))
        }

        private fun onPreviewImageClicked(content: Content, unit: Unit) {
            intents.setValue(PostLibraryState(PREVIEW_IMAGE, content))
        }

        private fun onPreviewLinkClicked(content: Content, unit: Unit) {
            intents.setValue(PostLibraryState(PREVIEW_LINK, content))
        }

        fun bindContent(content: Content?) {
            if (content == null) return
            // Clicks on the whole row go through throttleFirstWindow before posting
            // PUBLISH_CONTENT for the bound content.
            RxView.clicks(itemView).map(AnyToUnit).throttleFirstWindow().subscribe { onPublishClicked(content, it) }

            itemView.findViewById<TextView>(R.id.N2)?.apply {
                // publishOnTimestamp wins when it is above zero and is formatted with date and
                // time; otherwise releaseDate gives a date only; with neither, the text is cleared
                // to null. Both values are multiplied by 1000 first, so a releaseDate of 5 is
                // formatted from 5000.
                val date: String? = when {
                    content.publishOnTimestamp != null && content.publishOnTimestamp > 0 -> {
                        TimestampUtils.formatDateTime(itemView.context, content.publishOnTimestamp * 1000)
                    }
                    // The 1000L literal makes the product a Long.
                    content.releaseDate != null -> TimestampUtils.formatDate(content.releaseDate * 1000L)
                    else -> null
                }
                text = date
            }

            // Visible only when publishOnTimestamp is null; a value of 0 hides it, even though the
            // date text then falls back to releaseDate.
            itemView.findViewById<TextView>(R.id.H2).setVisible(content.publishOnTimestamp == null)
            // Each network icon shows when that network appears in either recommendTo or networks;
            // both lookups are null-safe through ?. and orFalse, and the same rule repeats for
            // each of the five networks below.
            itemView.findViewById<ImageView>(R.id.z0).setVisible(content.recommendTo?.contains(FACEBOOK).orFalse() || content.networks?.contains(FACEBOOK).orFalse())
            itemView.findViewById<ImageView>(R.id.G0).setVisible(content.recommendTo?.contains(LINKEDIN).orFalse() || content.networks?.contains(LINKEDIN).orFalse())
            itemView.findViewById<ImageView>(R.id.U0).setVisible(content.recommendTo?.contains(TWITTER).orFalse() || content.networks?.contains(TWITTER).orFalse())
            itemView.findViewById<ImageView>(R.id.L0).setVisible(content.recommendTo?.contains(POLY).orFalse() || content.networks?.contains(POLY).orFalse())
            itemView.findViewById<ImageView>(R.id.D0).setVisible(content.recommendTo?.contains(INSTAGRAM).orFalse() || content.networks?.contains(INSTAGRAM).orFalse())

            // Message
            with(itemView.findViewById<TextView>(R.id.E2)) {
                text = content.message
                // An empty message still sets the text but hides the view.
                setVisible(content.message.isNotEmpty())
            }

            // Image post type
            with(itemView.findViewById<ImageView>(R.id.M0)) {
                // Visibility and the preview click depend only on the post type, while the image
                // loads only for a non-empty pictureURL, so a PICTURE post without a URL shows the
                // view with nothing loaded into it.
                setVisible(content.type == Content.PostType.PICTURE)
                if (content.type == Content.PostType.PICTURE) {
                    if (content.pictureURL?.isNotEmpty().orFalse()) {
                        PhotoUtils.showImage(this@with, content.pictureURL)
                    }
                    // Tapping the picture posts PREVIEW_IMAGE with the bound content.
                    RxView.clicks(this).map(AnyToUnit).throttleFirstWindow().subscribe { onPreviewImageClicked(content, it) }
                }
            }

            // Link post type
            with(itemView.findViewById<ConstraintLayout>(R.id.w)) {
                // LINK posts follow the same pattern: title and URL are set on every bind, the
                // thumbnail loads only when linkThumbnailURL is non-empty, and tapping the
                // container posts PREVIEW_LINK.
                setVisible(content.type == Content.PostType.LINK)
                if (content.type == Content.PostType.LINK) {
                    findViewById<TextView>(R.id.C2).text = content.linkTitle
                    findViewById<TextView>(R.id.D2).text = content.linkURL
                    if (!content.linkThumbnailURL.isNullOrEmpty()) {
                        PhotoUtils.showImage(findViewById<ImageView>(R.id.N0), content.linkThumbnailURL)
                    }
                    RxView.clicks(this).map(AnyToUnit).throttleFirstWindow().subscribe { onPreviewLinkClicked(content, it) }
                }
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindLoading() {
            itemView.findViewById<ProgressBar>(R.id.h1).setVisible(true)
        }
    }

    inner class NetworkFailureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Event handlers
        private fun onRetryClicked(view: View) {
            // Posts Unit so that an observer of retryEvents can react; the clicked View is not
            // used.
            retryEvents.setValue(Unit)
        }

        fun bindRetryButton() {
            // Setting the listener on every bind replaces the old one, so each button keeps
            // exactly one handler.
            itemView.findViewById<MaterialButton>(R.id.p).setOnClickListener(::onRetryClicked)
        }
    }

    /**
     * postLibraryIntent is nullable, but every value built in this adapter sets one.
     */
    data class PostLibraryState(val postLibraryIntent: PostLibraryIntent?, val content: Content)

    enum class PostLibraryIntent {
        PUBLISH_CONTENT,
        PREVIEW_LINK,
        PREVIEW_IMAGE,
    }

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<Content> = object : DiffUtil.ItemCallback<Content>() {
            // Rows keep their identity by organizationContentId, so a reloaded item with the same
            // id is diffed as a change, not as a removal plus an insertion; areContentsTheSame
            // compares whole Content values with equals.
            override fun areItemsTheSame(oldContent: Content, newContent: Content): Boolean = oldContent.organizationContentId == newContent.organizationContentId
            override fun areContentsTheSame(oldContent: Content, newContent: Content): Boolean = oldContent == newContent
        }
    }
}
