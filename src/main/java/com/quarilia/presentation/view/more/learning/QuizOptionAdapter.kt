/*
 * Shows the answer options of a quiz question as lettered rows and tracks one chosen row. A tap
 * reports the option's id through the constructor callback and stores the tapped position. It then
 * redraws every row so only that row is highlighted, and tells the optional OptionSelectListener.
 * submitItems swaps in a new list and clears the choice.
 */
package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiMeasure

class QuizOptionAdapter(private val context: Context, val mListener: (optionId: Int) -> Unit) :
    RecyclerView.Adapter<QuizOptionAdapter.OptionViewHolder>() {
    private val items: ArrayList<ApiMeasure> = arrayListOf()

    /**
     * -1 means no row is chosen.
     */
    var selectedPosition = -1
    var optionListener: OptionSelectListener? = null

    override fun getItemCount(): Int = items.size
    fun submitItems(list: ArrayList<ApiMeasure>) {
        items.clear()
        items.addAll(list)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(items[position], context)

        // highlight the clicked item
        if (selectedPosition == position) {
            holder.container.background = ContextCompat.getDrawable(context, R.drawable.bg_game_mode)
            holder.letterView.setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
            holder.answerView.setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
        } else {
            // Rows that are not chosen but are flagged isHighlighted in their data still get the
            // highlight background.
            if (items[position].isHighlighted) {
                holder.container.background = ContextCompat.getDrawable(context, R.drawable.bg_game_mode)

            } else {
                holder.container.background = ContextCompat.getDrawable(context, R.drawable.bg_quiz_item)
                holder.letterView.setTextColor(ContextCompat.getColor(context,R.color.colorBlack))
                holder.answerView.setTextColor(ContextCompat.getColor(context,R.color.colorBlack))
            }
        }


        // The click handler captures this bind's position. An option with a null id is reported as
        // 0.
        holder.itemView.setOnClickListener {
            mListener(items[position].id ?: 0)
            selectedPosition = position
            // A full redraw is needed so the previously chosen row loses its highlight.
            notifyDataSetChanged()
            optionListener?.onOptionSelected(position)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.swipe_quiz_answer_item_le, parent, false)
        )


    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterView = view.findViewById<View>(R.id.text_TitleAnswer_quiz_le) as TextView
        val answerView = view.findViewById<View>(R.id.text_Answer_quiz_le) as TextView
        val container = view.findViewById<View>(R.id.le_answer_quiz_adapter_bg) as ConstraintLayout

        fun bind(item: ApiMeasure, context: Context) {
            val letters = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J")
            // Letters come from the holder's position, so position 1 shows B. The list covers ten
            // positions, A to J.
            letterView.text = letters[position]
            // Surrounding whitespace is trimmed; a null answer text stays null.
            answerView.text = item.answerText?.trim()
        }
    }

    /**
     * Notified with the tapped position, after the callback runs and after the redraw is
     * requested.
     */
    interface OptionSelectListener {
        fun onOptionSelected(position: Int)
    }
}
