/*
 * Shows a paged list of contacts with an optional trailing status row: while loading or after a
 * failure, one extra row after the last contact shows a progress bar or a retry button.
 * setNetworkState keeps the row count in step and notifies the view, getItemViewType picks the
 * row's layout, and onCreateViewHolder inflates that layout id directly. Taps on contacts and on
 * retry are published through two LiveData fields for an observer to act on.
 */
package com.lanteria.excelsior.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.utils.setVisibleElseGone
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.jakewharton.rxbinding2.view.clicks

class BusinessContactsAdapter : PagedListAdapter<Contact, ViewHolder>(
	DIFF_CALLBACK
) {

	companion object {
		/**
		 * Items match by id; contents match by equals, so a contact whose fields changed under the
		 * same id is rebound in place rather than replaced.
		 */
		private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Contact>() {

			override fun areContentsTheSame(
				oldContact: Contact,
				newContact: Contact
			): Boolean {
				return oldContact == newContact
			}

			override fun areItemsTheSame(
				oldContact: Contact,
				newContact: Contact
			): Boolean {
				return oldContact.id == newContact.id
			}
		}
	}

	private var networkState: LoadingStatus? = null
	val selectedContactLiveData = MutableLiveData<Contact>()
	val retryClicks = MutableLiveData<Unit>()

	private fun getExtraRowCount() = if (hasNetworkStatusRow()) {
		1
	} else {
		0
	}

	/**
	 * A null state, meaning nothing reported yet, and SUCCESS both mean there is no extra row.
	 */
	private fun hasNetworkStatusRow() = networkState != null && networkState != LoadingStatus.SUCCESS

	/**
	 * The status row sits at position super.getItemCount(), right after the last contact. With 10
	 * contacts: null to LOADING inserts position 10, LOADING to SUCCESS removes it, and LOADING to
	 * another non-success state keeps the row and refreshes position itemCount - 1 = 11 - 1 = 10.
	 */
	fun setNetworkState(newNetworkState: LoadingStatus) {
		val previousState = networkState
		val hadExtraRow = this.hasNetworkStatusRow()

		networkState = newNetworkState
		val hasExtraRow = this.hasNetworkStatusRow()

		if (hadExtraRow != hasExtraRow) {
			if (hadExtraRow) {
				notifyItemRemoved(super.getItemCount())            }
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
	 * Layout ids double as view types, so onCreateViewHolder can pass viewType straight to
	 * inflateView, and only the last position can ever be the status row.
	 */
	override fun getItemViewType(position: Int): Int = if (hasNetworkStatusRow() && position == itemCount - 1) {
		if (networkState == LoadingStatus.LOADING) {
			R.layout.business_contact_list_footer_layout
		} else {
			R.layout.business_contact_list_network_failure_layout
		}
	}
	else {
		R.layout.business_contact_list_item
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

			is BusinessContactsViewHolder -> {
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
			R.layout.business_contact_list_item -> {
				BusinessContactsViewHolder(parent.context.inflateView(viewType, parent, false))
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

	inner class BusinessContactsViewHolder(itemView: View) : ViewHolder(itemView) {

		fun bind(contact: Contact?): View =
			itemView.apply {
				findViewById<TextView>(R.id.tvDisplayName).text = contact?.name
				findViewById<ImageView>(R.id.ivMailIcon).setVisibleElseGone(contact?.contactIdentities?.any { it.email.isNotEmpty() }.orFalse())
				// The tapped contact is read at click time from the current adapter position, and
				// clicks are skipped while the holder has no position, for example during a
				// removal animation.
				clicks().throttleFirstWindow().subscribe {
					if (adapterPosition != RecyclerView.NO_POSITION) {
						selectedContactLiveData.value = getItem(adapterPosition)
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
				findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener {
					retryClicks.value = Unit
				}
			}
		}
	}
}
