/*
 * Lists portfolios in the same row layout as the general portfolio list, but styles every row
 * identically. Each row shows an Invest badge in the live colour, the not-selected icon and
 * colour, and no selected label, whatever the item's fields or position. onBindViewHolder passes
 * the item to bind, which sets the name from the currency field and attaches a listener that
 * returns the bound Portfolio through onItemClick.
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

class PortfolioLiveAdapter(
    private var items: ArrayList<Portfolio>,
    private val context: Context,
    private val onItemClick: (Portfolio) -> Unit
) : RecyclerView.Adapter<PortfolioLiveAdapter.PortfolioLiveViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PortfolioLiveViewHolder, position: Int) {
        // Unlike the portfolio list adapter, no divider handling happens here, so the divider
        // keeps whatever state the inflated layout gives it.
        holder.bind(context, items[position], position, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioLiveViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PortfolioLiveViewHolder(inflater, parent)
    }

    class PortfolioLiveViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.bottom_layout_portfolio_item, parent, false)
        ) {

        private val folioIcon: ImageView? = itemView.findViewById(R.id.ic_folio_goto)
        private val nameText: TextView? = itemView.findViewById(R.id.text_portfolio_name)
        private val selectedLabel: TextView? = itemView.findViewById(R.id.tv_pfolio_selected)
        private val typeLabel: TextView? = itemView.findViewById(R.id.textStockType)
        private val separatorView: View? = itemView.findViewById(R.id.view_separator)

        fun bind(
            context: Context,
            portfolio: Portfolio,
            position: Int,
            listener: (Portfolio) -> Unit
        ) {
            nameText?.text = portfolio.currency
            // The badge is made visible and retinted on every bind, so every row shows the same
            // Invest label whatever the item's quantity or label.
            typeLabel?.let { ViewUtils.makeViewsVisible(it) }
            typeLabel?.text = "Invest"
            typeLabel?.background?.setTint(
                ContextCompat.getColor(context, R.color.portfolioLiveColor)
            )
            // The selected label, icon and text colour are reset to the unselected look on every
            // bind, so no row appears selected, including position 0.
            selectedLabel?.let { ViewUtils.makeViewsGone(it) }
            folioIcon?.setImageResource(R.drawable.ic_folio_goto)
            nameText?.setTextColor(ContextCompat.getColor(context, R.color.colorGetStartedText))

            // The listener is rebuilt per bind, so a tap passes back the portfolio currently shown
            // in this holder.
            itemView.setOnClickListener(PortfolioLiveClickListener(listener, portfolio))
        }

        private class PortfolioLiveClickListener(
            private val listener: (Portfolio) -> Unit,
            private val item: Portfolio
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                listener(item)
            }
        }

    }
}
