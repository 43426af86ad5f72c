/*
 * Shows a list of portfolios as rows and reports a tapped row to a PortfolioSelectListener. Each
 * holder finds its views once and binds three things: the portfolio's currency as the name, a
 * check mark when the stored selected id equals the portfolio's tradeCount, and a type badge
 * chosen by quantity. A tap on the row's goto layout hands the portfolio at that position to the
 * listener. Every row is then rebound, so each check mark is checked again against the stored id.
 */
package com.quarilia.presentation.view.stocks.buysell

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ViewUtils2
import java.util.ArrayList

class PortfolioSelectAdapter(val mSP: PreferenceHelper,
                           val context: Context,
                           private val mItems: ArrayList<Portfolio>,
                           val listener: PortfolioSelectListener) : RecyclerView.Adapter<PortfolioSelectAdapter.PortfolioViewHolder>() {
    /**
     * Holds the same list object as mItems, so counting and binding read the caller's list, and
     * later changes to it show up after a notify call.
     */
    private var currentItems = mItems

    override fun getItemCount() = currentItems.size

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        holder.bind(currentItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.portfolio_lists_item, parent, false)
        return PortfolioViewHolder(view)
    }


    fun onItemSelected(position: Int) {}


    inner class PortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkIcon: AppCompatImageView = itemView.findViewById(R.id.ic_check_portfolio)
        private val nameText: TextView = itemView.findViewById(R.id.tv_portfolio_name)
        private val gotoLayout: RelativeLayout = itemView.findViewById(R.id.ll_folio_goto)
        private val typeText: TextView = itemView.findViewById(R.id.textStockType)

        init {
            gotoLayout.setOnClickListener {
                // adapterPosition is read at click time, not at bind time, so a recycled holder
                // reports the row it currently shows.
                selectItem(adapterPosition)
            }

        }
        private fun selectItem(position: Int) {
            listener.onPortfolioSelected(mItems[position])
            onItemSelected(position)
            // Rebinds every row rather than one, because the row losing the check mark and the row
            // gaining it can be anywhere in the list.
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Portfolio) {
            nameText.text = position.currency

            // Mark the portfolio that is currently stored as selected
            if (mSP.getSelectedPortfolioId(0).toString().toInt() == position.tradeCount) {
                ViewUtils2.makeViewsVisible(checkIcon)
            } else {
                ViewUtils2.makeViewsGone(checkIcon)
            }


            // Quantity picks the badge: 1 gives a tinted Invest label, 2 gives a Practice label,
            // and any other value hides the label. The tint goes on the label's background
            // drawable.
            when (position.quantity) {
                1 -> {
                    ViewUtils2.makeViewsVisible(typeText)
                    typeText.text = "Invest"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioLiveColor))
                }
                2 -> {
                    ViewUtils2.makeViewsVisible(typeText)
                    typeText.text = "Practice"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioPracticeColor))
                }
                else -> {
                    ViewUtils2.makeViewsGone(typeText)
                }
            }
        }


    }

    interface PortfolioSelectListener {
        fun onPortfolioSelected(position: Portfolio) {}
    }



}
