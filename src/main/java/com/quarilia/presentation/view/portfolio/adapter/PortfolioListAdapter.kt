/*
 * Shows the portfolio list, one inflated row per Portfolio, with the first row styled as the
 * selected one and the last row without its divider. onBindViewHolder first sets the divider, then
 * hands the item, its position and the click callback to the holder's bind. bind sets the name,
 * the selected styling and an Invest or Practice badge, then attaches a listener that passes the
 * bound Portfolio back through onItemClick.
 */
package com.quarilia.presentation.view.portfolio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.text.ViewUtils

class PortfolioListAdapter(
    private var items: ArrayList<Portfolio>,
    private val context: Context,
    private val onItemClick: (Portfolio) -> Unit
) : RecyclerView.Adapter<PortfolioListAdapter.PortfolioItemViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PortfolioItemViewHolder, position: Int) {
        // Only the last row hides its divider; with three items, position 2 hides it while
        // positions 0 and 1 show it. Both cases are set because holders are recycled.
        if (position == items.size - 1)
            holder.separatorView?.let { ViewUtils.makeViewsGone(it) }
        else
            holder.separatorView?.let { ViewUtils.makeViewsVisible(it) }
        // The row's appearance depends on position as well as the item, so a row that moves to a
        // new position has to be rebound to update its styling.
        holder.bind(context, items[position], position, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PortfolioItemViewHolder(inflater, parent)
    }

    class PortfolioItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.bottom_layout_portfolio_item, parent, false)
        ) {
        /**
         * findViewById returns null when the layout has no such id, and every later use goes
         * through ?., so a missing view is skipped.
         */
        private val folioIcon: ImageView? = itemView.findViewById(R.id.ic_folio_goto)
        private val nameText: TextView? = itemView.findViewById(R.id.text_portfolio_name)
        private val selectedLabel: TextView? = itemView.findViewById(R.id.tv_pfolio_selected)
        private val typeLabel: TextView? = itemView.findViewById(R.id.textStockType)
        /**
         * Left public so the adapter can toggle the divider from onBindViewHolder.
         */
        val separatorView: View? = itemView.findViewById(R.id.view_separator)

        fun bind(
            context: Context,
            portfolio: Portfolio,
            position: Int,
            listener: (Portfolio) -> Unit
        ) {
            // The name text is filled from the currency field.
            nameText?.text = portfolio.currency
            // Position 0 is always drawn as the selected portfolio. Each branch sets the label,
            // icon and text colour, so a recycled holder never keeps the other state.
            if (position == 0) {
                selectedLabel?.let { ViewUtils.makeViewsVisible(it) }
                folioIcon?.setImageResource(R.drawable.ic_folio_active)
                nameText?.setTextColor(ContextCompat.getColor(context, R.color.colorButtonText))
            } else {
                selectedLabel?.let { ViewUtils.makeViewsGone(it) }
                folioIcon?.setImageResource(R.drawable.ic_folio_goto)
                nameText?.setTextColor(ContextCompat.getColor(context, R.color.colorGetStartedText))
            }

            // The first match wins. quantity 1 or the label "Live Portfolio" gives Invest, and
            // quantity 2 or "Game" gives Practice. For example, quantity 1 with label "Game" still
            // shows Invest.
            if(portfolio.quantity==1||portfolio.label=="Live Portfolio"){
                typeLabel?.let { ViewUtils.makeViewsVisible(it) }
                typeLabel?.text = "Invest"
                typeLabel?.background?.setTint(
                    ContextCompat.getColor(context, R.color.portfolioLiveColor)
                )
            }else if(portfolio.quantity==2||portfolio.label=="Game"){
                typeLabel?.let { ViewUtils.makeViewsVisible(it) }
                typeLabel?.text = "Practice"
                typeLabel?.background?.setTint(
                    ContextCompat.getColor(context, R.color.portfolioPracticeColor)
                )
            }else{
                // Any other combination hides the badge, so a recycled row does not keep an
                // earlier one.
                typeLabel?.let { ViewUtils.makeViewsGone(it) }
            }

            // Each bind replaces the row's click listener with one holding the item just bound, so
            // a tap reports the current portfolio, not one from an earlier use of the holder.
            itemView.setOnClickListener(PortfolioItemClickListener(listener, portfolio))
        }

        private class PortfolioItemClickListener(
            private val listener: (Portfolio) -> Unit,
            private val item: Portfolio
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                listener(item)
            }
        }
    }
}
