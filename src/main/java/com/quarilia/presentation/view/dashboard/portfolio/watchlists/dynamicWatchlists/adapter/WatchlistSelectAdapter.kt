/*
 * Lists watchlists, each with a check image that the user toggles in place. setItems replaces the
 * list and rebinds every row. bind copies model.isSelected onto the image and installs a listener
 * that flips both the view and the model and then rebinds that row. ItemHolder is an inner class
 * so that it can call the adapter's notifyItemChanged.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel

class WatchlistSelectAdapter(context: Context, private val mListener: (NewWatchlistModel) -> Unit) : RecyclerView.Adapter<WatchlistSelectAdapter.ItemHolder>() {
    /**
     * Selection lives in each model's isSelected flag, so changing the selection mutates the list
     * passed to setItems.
     */
    private var items = ArrayList<NewWatchlistModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.multiple_watchlist_item,
            parent,
            false
        )
        return ItemHolder(view)
    }

    fun setItems(list: ArrayList<NewWatchlistModel>) {
        items = list
        notifyDataSetChanged()
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.text_name)
        private val checkView = itemView.findViewById<ImageView>(R.id.image)

        @SuppressLint("SetTextI18n")
        fun bind(model: NewWatchlistModel) {
            // The state is set from the model on every bind because holders are recycled between
            // rows.
            if (model.isSelected) {
                checkView.isSelected = true

            } else {
                checkView.isSelected = false

            }
            nameView.text = model.name

                checkView.setOnClickListener {
                    // The view is set from the old model value before the model flips, so both end
                    // up equal; for example, false becomes true on both.
                    checkView.isSelected = !model.isSelected
                    model.isSelected = !model.isSelected
                    // Rebinding re-runs bind, which reads the model's new state and attaches a
                    // fresh listener.
                    notifyItemChanged(adapterPosition)

                }

        }


        /**
         * Gives outside code direct access to the check image.
         */
        val checkViews: ImageView
            get() = checkView
    }
}
