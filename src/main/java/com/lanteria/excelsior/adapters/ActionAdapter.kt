/*
 * Shows a list of action cards of two kinds, publish reminders and a contacts permission prompt,
 * and turns user taps into LiveData events for an observer to act on. Cards arrive through
 * submitList, which also fills a private copy that drives item count, view types and binding.
 * removeCardById and notifyCardChangedById find cards in that copy by id. A publish reminder card
 * holds its own nested adapter of suggested posts, each tagged with its index and the card id, and
 * its schedule and dismiss taps become PublishReminderState events. publisherConfig must be
 * assigned before a post tap can open the preview screen.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.PreviewPostActivity
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.actionlist.ActionCardType
import com.lanteria.excelsior.models.actionlist.PostContent
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.utils.TimestampUtils
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisibleElseInvisible
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import androidx.core.view.isVisible
import com.jakewharton.rxbinding2.view.RxView
import excelsior.rx.unit.AnyToUnit

class ActionAdapter : ListAdapter<ActionCard, RecyclerView.ViewHolder>(ActionAdapter.diffCallback) {
    /**
     * Mirror of the submitted list, filled at once in submitList; getItemCount, getItemViewType
     * and onBindViewHolder read positions from here rather than from the ListAdapter's current
     * list.
     */
    private val actionCards = ArrayList<ActionCard>()

    /**
     * Stays unassigned until the host sets it; onPostClicked checks isInitialized and does nothing
     * until then.
     */
    lateinit var publisherConfig: PublisherConfig
    /**
     * Receives the exception for an unknown view type just before onCreateViewHolder throws it.
     */
    val errors = MutableLiveData<Throwable>()
    /**
     * Carries SCHEDULE and DISMISS requests from reminder cards; as LiveData it holds only the
     * latest request.
     */
    val publishReminderEvents = MutableLiveData<PublishReminderState>()
    /**
     * Both fire with Unit on each throttled tap of the contacts card's allow or dismiss control,
     * so the value carries only the event, no data.
     */
    val allowClicks = MutableLiveData<Unit>()
    val dismissClicks = MutableLiveData<Unit>()

    /**
     * Fills the mirror before passing the same list to ListAdapter, so a null list empties the
     * adapter. Callers must pass a new list instance for ListAdapter to diff, as removeCardById
     * does.
     */
    override fun submitList(list: MutableList<ActionCard>?) {
        actionCards.clear()
        if (list != null)
            actionCards.addAll(list)
        super.submitList(list)
    }

    override fun getItemCount(): Int = actionCards.size

    /**
     * The enum ordinal is the view type, and onCreateViewHolder maps it back by comparing against
     * the same ordinals.
     */
    override fun getItemViewType(i: Int): Int = actionCards[i].type.ordinal

    /**
     * Dispatches on holder class; the cast relies on a PublishReminderViewHolder being created
     * only for PUBLISH_REMINDER cards.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when {
            holder is PublishReminderViewHolder -> holder.bind(actionCards[i] as ActionCard.PublishReminder)
            holder is AllowContactsViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when {
            i == ActionCardType.PUBLISH_REMINDER.ordinal ->
                PublishReminderViewHolder(parent.context.inflateView(R.layout.layout_reminder_post, parent, false))
            i == ActionCardType.CONTACTS_PERMISSION.ordinal ->
                AllowContactsViewHolder(parent.context.inflateView(R.layout.layout_allow_contact, parent, false))
            else -> {
                // Report the error to observers, then throw the stored value
                errors.setValue(IllegalStateException("Unsupported ActionCard Type"))
                throw errors.getValue() as IllegalStateException
            }
        }
    }

    fun isEmpty() = itemCount == 0

    fun notifyCardChangedById(id: Int?) {
        // Rebinding the card resets a reminder card from its loading spinner back to its content.
        val position = actionCards.indexOfFirst { it.id == id }
        notifyItemChanged(position)
    }

    fun removeCardById(id: Int) {
        val position = actionCards.indexOfFirst { it.id == id }
        // The copy matters because ListAdapter ignores a submitList call with the list instance it
        // already holds. The id must belong to a submitted card, since indexOfFirst returns -1
        // otherwise and removeAt then throws.
        val remaining = ArrayList(actionCards)
        remaining.removeAt(position)
        submitList(remaining)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ActionCard>() {
            // Contents compare only id, createDate, title and type, so if other fields change,
            // such as a reminder's posts, while these four stay equal, the diff does not rebind
            // the card.
            override fun areContentsTheSame(oldItem: ActionCard, newItem: ActionCard): Boolean = oldItem.id == newItem.id && oldItem.createDate == newItem.createDate && oldItem.title == newItem.title && oldItem.type == newItem.type

            override fun areItemsTheSame(oldItem: ActionCard, newItem: ActionCard): Boolean = oldItem.id == newItem.id
        }
    }

    enum class PublishReminderIntent {
        DISMISS, SCHEDULE
    }

    /**
     * posts holds (post, day index, card id) triples; DISMISS events leave it null and SCHEDULE
     * events fill it.
     */
    data class PublishReminderState(val actionCardId: Int? = null, val posts: List<Triple<PostContent, Int, Int>>? = null, val intent: PublishReminderIntent? = null)

    inner class PublishReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ActionCard.PublishReminder) {
            //Show "Loading" UI or not
            itemView.findViewById<ProgressBar>(R.id.pbSchedule).isIndeterminate = false
            // Reset to the content state because a recycled holder may still show the spinner set
            // by onScheduleClicked.
            itemView.findViewById<ProgressBar>(R.id.pbSchedule).visibility = View.GONE
            itemView.findViewById<View>(R.id.scheduleContent).visibility = View.VISIBLE

            itemView.findViewById<TextView>(R.id.tvScheduleTitle).text = itemView.context.getString(R.string.schedule_title)
            // A fresh nested adapter on each bind, so its posts restart from the card's full list
            // and earlier dismissals are lost on rebind.
            val publishReminderPostAdapter = PublishReminderPostAdapter()
            itemView.findViewById<RecyclerView>(R.id.rvPosts).adapter = publishReminderPostAdapter
            publishReminderPostAdapter.setPosts(item.posts, item.id)

            // Taps within 500 ms of an accepted tap are dropped, so a quick double tap sends one
            // SCHEDULE event.
            RxView.clicks(itemView.findViewById<MaterialButton>(R.id.btnSchedule)).map(AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    onScheduleClicked(publishReminderPostAdapter, item)
                }
        }

        /**
         * Swaps the content for an indeterminate spinner that only the next bind undoes. The event
         * carries the nested adapter's posts list as it stands, without posts already dismissed.
         */
        private fun onScheduleClicked(adapter: PublishReminderPostAdapter, item: ActionCard.PublishReminder) {
            itemView.findViewById<ProgressBar>(R.id.pbSchedule).isIndeterminate = true
            itemView.findViewById<ProgressBar>(R.id.pbSchedule).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.scheduleContent).visibility = View.GONE
            publishReminderEvents.setValue(PublishReminderState(item.id, adapter.posts, PublishReminderIntent.SCHEDULE))
        }

        inner class PublishReminderPostAdapter : RecyclerView.Adapter<PublishReminderPostAdapter.PostViewHolder>() {

            /**
             * Each entry is (post, index in the card's original list, card id).
             */
            val posts = ArrayList<Triple<PostContent, Int, Int>>()

            fun setPosts(newPublishReminderPosts: List<PostContent>, actionCardId: Int) {
                posts.clear()
                // Example: posts [A, B, C] for card 7 become (A,0,7), (B,1,7), (C,2,7). The index
                // is fixed here, so later dismissals do not shift the day shown for the remaining
                // posts.
                posts.addAll(newPublishReminderPosts.mapIndexed { index: Int, postContent: PostContent ->
                    Triple(postContent, index, actionCardId)
                })
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: PostViewHolder, i: Int) {
                holder.bindPost(posts[i])
            }

            override fun onCreateViewHolder(parent: ViewGroup, i: Int): PostViewHolder = PostViewHolder(parent.context.inflateView(R.layout.adapter_reminder_post, parent, false))

            override fun getItemCount(): Int = posts.size

            inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                fun bindPost(item: Triple<PostContent, Int, Int>) {
                    // Only the post and its day index are unpacked; the card id is read later from
                    // item.third.
                    val (postContent, dayOfWeek) = item
                    itemView.findViewById<TextView>(R.id.tvMessage).text = postContent.message
                    // The link preview appears only for a non-null, non-empty link and otherwise
                    // keeps its space as invisible.
                    itemView.findViewById<CardView>(R.id.cvLinkPreview).setVisibleElseInvisible(postContent.link?.isNotEmpty().orFalse())
                    if (itemView.findViewById<CardView>(R.id.cvLinkPreview).isVisible) {
                        itemView.findViewById<TextView>(R.id.tvLinkTitle).text = postContent.linkSummaryTitle
                        itemView.findViewById<TextView>(R.id.tvLinkTitle).setVisible(postContent.linkSummaryTitle.isNotEmpty())
                        itemView.findViewById<TextView>(R.id.tvLinkUrl).text = postContent.link
                        itemView.findViewById<TextView>(R.id.tvLinkUrl).setVisible(postContent.link?.isNotEmpty().orFalse())
                        itemView.findViewById<ImageView>(R.id.ivLinkPhoto).loadCenterCropImage(postContent.linkThumbnail)
                    }
                    // The photo needs a non-empty picture and a link preview card reporting
                    // isGone(), so a link preview takes precedence over the photo.
                    itemView.findViewById<ImageView>(R.id.ivPhoto).setVisibleElseInvisible(postContent.picture.isNotEmpty() && itemView.findViewById<CardView>(R.id.cvLinkPreview).isGone())
                    if (itemView.findViewById<ImageView>(R.id.ivPhoto).isVisible) {
                        itemView.findViewById<ImageView>(R.id.ivPhoto).loadCenterCropImage(postContent.picture)
                    }
                    // With neither photo nor link preview the message gets 13 lines, otherwise 2;
                    // minLines matches maxLines so each message fills the same height in each
                    // mode.
                    itemView.findViewById<TextView>(R.id.tvMessage).maxLines = if (!itemView.findViewById<ImageView>(R.id.ivPhoto).isVisible && !itemView.findViewById<CardView>(R.id.cvLinkPreview).isVisible) 13 else 2
                    itemView.findViewById<TextView>(R.id.tvMessage).minLines = if (!itemView.findViewById<ImageView>(R.id.ivPhoto).isVisible && !itemView.findViewById<CardView>(R.id.cvLinkPreview).isVisible) 13 else 2

                    val date = Calendar.getInstance()
                    // Adds index + 1 days to today: on a Monday, index 0 shows Tuesday and index 2
                    // shows Thursday.
                    date.add(Calendar.DAY_OF_WEEK, dayOfWeek + 1)
                    itemView.findViewById<TextView>(R.id.tvDayOfWeek).text = date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())

                    RxView.clicks(itemView.findViewById<ImageView>(R.id.ivDismiss)).map(AnyToUnit).throttleFirstWindow().subscribe {
                        onDismissClicked(this@PublishReminderPostAdapter, this, this@ActionAdapter, item)
                    }
                    RxView.clicks(itemView.findViewById<CardView>(R.id.cvLinkPreview)).map(AnyToUnit).throttleFirstWindow().subscribe {
                        onLinkPreviewClicked(postContent, itemView)
                    }
                    RxView.clicks(itemView).map(AnyToUnit).throttleFirstWindow().subscribe {
                        onPostClicked(item, this@ActionAdapter, itemView)
                    }
                }

                // Dismissing the last remaining post dismisses the whole card
                private fun onDismissClicked(adapter: PublishReminderPostAdapter, holder: PostViewHolder, actionAdapter: ActionAdapter, item: Triple<PostContent, Int, Int>) {
                    // With more posts left, the post is removed locally at the holder's current
                    // adapter position. The last post stays in the list and the DISMISS event asks
                    // the observer to drop the whole card by the id in item.third.
                    if (adapter.posts.size > 1) {
                        adapter.posts.removeAt(holder.getAdapterPosition())
                        adapter.notifyItemRemoved(holder.getAdapterPosition())
                    } else {
                        actionAdapter.publishReminderEvents.setValue(PublishReminderState(item.third, null, PublishReminderIntent.DISMISS))
                    }
                }

                private fun onLinkPreviewClicked(postContent: PostContent, itemView: View) {
                    // A tap on the preview card of a post without a link does nothing.
                    if (postContent.link != null)
                        itemView.context.openCustomTab(postContent.link)
                }

                private fun onPostClicked(item: Triple<PostContent, Int, Int>, actionAdapter: ActionAdapter, itemView: View) {
                    // Recomputes the date shown in tvDayOfWeek, here including the current time of
                    // day, and passes it to the preview formatted.
                    val linkDate = Calendar.getInstance()
                    linkDate.add(Calendar.DAY_OF_WEEK, item.second + 1)
                    // The preview is only opened once a publisher config has been set
                    if (actionAdapter::publisherConfig.isInitialized) {
                        // putExtra needs PostContent and PublisherConfig to be types an Intent can
                        // carry as extras.
                        val intent = Intent(itemView.context, PreviewPostActivity::class.java)
                        intent.putExtra("postContent", item.first)
                        intent.putExtra("date", TimestampUtils.formatDateTimeCompact(itemView.context, linkDate.time.time))
                        intent.putExtra("publisherConfig", actionAdapter.publisherConfig)
                        itemView.context.startActivity(intent, null)
                    }
                }
            }
        }
    }

    inner class AllowContactsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both taps are throttled and only forwarded as Unit events; the permission request and
         * the card removal are left to observers of allowClicks and dismissClicks.
         */
        fun bind() {
            RxView.clicks(itemView.findViewById<MaterialButton>(R.id.btnAllow)).map(AnyToUnit).throttleFirstWindow().subscribe {
                onAllowClicked(this@ActionAdapter)
            }
            RxView.clicks(itemView.findViewById<ImageView>(R.id.ivDismissContactAccess)).map(AnyToUnit).throttleFirstWindow().subscribe {
                onDismissContactsClicked(this@ActionAdapter)
            }
        }

        private fun onAllowClicked(actionAdapter: ActionAdapter) {
            actionAdapter.allowClicks.setValue(Unit)
        }

        private fun onDismissContactsClicked(actionAdapter: ActionAdapter) {
            actionAdapter.dismissClicks.setValue(Unit)
        }
    }
}
