/*
 * Shows a watchlist's entries for editing. Rows are reordered by drag through
 * StockSwipeCallback.Listener, and entries are marked for deletion by tapping the delete area.
 * onItemMoved reorders the shared items list, while onDragStarted and onDragEnded tint the dragged
 * row grey and then clear it. A tap on the delete area checks editMode. When it is on, the tap
 * reports the item to mListener and marks the item selected; when it is off, the tap rebinds every
 * row and turns editMode on. setItems turns editMode on and a move turns it off, so the first tap
 * after a drag only re-enables deletion.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.touchhelper.StockSwipeCallback
import java.util.Collections

class WatchlistEditAdapter(
    type: String,
    val context: Context,
    val mListener: (DynamicWatchlistDataModel) -> Unit,
    private val updateListListener: (ArrayList<DynamicWatchlistDataModel>) -> Unit
) :
    RecyclerView.Adapter<WatchlistEditAdapter.EditHolder>(), StockSwipeCallback.Listener {
    /**
     * Moves the item by swapping neighbours so the rows in between keep their order. For example,
     * moving from 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), which gives [A,C,D,B]. The list
     * must support set, because Collections.swap throws UnsupportedOperationException otherwise.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(
            fromPosition,
            toPosition
        )
        // After a reorder, the next delete tap only switches edit mode back on.
        editMode = false
    }

    override fun onDragStarted(viewHolder: EditHolder) {
        // A grey background marks the row being dragged until onDragEnded makes it transparent
        // again.
        viewHolder?.itemView?.setBackgroundColor(Color.GRAY)
    }

    override fun onDragEnded(viewHolder: EditHolder) {
        viewHolder?.itemView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Holds the caller's list itself; setItems replaces the reference and does not copy it.
     */
    private var items: List<DynamicWatchlistDataModel> = ArrayList()

    private var editMode = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: EditHolder, position: Int) {

        holder.deleteContainer.setOnClickListener {

            if (editMode) {

                // The item is reported first, and then both the model and the view are marked. The
                // model flag lets bind redraw the white selected state when this row is rebound.
                mListener?.invoke(items[position])
                holder.deleteView.isSelected = true

                items[position].isSelected = true
                holder.deleteView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))

            } else {
                // The redraw is only scheduled, and editMode is already true by the time the rows
                // bind again.
                notifyDataSetChanged()
                //activate view here
                editMode = true
            }
        }
        holder.bind(items[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.stock_strip_item_edit, parent, false)
        return EditHolder(view)

    }

    fun setItems(list: List<DynamicWatchlistDataModel>) {
        items = list
        notifyDataSetChanged()
        // Loading a list enables deletion straight away, so the first tap on a row selects it.
        editMode = true

    }

    class EditHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.text_name)
        private val dragIcon = itemView.findViewById<ImageView>(R.id.image_drag_icon)
        val deleteView = itemView.findViewById<TextView>(R.id.text_delete)
        val deleteContainer = itemView.findViewById<RelativeLayout>(R.id.rl_delete)
        /**
         * Captured once from the freshly inflated layout, before any white is applied, so bind can
         * restore the original colours on a recycled row.
         */
        private val defaultDeleteColors = deleteView.textColors
        private val dummyView = itemView.findViewById<View>(R.id.view_dummy)


        @SuppressLint("SetTextI18n")
        fun bind(model: DynamicWatchlistDataModel) {

            nameView.text = model.title
            // Both branches set the state from the model, so a recycled row never keeps another
            // item's selection.
            deleteView.isSelected = model.isSelected
            if (model.isSelected) {
                deleteView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
            } else {
                deleteView.setTextColor(defaultDeleteColors)
            }
            // A click listener makes the icon clickable, so taps on it are consumed and go no
            // further.
            dragIcon.setOnClickListener(NoOpClickListener)

        }

        private object NoOpClickListener : View.OnClickListener {
            override fun onClick(view: View?) {

            }
        }
    }
}
