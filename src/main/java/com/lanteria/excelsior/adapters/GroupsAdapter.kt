/*
 * Lists the given groups with a checkmark beside the one whose id matches selectedGroup, and posts
 * a tapped group to the selection LiveData. Both the list and the selected group are fixed when
 * the adapter is built, so nothing here moves the checkmark after a tap.
 */
package com.lanteria.excelsior.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.models.network.Group
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.group_selection_item.view.*

class GroupsAdapter(
    private val groups: List<Group>,
    private val selectedGroup: Group
) : RecyclerView.Adapter<GroupsAdapter.ViewHolder>() {
    private val selection = MutableLiveData<Group>()

    fun getSelection() = selection

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.group_selection_item, parent, false))

    override fun getItemCount(): Int {
        return groups.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(group: Group) {
            // Matching by getId means a different Group instance with the same id is still marked.
            itemView.ivCheckmark.setVisible(group.getId() == selectedGroup.getId())
            itemView.tvGroupName.text = group.getName()
            itemView.clicks()
                .throttleFirstWindow()
                .subscribe { selection.setValue(groups[adapterPosition]) }
        }
    }
}
