/*
 * Shows a list of NewsDetailModel titles as rows inflated from news_category_item and reports taps
 * through the listener lambda. The list is replaced wholesale by updateCategories, which redraws
 * every row, and each bound row gets a click handler that passes on its position.
 */
package com.quarilia.presentation.view.dashboard.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel

class CategoryAdapter2(
    context: Context,
    val listener: (position: Int) -> Unit
) : RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>() {

    /**
     * This is the adapter's own copy of the rows, and callers change it only through
     * updateCategories.
     */
    private val categories = ArrayList<NewsDetailModel>()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
        holder.itemView.setOnClickListener {
            // The reported index is shifted by three, so tapping row 0 calls listener(3) and
            // tapping row 2 calls listener(5).
            listener(position + 3)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.news_category_item,
                parent,
                false
            )
        )
    }

    fun updateCategories(categoryList: ArrayList<NewsDetailModel>) {
        // Clearing before adding makes this a full replace, and copying the elements into this
        // list means later edits to categoryList do not reach the adapter.
        categories.clear()
        categories.addAll(categoryList)
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView

        init {
            titleText = itemView.findViewById(R.id.text_category_name)
        }

        fun bind(newsCategoryModel: NewsDetailModel) {
            titleText.text = newsCategoryModel.title
        }
    }
}
