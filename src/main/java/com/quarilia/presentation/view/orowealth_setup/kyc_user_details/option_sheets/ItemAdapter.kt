/*
 * Binds a list of State values to rows that show each state's name and reports a row tap to a
 * SelectionListener. The view holder registers its click handler once, in init. On a tap it looks
 * up the item at the holder's current adapter position, notifies the listener, and then redraws
 * every row with notifyDataSetChanged. items and visibleItems refer to the same list that was
 * passed in, so a change made through one is seen through the other until visibleItems is
 * reassigned.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

/**
 * items and visibleItems start as the same list. The count, binding and a click all read
 * visibleItems.
 */
class ItemAdapter(mItems: ArrayList<State>, val listener: SelectionListener) :
    RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
    private val items: ArrayList<State> = mItems
    var visibleItems: ArrayList<State> = mItems
    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(visibleItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val groceryView =
            LayoutInflater.from(parent.context).inflate(R.layout.portfolio_lists_item, parent, false)
        return ItemViewHolder(groceryView)
    }

    fun onPositionClicked(position: Int) {}
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_portfolio_name)
        private val folioLayout : RelativeLayout = itemView.findViewById(R.id.ll_folio_goto)
        init {
            // adapterPosition is read when the tap happens, not when the holder is created, so it
            // matches the row's current place in visibleItems.
            folioLayout.setOnClickListener { selectItem(adapterPosition) }
        }

        private fun selectItem(adapterPosition: Int) {
            val faq = visibleItems.get(adapterPosition)
            listener.onItemSelected(faq)
            onPositionClicked(adapterPosition)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: State) {
            val position = visibleItems[adapterPosition]
            titleView.text = item.name
        }

    }

    interface SelectionListener {
        /**
         * The body is empty by default, so an implementer does not have to override it.
         * ChoiceSheet overrides it and still calls super.
         */
        fun onItemSelected(item: State) {}
    }

}
