/*
 * Shows news categories as a RecyclerView list of names and reports taps to the listener given at
 * construction. updateCategories replaces the whole backing list and refreshes every row. Each
 * bind sets the name text and a click handler that passes on the category at that position.
 */
package com.quarilia.presentation.view.dashboard.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel

class CategoryAdapter(context: Context, mListener: (NewsCategoryModel) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * updateCategories copies the given list into this one, so later changes to the caller's list
     * do not show here.
     */
    val mCategoryList = ArrayList<NewsCategoryModel>()
    val listener: (NewsCategoryModel) -> Unit

    init {
        listener = mListener
    }

    fun updateCategories(categoryList: ArrayList<NewsCategoryModel>) {
        // Clearing before addAll means a shorter list leaves no stale rows, and an empty input
        // gives zero items.
        mCategoryList.clear()
        mCategoryList.addAll(categoryList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.news_category_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(mCategoryList[position])
        holder.itemView.setOnClickListener {
            // The position is the one captured when the row was bound.
            listener(mCategoryList[position])
        }
    }

    override fun getItemCount() = mCategoryList.size

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.text_category_name)

        fun bind(newsCategoryModel: NewsCategoryModel) {
            nameView.text = newsCategoryModel.name
        }
    }
}
