/*
 * Shows NewsCategoryDataModel items in a RecyclerView, each row with the item's title and, when
 * present, its category, and sends taps to the supplied callback. The layoutMode given at
 * construction sets one layout for every row: 1 picks the horizontal item layout and any other
 * value the grid layout. setCategories replaces the whole list and redraws it. The adapter owns
 * the list and the click wiring, and the two view holders only fill their views.
 */
package com.quarilia.presentation.view.dashboard.news2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class PodcastAdapter(
    context: Context,
    private val layoutMode: Int,
    private val mListener: (NewsCategoryDataModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own copy of the items. setCategories copies the caller's list into it,
     * so later changes to that list are not shown until the next setCategories call.
     */
    private val categories = ArrayList<NewsCategoryDataModel>()

    private val HORIZONTAL_VIEW_TYPE = 1
    private val GRID_VIEW_TYPE = 2

    fun setCategories(categoryList: ArrayList<NewsCategoryDataModel>) {
        this.categories.clear()
        this.categories.addAll(categoryList)
        // Every row is rebound, because the new content may differ from the old at any position.
        notifyDataSetChanged()
    }

    /**
     * Position is ignored, so all rows share one type. For example, layoutMode 1 gives type 1 for
     * every row, and layoutMode 0 or 2 gives type 2.
     */
    override fun getItemViewType(position: Int) =
        if (layoutMode == 1) HORIZONTAL_VIEW_TYPE else GRID_VIEW_TYPE

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is HorizontalViewHolder -> {
                val category = categories[position]
                holder.bind(category)
                // The listener is set again on every bind, so a recycled view reports the item now
                // at its position and not one it showed earlier.
                holder.itemView.setOnClickListener { mListener(category) }
            }
            is GridViewHolder -> {
                val category = categories[position]
                holder.bind(category)
                holder.itemView.setOnClickListener { mListener(category) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HORIZONTAL_VIEW_TYPE ->{
                // attachToRoot is false because RecyclerView attaches the row view itself, while
                // parent still supplies the layout params.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.podcast_horizontal_item, parent, false)
                HorizontalViewHolder(view)
            }
            GRID_VIEW_TYPE ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.podcast_grid_item, parent, false)
                GridViewHolder(view)
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.podcast_horizontal_item, parent, false)
                HorizontalViewHolder(view)
            }
        }
    }
    inner class HorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.text_news_title)
        private val categoryView = itemView.findViewById<TextView>(R.id.text_news_category)

        fun bind(newsCategoryDataModel: NewsCategoryDataModel)
        {
            titleView.text = newsCategoryDataModel.title

            // A null or empty category hides the view with GONE, so the row takes no space for it.
            if (newsCategoryDataModel.category.isNullOrEmpty())
                categoryView.visibility = View.GONE
            else
            {
                // Visibility is set back explicitly because a recycled holder may have been hidden
                // while showing an earlier item with no category.
                categoryView.visibility = View.VISIBLE
                categoryView.text = newsCategoryDataModel.category
            }
        }
    }
    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.text_news_title)
        private val categoryView = itemView.findViewById<TextView>(R.id.text_news_category)

        /**
         * Binds exactly as HorizontalViewHolder does, so the two holders differ only in the layout
         * they were inflated from.
         */
        fun bind(newsCategoryDataModel: NewsCategoryDataModel)
        {
            titleView.text = newsCategoryDataModel.title

            if (newsCategoryDataModel.category.isNullOrEmpty())
                categoryView.visibility = View.GONE
            else
            {
                categoryView.visibility = View.VISIBLE
                categoryView.text = newsCategoryDataModel.category
            }
        }
    }
}
