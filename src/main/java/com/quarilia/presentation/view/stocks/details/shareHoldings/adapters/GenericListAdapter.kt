/*
 * Shows a fixed list in a RecyclerView where every row inflates the same layout and passes its
 * item and root view to a caller-supplied ItemBinder, which fills the views. onBindViewHolder
 * picks the item by position, and the holder forwards it to the binder.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GenericListAdapter<T>(private val dataSet: List<T>, private val layoutId: Int,
                            private val bindingInterface: ItemBinder<T>) :
    RecyclerView.Adapter<GenericListAdapter.GenericViewHolder>() {

    class GenericViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun <T> bindItem(listItem: T, bindingInterface: ItemBinder<T>) {
            bindingInterface.bind(listItem, rootView)
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bindItem(dataSet[position], bindingInterface)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // viewType is ignored, so every row uses layoutId; attachToRoot is false because
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return GenericViewHolder(view)
    }

    interface ItemBinder<T> {
        fun bind(item: T, view: View)
    }
}
