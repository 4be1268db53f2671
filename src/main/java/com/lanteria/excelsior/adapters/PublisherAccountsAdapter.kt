/*
 * Lists SocialAccount rows, each with a switch, so the user can pick accounts into the
 * selectedAccounts list the caller passed in. allowedAccounts decides which switches are enabled.
 * Both lists are matched to rows by assetId, not by object identity. Toggling changes
 * selectedAccounts in place, so the caller reads the result from its own list reference.
 */
package com.lanteria.excelsior.adapters

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.accounts.Network.FACEBOOK
import com.lanteria.excelsior.models.accounts.Network.GOOGLE_MY_BUSINESS
import com.lanteria.excelsior.models.accounts.Network.INSTAGRAM
import com.lanteria.excelsior.models.accounts.Network.LINKEDIN
import com.lanteria.excelsior.models.accounts.Network.POLY
import com.lanteria.excelsior.models.accounts.Network.TWITTER
import com.lanteria.excelsior.models.accounts.SocialAccount
import com.lanteria.excelsior.utils.loadCircleImage

class PublisherAccountsAdapter(private val accounts: List<SocialAccount>,
                               val selectedAccounts: ArrayList<SocialAccount>,
                               val allowedAccounts: ArrayList<SocialAccount>)
    : RecyclerView.Adapter<PublisherAccountsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindAccount(accounts[position])
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_publisher_account, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = accounts.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A check only counts while the switch is enabled; unchecking removes every entry with the
         * same assetId, including any duplicates added earlier.
         */
        private fun onAccountToggled(compat: SwitchCompat, socialAccount: SocialAccount, button: CompoundButton, checked: Boolean) {
            if (checked && compat.isEnabled) {
                selectedAccounts.add(socialAccount)
            } else {
                selectedAccounts.removeAll { s -> s.assetId == socialAccount.assetId }
            }
        }

        fun bindAccount(socialAccount: SocialAccount) {
            itemView.findViewById<TextView>(R.id.G2).text = socialAccount.name
            itemView.findViewById<ImageView>(R.id.P0).loadCircleImage(socialAccount.photo)

            with(itemView.findViewById<SwitchCompat>(R.id.F1)) {
                // Detach the listener of a recycled row so restoring the state doesn't fire it
                setOnCheckedChangeListener(null)
                // Enabled and checked states are recomputed from the shared lists on each bind, so
                // a recycled switch shows this account's state and not the previous row's.
                isEnabled = allowedAccounts.any { it.assetId == socialAccount.assetId }
                isChecked = selectedAccounts.any { it.assetId == socialAccount.assetId }
                // The listener captures this bind's socialAccount, so a toggle always updates the
                // account the row currently shows.
                setOnCheckedChangeListener { button, checked -> onAccountToggled(this, socialAccount, button, checked) }
            }

            // Networks with no drawable here give null and skip the background assignment below.
            when (socialAccount.network) {
                FACEBOOK -> R.drawable.ic_facebook
                LINKEDIN -> R.drawable.ic_linkedin
                TWITTER -> R.drawable.ic_twitter
                POLY -> 2131231194
                INSTAGRAM -> R.drawable.ic_instagram
                GOOGLE_MY_BUSINESS -> R.drawable.ic_google
                else -> null
            }?.let {
                // The resolved vector drawable, built from the item's Resources with no theme,
                // becomes the background of the icon view.
                val drawable = VectorDrawableCompat.create(this@ViewHolder.itemView.context.resources, it, null)
                itemView.findViewById<ImageView>(R.id.T0).background = drawable
            }
        }
    }
}
