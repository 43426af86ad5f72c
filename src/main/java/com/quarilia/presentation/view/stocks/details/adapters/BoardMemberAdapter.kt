/*
 * Lists ProfileSection entries as board-member rows inflated from item_board_members. replaceItems
 * swaps in a full new list and redraws all rows. Each holder is an inner class and can read that
 * same list. bind fills a name line and a position line, then logs the position text through
 * Logger.
 */
package com.quarilia.presentation.view.stocks.details.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.details.companyprofile.ProfileSection
import com.quarilia.presentation.view.utils.Logger

class BoardMemberAdapter(context: Context) :
    RecyclerView.Adapter<BoardMemberAdapter.BoardMemberViewHolder>() {

    private val items = ArrayList<ProfileSection>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardMemberViewHolder {
        // Inflates from the parent's context.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_board_members, parent, false)
        return BoardMemberViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BoardMemberViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun replaceItems(list: ArrayList<ProfileSection>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class BoardMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Non-null fields: the layout must contain both ids, or building the holder throws.
         */
        private val nameText: TextView = itemView.findViewById(R.id.text_name)
        private val positionText: TextView = itemView.findViewById(R.id.text_position)

        @SuppressLint("SetTextI18n")
        fun bind(position: ProfileSection) {
            val current = items[adapterPosition]
            // The name line joins heading and label with one space; detail must be non-null,
            // because each !! here throws a NullPointerException otherwise.
            nameText.text = position.heading + " " + position.label
            positionText.text = position.detail!!.text
            Logger.logInfo("Value " + position.detail!!.text)
        }
    }
}
