/*
 * Shows a list of asset items as rows built from the stock_strip_item layout, each with the item's
 * date text and an image whose selected state follows the item's isSelected flag. replaceItems
 * copies a new list into the adapter and redraws every row. Each time a row is bound, a click
 * listener is attached to its image area for the item shown. A tap marks that item selected,
 * lights the image and passes the item to the listener given to the constructor.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem

class CreatePortfolioAdapter(type: String,  context: Context,@NonNull mListener: ((AssetItem) -> Unit)) :
    RecyclerView.Adapter<CreatePortfolioAdapter.CreatePortfolioHolder>() {

    /**
     * Set once in init from mListener and called with the tapped item each time a row's image area
     * is clicked.
     */
    internal val itemClickListener: ((AssetItem) -> Unit)


    /**
     * Owned by the adapter: replaceItems copies entries in, so later changes to the caller's list
     * only appear after another replaceItems call.
     */
    private val items = ArrayList<AssetItem>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(@NonNull holder: CreatePortfolioHolder, position: Int) {
        holder.bind(items.get(position))
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): CreatePortfolioHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.stock_strip_item, parent, false)
        return CreatePortfolioHolder(view)
    }

    /**
     * Clears before adding, so an empty list leaves no rows; notifyDataSetChanged rebinds every
     * visible row rather than animating single changes.
     */
    fun replaceItems(list: ArrayList<AssetItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class CreatePortfolioHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.text_name)
        val imageView: ImageView = itemView.findViewById(R.id.image)
        private val imageLayout: RelativeLayout = itemView.findViewById(R.id.rl_image)

        @SuppressLint("SetTextI18n")
        fun bind(getSearchSuggestionModelItem: AssetItem) {
            // Holders are reused, so the selection is cleared first; otherwise a row recycled from
            // a selected item would stay lit for an unselected one.
            imageView.isSelected = false
            nameText.text = getSearchSuggestionModelItem.date
            if (getSearchSuggestionModelItem.isSelected) imageView.isSelected = true
            // A fresh listener per bind captures the item now shown, so a recycled holder reports
            // its current item, not an earlier one.
            imageLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Writes the flag into the adapter's own item, so later rebinds keep the row
                    // lit; this adapter only ever sets the flag to true, never back to false.
                    getSearchSuggestionModelItem?.isSelected = true
                    imageView.isSelected = true
                    itemClickListener.invoke(getSearchSuggestionModelItem)
                }
            })
        }

    }

    init {
        this.itemClickListener = mListener
    }
}
