/*
 * Shows a collection's funds in a RecyclerView, inflating item_collection_mf_review rows and
 * binding each through AssetViewHolder. The caller fills the list either with setItems, which
 * shows items as given, or with applyPercentage. applyPercentage scales each item's weight into an
 * amount, then works out a whole-share quantity and a total that bind and the total property read
 * back. The from string picks between two row layouts: weight shown as a percentage, or units plus
 * value. Both fill methods replace the whole list and redraw every row.
 */
package com.quarilia.presentation.view.geniecollections.bulkexecute

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel.CollectionMF
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class PortfolioAdapter(
    private val context: Context,
    private val from: String
) :
    RecyclerView.Adapter<PortfolioAdapter.AssetViewHolder>() {

    /**
     * Holds references to the caller's CollectionMF objects, so the field writes in
     * applyPercentage change those same objects.
     */
    private val items = mutableListOf<CollectionMF>()

    override fun getItemCount(): Int = items.size

    val total: String get() {
        var totalValue = 0.0
         items.map {
             totalValue = totalValue.plus((it.total ?: "0.0").toDouble())
         }

        return totalValue.toString()
    }
    override fun onBindViewHolder(holder: AssetViewHolder, position: Int) {
        holder.bind(items[position], from, context )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collection_mf_review, parent, false)
        return AssetViewHolder(view)
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * this is called again.
     */
    fun setItems(list: ArrayList<CollectionMF>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun applyPercentage(list: ArrayList<CollectionMF>, percentage: Int ) {
        this.items.clear()
        items.addAll(list)
        items.map { collection ->
            val investmentAmount = (collection.weight ?: "0").toFloat() * percentage / 100f
            collection.value = investmentAmount.toString()
            // A null or zero price gives 0 shares instead of dividing by zero. Price "8" with 20.0
            // gives 2.5, and price "30" gives about 0.67.
            val noOfShare = if ((collection.stockPrice ?: "0.0").toFloat() == 0f) 0f else investmentAmount / collection.stockPrice!!.toFloat()
            // a share count in (0, 1) is treated as no whole share
            collection.quantity = if(noOfShare > 0.toDouble() && noOfShare < 1.toDouble()) 0 else noOfShare.toInt()
            // The total uses the whole-share quantity, not the amount: 2 shares at 8 gives "16.0",
            // and 0 shares gives "0.0".
            collection.total = ((collection.stockPrice ?: "0.0").toDouble() * collection.quantity!!).toString()
        }
        notifyDataSetChanged()
    }


    class AssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val assetName: TextView = itemView.findViewById(R.id.text_asset_name)
        private val stockPrice: TextView = itemView.findViewById(R.id.text_stock_price)
        private val risk: TextView = itemView.findViewById(R.id.text_risk)
        private val changeValue: TextView = itemView.findViewById(R.id.text_asset_change_value)
        private val changePercent: TextView = itemView.findViewById(R.id.text_asset_change_percent)
        private val quantity: TextView = itemView.findViewById(R.id.text_value_units)
        private val total: TextView = itemView.findViewById(R.id.text_total)
        private val labelUnits: TextView = itemView.findViewById(R.id.text_label_units)
        private val labelTotal: TextView = itemView.findViewById(R.id.text_label_total)

        fun bind(item: CollectionMF, from: String, context: Context) {
            assetName.text = item.assetName
            stockPrice.text = NumberFormatUtils.formatRupeesOrZero(item.stockPrice)

            if(!TextUtils.isEmpty(
                    item.risk)) {
                ViewUtils.makeViewsVisible(risk)
                // mutate gives this view its own drawable state, so setting the tint does not
                // recolour other views that share the same background.
                risk.background?.mutate()
                // The checks run in order and the first substring match wins, ignoring case.
                // "Moderately High Risk" gets the moderately-high colour before the later checks
                // are tried.
                if (item.risk!!.contains("High risk", ignoreCase = true)) {
                    risk.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_moderately_high
                        )
                    )
                } else if (item.risk!!.contains("Moderate risk", ignoreCase = true)) {
                    risk.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.risk_moderately_low
                        )
                    )
                } else if (item.risk!!.contains("low risk", ignoreCase = true)) {
                    risk.background.setTint(ContextCompat.getColor(context, R.color.risk_low_green))
                } else if (item.risk!!.contains("Extreme risk", ignoreCase = true)) {
                    risk.background.setTint(ContextCompat.getColor(context, R.color.risk_high))
                } else if (item.risk!!.contains("balanced risk", ignoreCase = true)) {
                    risk.background.setTint(ContextCompat.getColor(context, R.color.risk_yellow))
                }
            }else{
                ViewUtils.makeViewsGone(risk)
            }
            risk.text = item.risk
            // A null percent counts as 0.0, so it is coloured as a gain; only strictly negative
            // values get the loss colour.
            if ((item.changePercent ?: "0.0").toFloat() < 0) {
                    TextViewUtils.setPriceLossAlertColor(changeValue)
                TextViewUtils.setPriceLossAlertColor(changePercent)
            } else {
                TextViewUtils.setPriceGainAlertColor(changeValue)
                TextViewUtils.setPriceGainAlertColor(changePercent)
            }
            changeValue.text = NumberFormatUtils.formatRupeesOrZero(item.changeValue)
            changePercent.text = "("+ NumberFormatUtils.formatRupeesOrZero(item.changePercent) + "%)"

            // The collection detail screen hides units and shows the weight as a percentage under
            // the NAV label. Every other from value shows the quantity and total that
            // applyPercentage computed.
            if(from == "CollectionDetails"){
                ViewUtils.makeViewsGone(labelUnits, quantity)
                labelTotal.text = "NAV"
                total.text = (NumberFormatUtils.formatRupeesOrZero(item.weight) + "%")
            }else {
                ViewUtils.makeViewsVisible(labelUnits, quantity)
                labelTotal.text = "Values"
                quantity.text =
                    NumberFormatUtils.formatRupeeWholeFromDouble(item.quantity?.toDouble())
                        .toString()
                total.text = (NumberFormatUtils.formatRupeesOrZero(item.total))
            }
        }
    }
}
