/*
 * Binds a list of portfolios into rows inflated from bottom_layout_portfolio_item. Each row shows
 * a separator except the last one. Binding shows the item's currency in the name text and sets a
 * row click that passes the bound item to the callback. The list is read by reference, so the
 * caller can reorder it and call notifyDataSetChanged to re-render.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.text.ViewUtils

class PortfolioAdapter(
  private var items: ArrayList<PortfolioListResponse.Portfolio>,
  private val context: Context,
  private val onItemClick: (PortfolioListResponse.Portfolio) -> Unit
) : RecyclerView.Adapter<PortfolioAdapter.PortfolioViewHolder>() {
  override fun getItemCount(): Int = this.items.size

  override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
    // Only the last position hides its separator: with 3 items, rows 0 and 1 show it and row 2
    // does not.
    if (position == this.items.size - 1) {
      val separator: View? = holder.separatorView
      if (separator != null) {
        ViewUtils.makeViewsGone(separator)
      }
    } else {
      // Holders are recycled, so a holder that was last before gets its separator shown again
      // here.
      holder.separatorView?.visibility = View.VISIBLE
    }

    holder.bind(this.context, this.items[position], position, this.onItemClick)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
    return PortfolioViewHolder(inflater, parent)
  }

  class PortfolioViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
      inflater.inflate(R.layout.bottom_layout_portfolio_item, parent, false)
    ) {
    /**
     * This is null if the layout has no view_separator, which is why callers use safe calls.
     */
    val separatorView: View? = itemView.findViewById(R.id.view_separator)
    private var nameView: TextView?

    init {
      val gotoView: ImageView? = itemView.findViewById(R.id.ic_folio_goto)
      nameView = itemView.findViewById(R.id.text_portfolio_name)
      val selectedView: TextView? = itemView.findViewById(R.id.tv_pfolio_selected)
      val typeView: TextView? = itemView.findViewById(R.id.textStockType)
    }

    fun bind(
      context: Context,
      listItem: PortfolioListResponse.Portfolio,
      position: Int,
      listener: (PortfolioListResponse.Portfolio) -> Unit
    ) {
      val name: TextView? = this.nameView
      if (name != null) {
        name.text = listItem.currency
      }

      // The lambda captures the item bound right now; rebinding after a data change replaces it
      // with the item at the new position.
      this.itemView.setOnClickListener { listener.invoke(listItem) }
    }
  }
}
