/*
 * RecyclerView adapter listing chosen securities with ticker, quantity and type, each row having a
 * delete button. The adapter never changes its list or calls notify itself; a tap only hands the
 * row position to deleteListener, so removing the item and refreshing the view happen in the code
 * that supplied the list.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R

class SelectedSecuritiesAdapter(
    private val list: ArrayList<PriroviaSecurityDTO>,
    val deleteListener: (position: Int) -> Unit
) :
    RecyclerView.Adapter<SelectedSecuritiesAdapter.SelectedSecurityViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SelectedSecurityViewHolder, position: Int) {
        holder.title.text = list[position].ticker
        // A null quantity or type is shown as the text "null", not as blank.
        holder.quantity.text = list[position].quantity.toString()
        holder.type.text = list[position].type.toString()
        holder.deleteButton.setOnClickListener {
            // The position sent is the one captured when this row was last bound.
            deleteListener.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedSecurityViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.selected_prirovia_securities_list_row, parent, false)

        return SelectedSecurityViewHolder(itemView)
    }

    inner class SelectedSecurityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout =
            itemView.findViewById(R.id.selected_prirovia_securities_list_row_cl)!!
        val title: TextView =
            itemView.findViewById(R.id.selected_prirovia_securities_list_row_title_tv)!!
        val quantity: TextView =
            itemView.findViewById(R.id.selected_prirovia_securities_list_row_quantity_tv)!!
        val type: TextView =
            itemView.findViewById(R.id.selected_prirovia_securities_list_row_type_tv)!!
        val deleteButton: ImageButton =
            itemView.findViewById(R.id.selected_prirovia_securities_list_row_delete_button)!!

    }

}
