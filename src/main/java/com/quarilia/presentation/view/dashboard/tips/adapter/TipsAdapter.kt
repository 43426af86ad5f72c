/*
 * Shows tip cards in a RecyclerView, each with a title and an HTML-formatted description; setItems
 * replaces the whole list and redraws it. For each position, onBindViewHolder first sets the inner
 * container's layout params, giving the last card its own margins and restoring the default for
 * the others. It then hands off to the holder's bind, which sizes the outer container by the
 * list's length and fills in the text.
 */
package com.quarilia.presentation.view.dashboard.tips.adapter

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.tips.model.TipsItemModel
import com.quarilia.presentation.view.utils.text.TextViewUtils

class TipsAdapter(private val context: Context) : RecyclerView.Adapter<TipsAdapter.TipsViewHolder>() {

    /**
     * The adapter's own copy of the cards, changed only by setItems and read by position during
     * binding.
     */
    private val items = ArrayList<TipsItemModel>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.view_tips_item, parent, false)
        return TipsViewHolder(rootView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int) {
        // Holders are recycled, so the else branch must restore the default params; otherwise a
        // holder last used for the final card would keep its margins at another position.
        if (position == items.size - 1) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val resources = context.resources
            val displayMetrics = resources.displayMetrics
            // Converts dp to pixels for the current screen density; at density 2.0, 16dp becomes
            // 32px, which is used as the left and right margins.
            val checkPadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics).toInt()
            val topPadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics).toInt()
            val bottomPadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics).toInt()
            params.setMargins(
                /* left = */ checkPadding,
                /* top = */ 0,
                /* right = */ checkPadding,
                /* bottom = */ 0
            )
            holder.tipParent2.layoutParams = params
        } else {
            holder.tipParent2.layoutParams = holder.tipParent2DefaultParams
        }
        holder.bind(items, position, context)
    }

    /**
     * Replaces the content rather than appending to it, so an empty list clears every card.
     */
    fun setItems(list: List<TipsItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    class TipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.text_title)
        private val descriptionView: TextView = itemView.findViewById(R.id.text_description)
        private val tipParent: RelativeLayout = itemView.findViewById(R.id.layout_tip_parent)
        val tipParent2: RelativeLayout = itemView.findViewById(R.id.layout_tip_parent2)
        /**
         * Captured once from the inflated layout, before any bind changes it, so it stays the
         * original value that onBindViewHolder restores.
         */
        val tipParent2DefaultParams: ViewGroup.LayoutParams = tipParent2.layoutParams

        init {
            val zigzag2: FrameLayout = itemView.findViewById(R.id.zigzag2)
        }

        /**
         * With more than one card in the list, the outer container takes the fixed pixel width
         * from dimens_250sdp; a lone card spans the parent's width instead.
         */
        fun bind(list: ArrayList<TipsItemModel>, position: Int, context: Context) {
            val actualPosition: Int = position
            val resources = context.resources
            val pagerWidth   = resources.getDimensionPixelSize(R.dimen.dimens_250sdp)
            val item = list[actualPosition]
            if (list.size != 1) {
                tipParent.layoutParams = ViewGroup.LayoutParams(pagerWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            else {
                tipParent.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            titleView.text = item.title
            // A null description falls back to an empty string.
            TextViewUtils.setHtmlString(descriptionView, item.description ?: "")
            // Lets a long description scroll inside its text view.
            descriptionView.movementMethod = ScrollingMovementMethod()
        }
    }
}
