/*
 * Shows a RecyclerView list of action cards, choosing a layout and view holder by each card's type
 * ordinal and filling it from the card's fields. submitList copies the cards into a local list,
 * which item count, view type and binding all read, while ListAdapter's diff callback matches
 * cards by id. Taps on a card's buttons become state objects that pair the card with an intent and
 * are posted to LiveData fields for an observer to act on. The email setup card instead opens
 * MailActivity itself. removeById and refreshById find a card by id in the local list.
 */
package com.lanteria.excelsior.adapters

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.MailActivity
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.actionlist.ActionCardType
import com.lanteria.excelsior.models.content.ContentType
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.utils.TimestampUtils
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.utils.toShortDate
import com.lanteria.excelsior.views.RoundedBackgroundSpan
import com.jakewharton.rxbinding2.view.clicks

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import androidx.core.view.isVisible

/**
 * Holders are inner classes so that their click handlers can post to the adapter's LiveData
 * fields.
 */
class UrgentActionAdapter : ListAdapter<ActionCard, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Each state pairs the tapped card with what the user asked for; both default to null.
     */
    data class NewLeadState(val actionCard: ActionCard.NewLead? = null, val intent: NewLeadIntent? = null)
    data class NewCampaignState(val actionCard: ActionCard.SubscribeToCampaign? = null, val intent: NewCampaignIntent? = null)
    data class CorporateUrlCardState(val actionCard: ActionCard.CorporateUrl? = null, val intent: CorporateUrlIntent? = null)

    enum class NewLeadIntent { VIEW_DETAILS, FOLLOW_UP, DISMISS }
    enum class NewCampaignIntent { DISMISS, SUBSCRIBE, PREVIEW_LINK }
    enum class CorporateUrlIntent { URL_ACTION, DISMISS }

    /**
     * Updated at once by submitList, so counts and binding use the newest list before
     * ListAdapter's diff finishes.
     */
    private val items = mutableListOf<ActionCard>()
    lateinit var publisherConfig: PublisherConfig

    /**
     * Gets the exception for an unknown view type just before it is thrown; LiveData's value
     * setter must be called on the main thread.
     */
    val errors = MutableLiveData<Throwable>()
    /**
     * Each tap replaces the value, so an observer sees only the latest intent, and a newly
     * attached observer gets the last one posted.
     */
    val newLeadState = MutableLiveData<NewLeadState>()
    val corporateUrlCardState = MutableLiveData<CorporateUrlCardState>()
    val newCampaignState = MutableLiveData<NewCampaignState>()

    /**
     * A null list empties the local copy, so itemCount drops to 0 and isEmpty() turns true.
     */
    override fun submitList(list: List<ActionCard>?) {
        items.clear()

        if (list != null) {
            items.addAll(list)
        }

        super.submitList(list)
    }

    fun isEmpty() = itemCount == 0

    override fun getItemCount(): Int = items.size

    /**
     * The type's ordinal is the view type number, and onCreateViewHolder matches on the same
     * ordinals; for example, a CAMPAIGN card gets CampaignViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    /**
     * Each cast holds because the holder was created from the view type of the card at this
     * position; any other holder binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            when (holder) {
                is NewLeadViewHolder -> holder.bind(items[position] as ActionCard.NewLead)
                is SetupEmailAccountViewHolder -> holder.bind()
                is CampaignViewHolder -> holder.bind(items[position] as ActionCard.SubscribeToCampaign)
                is CorporateUrlViewHolder -> holder.bind(items[position] as ActionCard.CorporateUrl)
                else -> Unit
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                ActionCardType.NEW_LEAD.ordinal -> NewLeadViewHolder(parent.context.inflateView(R.layout.list_item_new_lead, parent, false))
                ActionCardType.SETUP_MAIL.ordinal -> SetupEmailAccountViewHolder(parent.context.inflateView(R.layout.list_item_setup_mail, parent, false))
                ActionCardType.CAMPAIGN.ordinal -> CampaignViewHolder(parent.context.inflateView(R.layout.list_item_campaign, parent, false))
                ActionCardType.URL.ordinal -> CorporateUrlViewHolder(parent.context.inflateView(R.layout.list_item_corporate_url, parent, false))
                else -> {
                    // Observers of errors get the same exception object that is then thrown, so
                    // creating the holder fails.
                    errors.value = IllegalStateException("Unsupported ActionCard Type")
                    throw errors.value as IllegalStateException
                }
            }

    /**
     * The id must belong to a shown card. With no match indexOfFirst returns -1 and removeAt
     * throws. The rest of the cards go through submitList, so ListAdapter's own list follows.
     */
    fun removeById(id: Int) {
        val indexToBeRemoved: Int = items.indexOfFirst { it.id == id }
        // The copy is needed: submitList clears items before adding, so passing items itself would
        // leave an empty list.
        val remaining = ArrayList(items)
        remaining.removeAt(indexToBeRemoved)
        submitList(remaining)
    }

    /**
     * notifyItemChanged rebinds the card; for a campaign card this brings back the subscribe
     * button and hides the progress bar.
     */
    fun refreshById(id: Int?) {
        val indexToBeRefreshed = items.indexOfFirst { it.id == id }
        notifyItemChanged(indexToBeRefreshed)
    }

    /**
     * Each button posts a NewLeadState with its own intent; throttleFirst keeps only the first tap
     * in each 500 ms window, so taps at 0 and 200 ms post once.
     */
    inner class NewLeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(actionCard: ActionCard.NewLead) {
            itemView.findViewById<TextView>(R.id.listNewLeadNameLabelTextView).text = actionCard.title
            itemView.findViewById<TextView>(R.id.listNewLeadSubtitleTextView).text = actionCard.contact.createDate.toShortDate()
            itemView.findViewById<TextView>(R.id.listTitleTextView).text = actionCard.contact.name

            itemView.findViewById<MaterialButton>(R.id.btnViewDetails)
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        newLeadState.value = NewLeadState(actionCard, NewLeadIntent.VIEW_DETAILS)
                    }

            itemView.findViewById<MaterialButton>(R.id.btnFollowUp)
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        newLeadState.value = NewLeadState(actionCard, NewLeadIntent.FOLLOW_UP)
                    }

            itemView.findViewById<ImageView>(R.id.ivDismiss)
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        newLeadState.value = NewLeadState(actionCard, NewLeadIntent.DISMISS)
                    }
        }
    }

    /**
     * Uses no card data; the button opens MailActivity with the item view's context.
     */
    inner class SetupEmailAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            itemView.findViewById<MaterialButton>(R.id.btnStartNow)
                    .clicks()
                    .throttleFirstWindow()
                    .subscribe {
                        itemView.context.apply {
                            // The null argument passes no extra launch options.
                            startActivity(Intent(this, MailActivity::class.java), null)
                        }
                    }
        }
    }

    inner class CampaignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(actionCard: ActionCard.SubscribeToCampaign) {
            itemView.apply {
                // Resets to the idle state first, because a recycled view may still show the
                // progress bar from an earlier subscribe tap.
                findViewById<View>(R.id.listSubscribeButtonContainer).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.listProgressbar).visibility = View.GONE

                findViewById<ImageView>(R.id.ivDismissCampaign)
                        .clicks()
                        .throttleFirstWindow()
                        .subscribe {
                            newCampaignState.value = NewCampaignState(actionCard, NewCampaignIntent.DISMISS)
                        }

                findViewById<MaterialButton>(R.id.btnSubscribe)
                        .clicks()
                        .throttleFirstWindow()
                        .subscribe {
                            // The progress bar replaces the button before the intent is posted and
                            // stays until the card is bound again.
                            itemView.findViewById<View>(R.id.listSubscribeButtonContainer).visibility = View.GONE
                            itemView.findViewById<ProgressBar>(R.id.listProgressbar).visibility = View.VISIBLE
                            newCampaignState.value = NewCampaignState(actionCard, NewCampaignIntent.SUBSCRIBE)
                        }

                findViewById<TextView>(R.id.listCampaignTitleTextView).text = actionCard.title

                // Handle listCampaignNameTextView Rounded Background
                val span = RoundedBackgroundSpan(context, 20)
                val prepend = context.getString(R.string.new_campaign)
                val campaignText = "$prepend${actionCard.campaign.title}"
                val spannableString = SpannableString(campaignText)
                spannableString.setSpan(span, 0, prepend.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.listCampaignNameTextView).text = spannableString

                val group = findViewById<Group>(R.id.groupContentItems)
                // With no next content, the whole group of content views is hidden.
                group.setVisible(actionCard.nextContent != null)

                findViewById<TextView>(R.id.listCampaignDateTextView).apply {
                    // Hidden when the date is null or empty; the text is set only when a date
                    // exists.
                    setVisible(!actionCard.campaign.nextContentDate.isNullOrEmpty())

                    actionCard.campaign.nextContentDate?.let {
                        val date = TimestampUtils.parseDate(it)
                        // The date is shown as month.day.year; for example, 9 March 2024 gives
                        // 03.09.2024.
                        val format = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault())
                        text = this.context.getString(R.string.action_list_scheduled_date, "${format.format(date)}")
                    }
                }

                findViewById<TextView>(R.id.listCampaignMessageTextView).apply {
                    setVisible(!actionCard.nextContent?.message.isNullOrEmpty())

                    // When hidden, the text is left as it was; only visibility hides an old
                    // message from a recycled view.
                    if (isVisible) {
                        text = actionCard.nextContent?.message
                    }
                }

                findViewById<ImageView>(R.id.listCampaignImageView).apply {
                    // Each !! follows a ?. type check, which is true only when nextContent is not
                    // null; the image shows for a picture card with a non-empty picture or a link
                    // card with a non-empty thumbnail.
                    setVisible((actionCard.nextContent?.type == ContentType.PICTURE && actionCard.nextContent!!.picture.length > 0)
                            || (actionCard.nextContent?.type == ContentType.LINK && actionCard.nextContent!!.linkThumbnail.length > 0))

                    if (actionCard.nextContent?.type == ContentType.PICTURE) {
                        loadCenterCropImage(actionCard.nextContent!!.picture)
                    }

                    // Only link cards make the image tappable; a tap posts PREVIEW_LINK with this
                    // card.
                    if (actionCard.nextContent?.type == ContentType.LINK) {
                        loadCenterCropImage(actionCard.nextContent!!.linkThumbnail)
                        clicks()
                                .throttleFirstWindow()
                                .subscribe {
                                    newCampaignState.value = NewCampaignState(actionCard, NewCampaignIntent.PREVIEW_LINK)
                                }
                    } else {
                        // A recycled view may still hold the listener of a link card bound before.
                        setOnClickListener(null)
                    }
                }

                // Shown only for link cards with a non-empty summary title.
                findViewById<TextView>(R.id.listLinkSummaryTitleTextView).apply {
                    setVisible(actionCard.nextContent?.type == ContentType.LINK
                            && actionCard.nextContent!!.linkSummaryTitle.length > 0)

                    if (isVisible) {
                        text = actionCard.nextContent?.linkSummaryTitle
                    }
                }

                findViewById<TextView>(R.id.listLinkTextView).apply {
                    // Shown only for link cards whose link is not null and not empty.
                    setVisible(actionCard.nextContent?.type == ContentType.LINK
                            && actionCard.nextContent!!.link?.isNotEmpty().orFalse())

                    if (isVisible) {
                        text = actionCard.nextContent?.link
                    }
                }
            }
        }
    }

    /**
     * Both the text and the button label come from the card, so the same layout serves any
     * corporate URL card.
     */
    inner class CorporateUrlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(actionCard: ActionCard.CorporateUrl) {
            itemView.apply {
                findViewById<TextView>(R.id.listTitleTextView).text = actionCard.cardText
                findViewById<MaterialButton>(R.id.btnUrlAction).text = actionCard.buttonText

                // A tap on the action button posts URL_ACTION, and a tap on the dismiss icon posts
                // DISMISS; each keeps only the first tap in a 500 ms window.
                findViewById<MaterialButton>(R.id.btnUrlAction).clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe {
                            corporateUrlCardState.value = CorporateUrlCardState(actionCard, CorporateUrlIntent.URL_ACTION)
                        }

                findViewById<ImageView>(R.id.ivDismiss).clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe {
                            corporateUrlCardState.value = CorporateUrlCardState(actionCard, CorporateUrlIntent.DISMISS)
                        }
            }
        }
    }

    companion object {
        /**
         * Items match by id alone, and contents compare only id, createDate, title and type. A
         * change only in other fields, such as a lead's contact or a URL card's cardText, is not
         * rebound by the diff; refreshById can rebind it.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ActionCard>() {
            override fun areContentsTheSame(oldItem: ActionCard, newItem: ActionCard): Boolean =
                    oldItem.id == newItem.id && oldItem.createDate == newItem.createDate
                            && oldItem.title == newItem.title && oldItem.type == newItem.type

            override fun areItemsTheSame(oldItem: ActionCard, newItem: ActionCard): Boolean =
                    oldItem.id == newItem.id
        }
    }
}
