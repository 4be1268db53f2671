/*
 * Lists paged contact identities with name and email, plus the same trailing loading or retry row
 * as the contacts list. Each row bolds the part of the name or email matching searchText, greys
 * out opted-out identities, and on tap publishes an EmailContact through selectedEmailLiveData.
 * setNetworkState must be called whenever loading status changes so the extra row is inserted,
 * removed or refreshed; retry taps go to retryClicks.
 */
package com.lanteria.excelsior.adapters

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.mail.EmailContact
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.applySpan
import com.lanteria.login.utils.setVisibleElseGone
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.jakewharton.rxbinding2.view.clicks
import java.util.concurrent.TimeUnit

class BusinessEmailsAdapter : PagedListAdapter<ContactIdentity, ViewHolder>(
	diffCallback
) {

	companion object {
		/**
		 * Identities match by contactId; contents compare only name and email, so other fields
		 * such as isOptedOut take no part in the change check.
		 */
		private val diffCallback = object : DiffUtil.ItemCallback<ContactIdentity>() {

			override fun areContentsTheSame(
				oldContact: ContactIdentity,
				newContact: ContactIdentity
			): Boolean {
				return oldContact.name == newContact.name && oldContact.email == newContact.email
			}

			override fun areItemsTheSame(
				oldContact: ContactIdentity,
				newContact: ContactIdentity
			): Boolean {
				return oldContact.contactId == newContact.contactId
			}
		}
	}

	private var networkState: LoadingStatus? = null
	/**
	 * Must be assigned before the first item row is bound; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var searchText: String
	val selectedEmailLiveData = MutableLiveData<EmailContact>()
	val retryClicks = MutableLiveData<Unit>()

	private fun getExtraRowCount() = if (hasNetworkStatusRow()) {
		1
	} else {
		0
	}

	/**
	 * No row for a null state or SUCCESS; any other status adds exactly one.
	 */
	private fun hasNetworkStatusRow() = networkState != null && networkState != LoadingStatus.SUCCESS

	/**
	 * The status row's position equals the paged list's own count. With 4 identities: null to
	 * LOADING inserts row 4, LOADING to SUCCESS removes row 4, and LOADING to another non-success
	 * state keeps it and notifies position itemCount - 1 = 4.
	 */
	fun setNetworkState(newNetworkState: LoadingStatus) {
		val previousState = networkState
		val hadExtraRow = this.hasNetworkStatusRow()

		networkState = newNetworkState
		val hasExtraRow = this.hasNetworkStatusRow()

		if (hadExtraRow != hasExtraRow) {
			if (hadExtraRow) {
				notifyItemRemoved(super.getItemCount())
			}
			else {
				notifyItemInserted(super.getItemCount())
			}
		}
		else if (hasExtraRow && previousState != networkState) {
			notifyItemChanged(itemCount - 1)
		}
	}

	override fun getItemCount(): Int = super.getItemCount() + getExtraRowCount()

	/**
	 * LOADING picks the progress footer, while any other non-success state picks the retry layout.
	 */
	override fun getItemViewType(position: Int): Int = if (hasNetworkStatusRow() && position == itemCount - 1) {
		if (networkState == LoadingStatus.LOADING) {
			R.layout.business_contact_list_footer_layout
		}
		else {
			R.layout.business_contact_list_network_failure_layout
		}
	}
		else {
			R.layout.business_email_list_item
		}

	override fun onBindViewHolder(
		holder: ViewHolder,
		position: Int
	) {
		when (holder) {
			is LoadingViewHolder -> {
				holder.bind()
			}

			is NetworkFailureViewHolder -> {
				holder.bind()
			}

			is BusinessEmailsViewHolder -> {
				holder.bind(getItem(position))
			}

			else -> {
				throw IllegalStateException("Unsupported network state")
			}
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): ViewHolder {
		return when (viewType) {
			R.layout.business_email_list_item -> {
				BusinessEmailsViewHolder(parent.context.inflateView(viewType, parent, false))
			}

			R.layout.business_contact_list_footer_layout -> {
				LoadingViewHolder(parent.context.inflateView(viewType, parent, false))
			}

			R.layout.business_contact_list_network_failure_layout -> {
				NetworkFailureViewHolder(parent.context.inflateView(viewType, parent, false))
			}

			else -> throw IllegalStateException("Unsupported network state")
		}
	}

	inner class BusinessEmailsViewHolder(itemView: View) : ViewHolder(itemView) {

		fun bind(contact: ContactIdentity?) {
			// A null item, which the paged list gives for a placeholder not yet loaded, is
			// skipped.
			contact?.let {
				itemView.findViewById<TextView>(R.id.tvDisplayName).text = contact.name
				itemView.findViewById<TextView>(R.id.tvEmail).text = contact.email
                itemView.findViewById<TextView>(R.id.tvOptedOut).setVisibleElseGone(contact.isOptedOut)
				// Without a match the plain text set above stays; on a case-insensitive match it
				// is replaced by a spannable copy that applySpan marks bold for searchText.
				if(contact.name.contains(searchText, ignoreCase = true)) {
					itemView.findViewById<TextView>(R.id.tvDisplayName).setText(SpannableString(contact.name).applySpan(searchText) { what = StyleSpan(Typeface.BOLD) }, TextView.BufferType.SPANNABLE)
				}
				if(contact.email.contains(searchText, ignoreCase = true)) {
					itemView.findViewById<TextView>(R.id.tvEmail).setText(SpannableString(contact.email).applySpan(searchText) { what = StyleSpan(Typeface.BOLD) }, TextView.BufferType.SPANNABLE)
				}
                // Both branches set both colors, so a recycled row that showed an opted-out
                // identity does not keep grey text after rebinding.
                if(contact.isOptedOut){
                    itemView.findViewById<TextView>(R.id.tvDisplayName).setTextColor(itemView.context.getColor(R.color.silver))
                    itemView.findViewById<TextView>(R.id.tvEmail).setTextColor(itemView.context.getColor(R.color.silver))
                }
                else {
                    itemView.findViewById<TextView>(R.id.tvDisplayName).setTextColor(itemView.context.getColor(R.color.black))
                    itemView.findViewById<TextView>(R.id.tvEmail).setTextColor(itemView.context.getColor(R.color.bluish_sea))
                }
				// throttleFirst passes the first tap and drops further taps for the next 500 ms,
				// so a quick double tap sends one EmailContact.
				itemView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
					selectedEmailLiveData.value = EmailContact(id = contact.contactId, displayName = contact.name, email = contact.email)
				}
			}
		}
	}

	inner class LoadingViewHolder(itemView: View) : ViewHolder(itemView) {

		fun bind() {
			itemView.apply {
				findViewById<ProgressBar>(R.id.progressBar).setVisibleElseGone(true)
			}
		}
	}

	inner class NetworkFailureViewHolder(itemView: View) : ViewHolder(itemView) {

		fun bind() {
			itemView.apply {
				// Each tap posts Unit on retryClicks; the observer decides how to reload.
				findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener {
					retryClicks.value = Unit
				}
			}
		}
	}
}
