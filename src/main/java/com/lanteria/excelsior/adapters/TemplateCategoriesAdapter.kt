/*
 * Shows email template categories, each with its tag and count, and reports taps through the
 * selections LiveData. replaceCategories copies the given list into the adapter's own list and
 * rebinds every row. Taps are throttled before they are posted.
 */
package com.lanteria.excelsior.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.mail.EmailTemplateCategory
import com.lanteria.excelsior.utils.inflateView
import com.lanteria.excelsior.utils.throttleFirstWindow
import excelsior.rx.unit.AnyToUnit

class TemplateCategoriesAdapter : RecyclerView.Adapter<TemplateCategoriesAdapter.TemplateCategoryViewHolder>() {

    private val categories: MutableList<EmailTemplateCategory> = mutableListOf()
    val selections = MutableLiveData<EmailTemplateCategory>()

    override fun onBindViewHolder(holder: TemplateCategoryViewHolder, position: Int) {
        holder.bindCategory(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateCategoryViewHolder =
            TemplateCategoryViewHolder(parent.context.inflateView(R.layout.item_template_category, parent, false))

    /**
     * Clearing and then copying means later changes to the caller's list are not seen until the
     * next replace, and notifyDataSetChanged rebinds every row.
     */
    fun replaceCategories(newTemplateCategories: List<EmailTemplateCategory>) {
        categories.clear()
        categories.addAll(newTemplateCategories)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    inner class TemplateCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Event handlers
        private fun onCategoryClicked(item: EmailTemplateCategory, unit: Unit) {
            // Posts the item captured when the row was bound, so each accepted tap reports the
            // category shown in that row.
            selections.setValue(item)
        }

        fun bindCategory(item: EmailTemplateCategory) {
            itemView.findViewById<TextView>(R.id.v2).text = item.getTag()
            // The count is rendered through a string template, so 12 becomes "12".
            itemView.findViewById<TextView>(R.id.c2).text = "${item.count}"
            RxView.clicks(itemView).map(AnyToUnit).throttleFirstWindow().subscribe { onCategoryClicked(item, it) }
        }
    }
}
