/*
 * Lists SearchRequest2 entries as rows showing the category, with an image lit when includeClosed
 * is true. replaceItems copies in a new list and redraws every row. Each bind attaches a click
 * listener to the image area for the model shown. A tap sets includeClosed to true, lights the
 * image and passes the model to the constructor's itemClickListener.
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
import com.quarilia.presentation.view.search.model.SearchRequest2

/**
 * itemClickListener is a constructor property, called with the tapped model each time a row's
 * image area is clicked.
 */
class SearchResultAdapter(type: String, context: Context, val itemClickListener: (SearchRequest2) -> Unit) :
        RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder>() {


    private var items = ArrayList<SearchRequest2>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(@NonNull holder: SearchResultHolder, position: Int) {
        holder.bind(items.get(position))
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): SearchResultHolder {
        val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.stock_strip_item, parent, false)
        return SearchResultHolder(view)
    }

    /**
     * Copies the given entries after clearing, so an empty list removes all rows;
     * notifyDataSetChanged rebinds all visible rows.
     */
    fun replaceItems(list: ArrayList<SearchRequest2>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class SearchResultHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.text_name)
          val imageView: ImageView = itemView.findViewById(R.id.image)
        private val imageLayout: RelativeLayout = itemView.findViewById(R.id.rl_image)

        @SuppressLint("SetTextI18n")
        fun bind(model: SearchRequest2) {
            nameText.text = model.category
            // Reset on each bind because holders are reused; the next line lights the image again
            // only for models with includeClosed set.
            imageView.isSelected = false
            // includeClosed must be non-null for every bound model; a null value throws
            // NullPointerException.
            if (model.includeClosed!!) imageView.isSelected = true
            imageLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The flag written here is the one bind reads, so the row stays lit after it
                    // is rebound.
                    model?.includeClosed = true
                    imageView.isSelected = true
                    itemClickListener.invoke(model)
                }
            })
        }

    }

}
