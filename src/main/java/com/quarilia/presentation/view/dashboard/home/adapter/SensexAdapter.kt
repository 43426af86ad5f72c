/*
 * Lists market index cards from IndiceDetailsModel items, each showing a name, live price, net
 * change and percent change. setItems replaces the list and redraws every card. onBindViewHolder
 * passes the item, the click listener and the constructor's Context into the holder's bind. The
 * sign of the net change picks between a red look with a down arrow and a green look with an up
 * arrow. A tap forwards the model only when it has a tickerId.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class SensexAdapter(private val context: Context) :
    RecyclerView.Adapter<SensexAdapter.SensexViewHolder>() {

    private val items: MutableList<IndiceDetailsModel> = mutableListOf()
    private var onItemClickListener: ((IndiceDetailsModel) -> Unit)? = null


    override fun onBindViewHolder(holder: SensexViewHolder, position: Int) {
        // The listener and Context are passed on every bind because the nested, non-inner holder
        // class cannot reach the adapter's fields.
        holder.bind(position, items[position], onItemClickListener,context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensexViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_home_pfolio_sensex, parent, false)
        return SensexViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    fun setOnItemClickListener(lis: (IndiceDetailsModel) -> Unit) {
        onItemClickListener = lis
    }

    fun setItems(list: List<IndiceDetailsModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }


    class SensexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val layout: RelativeLayout = itemView.findViewById(R.id.home_sensex_child_lay)
        private val nameView: TextView = itemView.findViewById(R.id.text_stock_name_one)
        private val priceView: TextView = itemView.findViewById(R.id.text_stock_price1)
        private val changeView: TextView = itemView.findViewById(R.id.text_stock_percent1)
        private val percentView: TextView = itemView.findViewById(R.id.text_percent_change)
        private val indicatorView: ImageView = itemView.findViewById(R.id.iv_sensex_indicator)

        fun bind(position: Int, model: IndiceDetailsModel, listener: ((IndiceDetailsModel) -> Unit)?,context: Context) {
            nameView.text = model.name
            priceView.text =
                NumberFormatUtils.formatRupees(model.livePrice?.toFloat().toString())
            changeView.text =
                NumberFormatUtils.formatRupeesOrZero(model.netChange)
            // The formatted percent change is shown inside parentheses followed by a percent sign.
            percentView.text =
                "(" + NumberFormatUtils.formatRupees(model.percentChange.toString()) +
                        "%)"
            // Direction is read from the text of netChange: any value whose string form contains a
            // minus sign, such as -12.5, gets the down styling. Zero and positive values get the
            // up styling.
            if (model.netChange.toString().contains("-")) {
                TextViewUtils.setDownIndicator(indicatorView)
                // The background, arrow and both text colours are set in both branches, so a
                // recycled card never keeps the previous item's styling.
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_sensex_red))
                TextViewUtils.setErrorTextColor(changeView)
                TextViewUtils.setErrorTextColor(percentView)
            } else {
                TextViewUtils.setUpIndicator(indicatorView)
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_sensex_green))
                TextViewUtils.setSuccessTextColor(changeView)
                TextViewUtils.setSuccessTextColor(percentView)
            }
            // Taps are ignored when no listener was set or the model has no tickerId.
            layout.setOnClickListener {
                if (listener != null && model.tickerId != null) {
                    listener.invoke(model)
                }
            }
        }
    }
}
