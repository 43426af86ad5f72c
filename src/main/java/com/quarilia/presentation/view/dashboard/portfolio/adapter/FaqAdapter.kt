/*
 * Shows a list of question-and-answer rows as an accordion in which at most one row is open at a
 * time. Items arrive through addFaqs, which wraps each one in a GeniePointsFaqsAdapterModel with a
 * collapsed flag. onBindViewHolder then asks the holder to draw each row's text and its open or
 * closed state from that flag. A tap on a row flips the flags and calls notifyItemChanged, so the
 * redraw goes back through bind, while selectedPosition remembers which row is open. The last row
 * also shows a trailing spacer view chosen by showAllDividers.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsFaqsAdapterModel
import com.quarilia.presentation.view.utils.ThemeDateUtils
import net.cachapa.expandablelayout.ExpandableLayout

class FaqAdapter(
        val context: Context,
        faqItems: ArrayList<FaqsModel>,
        private val listener: FaqListener
) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    /**
     * Index of the open row, or -1 when no row is open. The click handler uses it to close the
     * previous row when another one opens.
     */
    private var selectedPosition = -1
    /**
     * Picks which spacer the last row toggles: true sets the big view and false sets the small
     * one. It is read only during binding, so a change appears only after the rows are rebound.
     */
    var showAllDividers = false
    /**
     * Backing list for every row. Only addFaqs fills it, wrapping each item with its expanded
     * flag.
     */
    private val faqs = ArrayList<GeniePointsFaqsAdapterModel>()

    override fun getItemCount(): Int {
        return faqs.size
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(position + 1)

        if (showAllDividers) {
            if (position == faqs.size - 1)
                holder.lastItemBigView.visibility = View.VISIBLE
            else {
                holder.lastItemBigView.visibility = View.GONE
            }
        } else {
            if (position == faqs.size - 1)
                holder.lastItemSmallView.visibility = View.VISIBLE
            else
                holder.lastItemSmallView.visibility = View.GONE

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_genie_points_faq, parent, false)
        return FaqViewHolder(v)
    }


    inner class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val questionView = itemView.findViewById<TextView>(R.id.text_faqs_question)
        private val answerView = itemView.findViewById<TextView>(R.id.text_faqs_answer)
        private val arrowView = itemView.findViewById<AppCompatImageView>(R.id.image_exp_arrow)
        private val expandableLayout = itemView.findViewById<ExpandableLayout>(R.id.expand_booked_pl)
        val lastItemBigView: View = itemView.findViewById(R.id.big_view_to_show_after_last_item)
        val lastItemSmallView: View = itemView.findViewById(R.id.small_view_to_show_after_last_item)

        init {
            itemView.setOnClickListener {

                // Tapping the open row closes it and clears selectedPosition. Otherwise the tapped
                // row opens and, if another row was open, that one closes. For example, with row 2
                // open, tapping row 5 sets row 5 expanded and row 2 collapsed, rebinds both rows
                // and stores 5.
                if (faqs[adapterPosition].isExpanded == true) {
                    faqs[adapterPosition].isExpanded = false
                    notifyItemChanged(adapterPosition)
                    selectedPosition = -1
                } else {
                    if (selectedPosition != -1) {
                        faqs[adapterPosition].isExpanded = true
                        notifyItemChanged(adapterPosition)
                        faqs[selectedPosition].isExpanded = false
                        notifyItemChanged(selectedPosition)
                        selectedPosition = adapterPosition
                    } else {

                        faqs[adapterPosition].isExpanded = true
                        notifyItemChanged(adapterPosition)
                        selectedPosition = adapterPosition
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(count: Int) {
            val faqItem: FaqsModel = faqs[adapterPosition].faqsModel
            questionView.text = faqItem.answer
            answerView.text = faqItem.question

            // The flag set by the click handler decides whether the layout opens or closes and
            // which arrow drawable is taken from the theme.
            if (faqs[adapterPosition].isExpanded != false) {
                expandableLayout.expand()
                val inactiveDrawable =
                        context.let { ThemeDateUtils.resolveThemeDrawable(it, R.attr.icSpinnerUp) }
                arrowView.setImageDrawable(inactiveDrawable)
            } else {
                expandableLayout.collapse()
                val inactiveDrawable =
                        context.let { ThemeDateUtils.resolveThemeDrawable(it, R.attr.icSpinner) }
                arrowView.setImageDrawable(inactiveDrawable)

            }

        }
    }


    /**
     * Appends rather than replaces, with each new item collapsed, then rebinds the whole list.
     * Because new items go at the end, selectedPosition still points at the same row.
     */
    fun addFaqs(faqsModels: ArrayList<FaqsModel>) {
        faqsModels.forEach {
            faqs.add(GeniePointsFaqsAdapterModel(it, isExpanded = false))
        }
        notifyDataSetChanged()
    }

    interface FaqListener {

    }
}
