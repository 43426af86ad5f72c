/*
 * Shows a list of products as rows where one row at a time can be marked as selected, with
 * separators between the rows. setCategories replaces the whole list. A click reports the product
 * to the listener, stores the row's position in selectedPosition and redraws every row, so only
 * that position shows its selected view.
 */
package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiProduct
import com.quarilia.presentation.view.utils.text.ViewUtils

class CategoryAdapter(private val context: Context, private val listener: (ApiProduct) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private val categories = ArrayList<ApiProduct>()
    /**
     * Starts as NO_POSITION (-1), which matches no row, so nothing is marked until the first
     * click. setCategories does not reset it, so the same index stays marked after a new list.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Holders are recycled, so every row sets the separator either way: with 3 items only
        // position 2 hides it and positions 0 and 1 show it again.
        if (position == categories.size - 1) {
            holder.separatorView?.let { ViewUtils.makeViewsGone(it) }
        } else {
            holder.separatorView?.let { ViewUtils.makeViewsVisible(it) }
        }
        holder.bind(context, categories[position], position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(inflater, parent)
    }

    fun setCategories(lists: ArrayList<ApiProduct>) {
        categories.clear()
        categories.addAll(lists)
        // A full refresh because the whole list was replaced.
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.bottom_layout_category_item, parent, false)) {
        val separatorView: View? = itemView.findViewById(R.id.view_separator)
        private val categoryNameView: TextView? = itemView.findViewById(R.id.text_category_name)
        val selectedView: TextView? = itemView.findViewById(R.id.tv_category_selected)
        fun bind(context: Context, listItem: ApiProduct, position: Int, listener: (ApiProduct) -> Unit) {
            categoryNameView?.text = listItem.name
            selectedView?.let { if (position == selectedPosition) ViewUtils.makeViewsVisible(it) else ViewUtils.makeViewsGone(it) }
            // The position was captured at bind time; the listener runs before selectedPosition
            // changes, and the full refresh then moves the marker to the clicked row.
            itemView.setOnClickListener {
                listener.invoke(listItem)
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }
}
