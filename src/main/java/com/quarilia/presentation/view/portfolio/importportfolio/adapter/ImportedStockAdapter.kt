/*
 * Displays a list of imported holdings as rows, each inflated from one layout. setItems replaces
 * the adapter's copy of the list and redraws every row. onBindViewHolder passes the holding at
 * each position, with the constructor's context, listener and source, into the view holder's bind.
 * bind picks which views to show from the source and the holding's type, fills in the texts and
 * the row total, and wires the edit and delete icons back to the listener.
 */
package com.quarilia.presentation.view.portfolio.importportfolio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class ImportedStockAdapter(private var source: String, private val context: Context, private val mode: Int, private val listener: (Int, ImportedHolding) -> Unit) :
    RecyclerView.Adapter<ImportedStockAdapter.ImportedStockViewHolder>() {

    private var items: MutableList<ImportedHolding> = mutableListOf()

    /**
     * Each child view is looked up once, when the row is created. A lookup may give null, so every
     * use goes through a safe call and a missing view is skipped.
     */
    class ImportedStockViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.imported_stock_mf_item, parent, false)) {

        private val stockDetails = itemView.findViewById<LinearLayoutCompat>(R.id.ll_stock_details)
        private val mutualFundText = itemView.findViewById<TextView>(R.id.text_mutual_fund)
        private val seTypeText = itemView.findViewById<TextView>(R.id.text_se_type)
        private val assetNameText = itemView.findViewById<TextView>(R.id.text_asset_name)
        private val valuePriceText = itemView.findViewById<TextView>(R.id.text_value_price)
        private val priceLabel = itemView.findViewById<TextView>(R.id.text_label_price)
        private val unitsValueText = itemView.findViewById<TextView>(R.id.text_value_units)
        private val unitsLabel = itemView.findViewById<TextView>(R.id.text_label_units)
        private val totalText = itemView.findViewById<TextView>(R.id.text_total)
        private val dateText = itemView.findViewById<TextView>(R.id.text_date)
        private val deleteImage = itemView.findViewById<ImageView>(R.id.image_delete)
        private val editImage = itemView.findViewById<ImageView>(R.id.image_edit)

        fun bind(
            context: Context,
            listItem: ImportedHolding,
            mode: Int,
            listener: (Int, ImportedHolding) -> Unit,
            source: String
        ) {

            // Edit and delete buttons are hidden for broker imports
            if(source == "BrokerImport"){
                deleteImage?.let { ViewUtils.makeViewsGone(it) }
                editImage?.let { ViewUtils.makeViewsGone(it) }
            }else{
                deleteImage?.let { ViewUtils.makeViewsVisible(it) }
                editImage?.let { ViewUtils.makeViewsVisible(it) }
            }
            assetNameText?.text = listItem.name
            // Kotlin's toString on a null String gives "null", so a holding with a null price or
            // quantity shows that word here.
            valuePriceText?.text = listItem.price.toString()
            unitsValueText?.text = listItem.quantity.toString()
            dateText?.text = listItem.date.toString()
            seTypeText?.text = listItem.exchange
            // Type 1 shows the stock details block. Any other value, including null, shows the
            // mutual-fund text instead. The exchange text filled in above is hidden in both
            // branches.
            when (listItem.type) {
                1 -> {
                    stockDetails?.let { ViewUtils.makeViewsVisible(it) }
                    seTypeText?.let { ViewUtils.makeViewsGone(it) }
                    mutualFundText?.let { ViewUtils.makeViewsGone(it) }
                }
                else -> {

                    stockDetails?.let { ViewUtils.makeViewsGone(it) }
                    seTypeText?.let { ViewUtils.makeViewsGone(it) }
                    mutualFundText?.let { ViewUtils.makeViewsVisible(it) }
                }
            }
            // Listener action codes: 3 = edit, 4 = delete
            editImage?.setOnClickListener {
                // The lambda captures this row's holding, and each rebind replaces the listener,
                // so a recycled row reports the holding it currently shows.
                listener(3, listItem)
            }

            deleteImage?.setOnClickListener {
                listener(4, listItem)
            }
            // Type 2 gets the NAV and units labels and a three-decimal total. Every other type,
            // including null, gets the price and quantity labels and a rupee total.
            when (listItem.type) {
                2 -> {
                    priceLabel?.text = context.getString(R.string.text_nav)
                    unitsLabel?.text = context.getString(R.string.text_units)
                    // The total is written only when both strings parse as doubles. For example,
                    // quantity "10" and price "2.5" give 25.0, which is passed on as "25.0". If
                    // either is null or cannot be parsed, totalText is not touched and keeps
                    // whatever text it held before.
                    if (listItem.quantity?.toString()?.toDoubleOrNull() != null && listItem.price?.toString()?.toDoubleOrNull() != null) {
                        totalText?.text = NumberFormatUtils.formatAmountWithThreeDecimals(
                            (listItem.quantity.toString().toDouble() * listItem.price.toString().toDouble()).toString()
                        )
                    }
                }
                else -> {
                    priceLabel?.text = context.getString(R.string.text_price)
                    unitsLabel?.text = context.getString(R.string.text_quantity)
                    if (listItem.quantity?.toString()?.toDoubleOrNull() != null && listItem.price?.toString()?.toDoubleOrNull() != null) {
                        totalText?.text = NumberFormatUtils.formatRupeesOrZero(
                            (listItem.quantity.toString().toDouble() * listItem.price.toString().toDouble()).toString()
                        )
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ImportedStockViewHolder, position: Int) =
        holder.bind(context, items.get(position), mode, listener, source)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportedStockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ImportedStockViewHolder(inflater, parent)
    }

    fun setItems(newList: List<ImportedHolding>) {
        // Clearing and then copying gives the adapter its own list, so later changes to newList do
        // not reach it until setItems is called again. An empty newList leaves zero rows.
        items.clear()
        items.addAll(newList)
        // Every row is redrawn, because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
