/*
 * Shows one row per net position for conversion, each with a name, a figure taken from the item's
 * portfolioId, a quantity field and a remove control. The adapter holds the caller's list itself,
 * so removals the caller makes on that list appear once it notifies the adapter. Tapping remove
 * passes the row's bound position and its item to the listener. Editing any row's quantity field
 * updates the single adapter-wide quantity, which the caller reads when it needs a number.
 */
package com.quarilia.presentation.view.portfolio.convert

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.netposition.NetPositionItem
import com.quarilia.presentation.view.utils.Logger

/**
 * listener is called with the position captured at bind time and the item at that position when a
 * row's remove view is tapped.
 */
class ConvertAdapter(
    val context: Context,
    mItems: ArrayList<NetPositionItem>,
    private val listener: (Int, NetPositionItem) -> Unit
) : RecyclerView.Adapter<ConvertAdapter.ConvertViewHolder>() {
    private var items = ArrayList<NetPositionItem>()
     /**
      * Written by every row's watcher, so it holds the last whole number parsed from whichever row
      * was edited most recently. It is 0 until something parses, and again after text that does not parse.
      */
     var quantity: Int = 0

    init {
        // A plain assignment, not a copy: removing an item from the list passed in removes its row
        // here too, once the owner notifies the adapter.
        items = mItems
    }

    override fun getItemCount() = items.size
    /**
     * bind gets the whole list and the position rather than just the item, so the remove click can
     * look the item up again by that position.
     */
    override fun onBindViewHolder(holder: ConvertViewHolder, position: Int) {
        holder.bind(context, position, items, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvertViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ConvertViewHolder(inflater, parent)
    }

    /**
     * Inner so that the text watchers created in bind can write the outer adapter's quantity.
     */
    inner class ConvertViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.net_position_convert_item, parent, false)
    ) {

        private var nameView: TextView? = null
        private var qtyEdit: EditText? = null
        private var currentQtyView: TextView? = null
        private var removeView: TextView? = null

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        init {
            nameView = itemView.findViewById(R.id.text_name)
            qtyEdit = itemView.findViewById(R.id.text_qty)
            currentQtyView = itemView.findViewById(R.id.text_current_qty)
            removeView = itemView.findViewById(R.id.text_remove)
        }

        fun bind(
            context: Context,
            position: Int,
            squareOffModel: java.util.ArrayList<NetPositionItem>,
            listener: (Int, NetPositionItem) -> Unit
        ) {
            nameView?.setText(squareOffModel[position].stockName)
            currentQtyView?.setText(squareOffModel[position].portfolioId.toString())
            // position is fixed when the row is bound, so after a removal the rows must be
            // rebound, for example with notifyDataSetChanged, for the reported index to match the
            // list again.
            removeView?.setOnClickListener { listener(position, squareOffModel[position]) }

            // All rows write the same quantity field, so it reflects only the latest edit: typing
            // 5 in one row and then 3 in another leaves 3.
            qtyEdit!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                // Text that isn't a whole number, such as "" after clearing or "1.5", throws in
                // toInt and is logged. Quantity is then reset to 0: typing "12" and then clearing
                // leaves 0.
                override fun afterTextChanged(arg0: Editable) {
                    try {
                        quantity = (arg0.toString()).toInt()

                    } catch (ex: Exception) {
                        quantity = 0
                        Logger.logInfo("Input exception ${ex.printStackTrace()} ${ex.message}")
                    }

                }
            })
        }
    }
}
