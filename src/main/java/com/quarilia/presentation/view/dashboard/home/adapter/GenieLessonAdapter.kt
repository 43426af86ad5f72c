/*
 * Shows at most three learning modules as cards with a title, a points price and an image, and
 * passes the tapped module to the listener given to the constructor. The backing list is filled by
 * updateItems, which replaces its contents in place but makes no notify call, so the cards change
 * only when the RecyclerView next binds.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.gateway.client.model.api.LearnModule
import com.quarilia.presentation.view.utils.Logger

class GenieLessonAdapter(
    private val context: Context,
    private val mListener: (LearnModule) -> Unit
) : RecyclerView.Adapter<GenieLessonAdapter.ViewHolder>() {

    private var items: ArrayList<LearnModule> = ArrayList()
    /**
     * Set from the constructor listener and never reassigned in this class, so the null check in
     * the click handler always finds a callback.
     */
    private var onItemClick: ((item: LearnModule) -> Unit)? = mListener

    override fun getItemCount(): Int {
        // Caps the row count at three, so five modules show three cards and two modules show two.
        return if (items.size <= 3) items.size else 3
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The model for display is read once here, while the click handler reads the list again
        // when tapped.
        val model = items[position]
        holder.bind(context, model)
        holder.itemView.setOnClickListener {
            // The click listener gets the item read from the list at click time.
            onItemClick?.let { it(items[position]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.view_holder_home_genie_lesson, parent, false)
        return ViewHolder(view)
    }

    fun updateItems(list: List<LearnModule>) {
        this.items.clear()
        this.items.addAll(list)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvGeniePoint: TextView = itemView.findViewById(R.id.tv_genie_points)
        private val tvCardTitle: TextView = itemView.findViewById(R.id.tv_card_title)
        private val ivGenieCard: ImageView = itemView.findViewById(R.id.iv_genie_card)

        /**
         * Fills one card. The image path is appended to a fixed content base URL, and Glide shows
         * the placeholder drawable until that image loads.
         */
        fun bind(context: Context, item: LearnModule) {
            tvCardTitle.text = item.title
            tvGeniePoint.text = "${item.price} Points"
            val imgUrl = "https://content-host.example/api-gateway/cms/api/lms/${item.imagePath}"
            Logger.logDebug("imgUrl:  $imgUrl")
            Glide.with(context)
                .asDrawable()
                .placeholder(R.drawable.ic_genie_lesson_01)
                .load(imgUrl)
                .into(ivGenieCard)
        }
    }
}
