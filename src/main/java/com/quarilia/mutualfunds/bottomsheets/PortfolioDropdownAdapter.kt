/*
 * A RecyclerView adapter for portfolio rows in the choose-portfolio sheet. Each row shows the
 * portfolio's currency as its name and a label chosen by its quantity. A tap on the folio area is
 * passed to the PortfolioSelectListener. Both item count and binding read visibleItems, which
 * starts as the same list as items.
 */
package com.quarilia.mutualfunds.bottomsheets

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.PreferenceHelper

class PortfolioDropdownAdapter(
    mSP: PreferenceHelper,
    var context: Context,
    private val items: ArrayList<Portfolio>,
    val listener: PortfolioSelectListener
) :
    RecyclerView.Adapter<PortfolioDropdownAdapter.PortfolioViewHolder>() {
    /**
     * This is the same list reference as items, so changes made through either name are seen by
     * both.
     */
    var visibleItems: ArrayList<Portfolio> = items

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, i: Int) {
        holder.bind(visibleItems[i])
    }

    /**
     * Every row inflates the same layout, whatever the view type.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PortfolioViewHolder {
        return PortfolioViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.choose_geni_item, viewGroup, false)
        )
    }

    fun onPositionClicked(position: Int) {

    }

    inner class PortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.text_portfolio_name)
        private val folioLayout: RelativeLayout = itemView.findViewById(R.id.ll_folio_goto)
        private val typeText: AppCompatTextView = itemView.findViewById(R.id.textStockType)

        init {
            // adapterPosition can be NO_POSITION while the adapter is updating, so such taps are
            // dropped.
            folioLayout.setOnClickListener {
                val i = adapterPosition
                if (i != RecyclerView.NO_POSITION) dispatchSelection(i)
            }
        }

        private fun dispatchSelection(i: Int) {
            listener.onPortfolioSelected(items[i])
            onPositionClicked(i)
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Portfolio) {
            val portfolioItem = visibleItems[adapterPosition]
            nameText.text = position.currency

            // Quantity 1 gives "Invest" with the live color, and 2 gives "Practice" with the
            // practice color. Any other value leaves the label's text and tint as they already
            // were.
            when(position.quantity) {
                1->{
                    typeText.text = "Invest"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioLiveColor))
                }
                2->{
                    typeText.text = "Practice"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioPracticeColor))
                }
            }
        }
    }

    /**
     * The method has an empty default body, so implementers need not override it;
     * ChoosePortfolioDialog overrides it and still calls super.
     */
    interface PortfolioSelectListener {
        fun onPortfolioSelected(position: Portfolio) {}
    }
}
