/*
 * Lists net positions, each row with a name, a current figure, a prefilled quantity field, a rate
 * field and a remove control. Unlike ConvertAdapter, it keeps its own list, refilled through
 * setItems or the items property. Remove taps go to removeListener with the item and its current
 * adapter position. The owner can then call removeAt to drop that row with a single-item
 * notification.
 */
package com.quarilia.presentation.view.portfolio.convert

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.portfolio.netposition.NetPositionItem
import com.quarilia.presentation.view.utils.text.setDecimalPlacesFilter

class RemoveItemAdapter(
    private val context: Context,
    val removeListener: (NetPositionItem, Int) -> Unit
) : RecyclerView.Adapter<RemoveItemAdapter.RemoveItemViewHolder>() {
    /**
     * Owned by the adapter. setItems copies outside lists into it, so later changes to those lists
     * do not show here.
     */
    val mItems = ArrayList<NetPositionItem>()
    override fun getItemCount() = mItems.size

    override fun onBindViewHolder(holder: RemoveItemViewHolder, position: Int) {
        holder.bind(context, position, mItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoveItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RemoveItemViewHolder(inflater, parent)
    }

    /**
     * position must be a valid index, or removeAt throws IndexOutOfBoundsException.
     * notifyItemRemoved updates only that row instead of rebinding all of them.
     */
    fun removeAt(position: Int) {
        mItems.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setItems(squareOffListItems: ArrayList<NetPositionItem>) {
        mItems.clear()
        mItems.addAll(squareOffListItems)
        notifyDataSetChanged()
    }

    inner class RemoveItemViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.square_off_item, parent, false)
    ) {

        private var nameView: TextView? = null
        private var currentQtyView: TextView? = null
        private var qtyEdit: EditText? = null
        private var rateEdit: EditText? = null
        private var removeView: TextView? = null


        init {
            nameView = itemView.findViewById(R.id.text_name)
            currentQtyView = itemView.findViewById(R.id.text_current_qty)
            qtyEdit = itemView.findViewById(R.id.text_qty)
            rateEdit = itemView.findViewById(R.id.text_rate)
            removeView = itemView.findViewById(R.id.text_remove)
        }

        fun bind(
            context: Context,
            position: Int,
            squareOffModel: NetPositionItem
        ) {
            nameView?.text = squareOffModel.stockName
            currentQtyView?.text = squareOffModel.portfolioId.toString()
            val h: Int = squareOffModel.portfolioId
            // The quantity field starts with the value's digits without a minus sign: a
            // portfolioId of -25 fills in "25".
            qtyEdit?.setText(h.toString().replace("-", ""))
            rateEdit?.let { setDecimalPlacesFilter(it,2) }
            // adapterPosition is read at tap time rather than captured at bind, because removeAt
            // shifts the later rows without rebinding them.
            removeView?.setOnClickListener { removeListener(squareOffModel, adapterPosition) }
        }
    }

    /** The positions listed, the same list setItems fills. */
    var items: ArrayList<NetPositionItem>
        get() = mItems
        /**
         * Renamed for the JVM because the generated setter would be setItems(ArrayList), which
         * clashes with the method of that name. Assigning the property runs setItems.
         */
        @JvmName("replaceItems") set(value) = setItems(value)
}
