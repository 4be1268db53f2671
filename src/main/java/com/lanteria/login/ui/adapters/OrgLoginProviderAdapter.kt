/*
 * A RecyclerView adapter that shows each organisation's name from a fixed list and, on tap, sets
 * selection to that row's provider, which OrgSelectionActivity observes to continue login.
 */
package com.lanteria.login.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.login.R
import com.lanteria.login.models.network.OrgLoginProvider
import com.lanteria.login.utils.inflate
import kotlinx.android.synthetic.main.item_org_login_provider.view.*

internal class OrgLoginProviderAdapter(
    private val orgLoginProviders: List<OrgLoginProvider>
) : RecyclerView.Adapter<OrgLoginProviderAdapter.OrgLoginProviderViewHolder>() {

    // LiveData keeps only the latest value, so a started observer sees each tap set on the main
    // thread.
    val selection: MutableLiveData<OrgLoginProvider> = MutableLiveData()

    override fun onBindViewHolder(holder: OrgLoginProviderViewHolder, position: Int) {
        holder.bind(orgLoginProviders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgLoginProviderViewHolder {
        // Passing false leaves attaching the row to the RecyclerView.
        return OrgLoginProviderViewHolder(parent.context.inflate(R.layout.item_org_login_provider, parent, false))
    }

    override fun getItemCount(): Int {
        return orgLoginProviders.size
    }

    inner class OrgLoginProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(orgLoginProvider: OrgLoginProvider) {
            itemView.tvOrgName.text = orgLoginProvider.orgName
            // Each bind replaces the listener, so a recycled row reports the provider it currently
            // shows.
            itemView.setOnClickListener { selection.setValue(orgLoginProvider) }
        }
    }
}
