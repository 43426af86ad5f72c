/*
 * Binds portfolios into list rows and passes a tapped portfolio to an AllPortfolioListener. A
 * holder shows a check mark when the stored selected id equals the portfolio's tradeCount, shows
 * the currency as the name, and picks a type badge from the portfolio's label text. Tapping the
 * goto layout reports the portfolio at the holder's current position. All rows are then rebound,
 * so the check marks follow the stored id.
 */
package com.quarilia.presentation.view.stocks.buysell.dropdown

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

class AllPortfolioAdapter(val mSP: PreferenceHelper,
                           private var context: Context,
                           private val mItems: ArrayList<Portfolio>,
                           val listener: AllPortfolioListener) : RecyclerView.Adapter<AllPortfolioAdapter.AllPortfolioViewHolder>() {
    /**
     * Same list object as mItems, not a copy, so the count and the bound rows follow whatever the
     * owner puts in that list.
     */
    private var currentItems = mItems

    override fun getItemCount() = currentItems.size

    override fun onBindViewHolder(holder: AllPortfolioViewHolder, position: Int) {
        holder.bind(currentItems[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllPortfolioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.all_portfolio_lists_item, parent, false)
        return AllPortfolioViewHolder(view)
    }


    fun onItemSelected(position: Int) {

    }


    inner class AllPortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.tv_portfolio_name)
        private val checkIcon: AppCompatImageView = itemView.findViewById(R.id.ic_check_portfolio)
        private val typeText: TextView = itemView.findViewById(R.id.textStockType)
        private val gotoLayout: RelativeLayout = itemView.findViewById(R.id.ll_folio_goto)

        init {
            gotoLayout.setOnClickListener {
                selectItem(adapterPosition)
            }
        }

        private fun selectItem(position: Int) {
            // Looks up the portfolio in mItems by the clicked position. Because mItems and
            // currentItems are one list, this is the portfolio that row displays.
            listener.onPortfolioSelected(mItems[position])
            onItemSelected(position)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Portfolio) {

            // Mark the portfolio that is currently stored as selected
            if (mSP.getSelectedPortfolioId(0).toString().toInt() == position.tradeCount) {
                ViewUtils2.makeViewsVisible(checkIcon)
            } else {
                ViewUtils2.makeViewsGone(checkIcon)
            }

            nameText.text = position.currency

            // Matching uses exact strings: "Game" gives Practice, "Live Portfolio" gives Invest,
            // and any other label, including one that differs only in case, falls to Play. The
            // badge is never hidden here, and every branch sets both text and tint, so a recycled
            // row keeps nothing from its previous portfolio.
            when (position.label) {
                "Game" -> {
                    typeText.text = "Practice"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioPracticeColor))
                }
                "Live Portfolio" -> {
                    typeText.text = "Invest"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioLiveColor))
                }
                else -> {
                    typeText.text = "Play"
                    typeText.background.setTint(ContextCompat.getColor(context, R.color.portfolioPlayColor))
                }

            }
        }


    }

    interface AllPortfolioListener {
        /**
         * The default empty body means implementers need not override it;
         * PortfolioDropdownFragment does override it.
         */
        fun onPortfolioSelected(position: Portfolio) {}
    }


}
