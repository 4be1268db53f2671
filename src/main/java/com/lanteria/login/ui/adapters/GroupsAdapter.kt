/*
 * A RecyclerView adapter over a fixed list of groups that marks the row matching the current
 * selection and publishes tapped groups through selection, which LoginWorkspaceSelectionActivity
 * observes. Rows are inflated from item_group and filled in bind.
 */
package com.lanteria.login.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.login.R
import com.lanteria.login.models.network.Group
import com.lanteria.login.utils.setVisibleElseGone
import com.lanteria.login.utils.throttleFirstWindow
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.item_group.view.*

internal class GroupsAdapter(
    private val groups: List<Group>,
    private val selectedGroup: Group
) : RecyclerView.Adapter<GroupsAdapter.ViewHolder>() {

    // Written with setValue, which must run on the main thread, where view clicks are delivered.
    val selection: MutableLiveData<Group> = MutableLiveData()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(group: Group) {
            // The checkmark marks the currently selected workspace
            itemView.ivCheckmark.setVisibleElseGone(group.id == selectedGroup.id)
            itemView.tvWorkspace.text = group.name
            // When a click arrives, the group is read from the list at the holder's current
            // position rather than from the group passed to bind, and clicks pass through
            // throttleFirstWindow before being published.
            itemView.clicks()
                .throttleFirstWindow()
                .subscribe { selection.setValue(groups[getAdapterPosition()]) }
        }
    }
}
