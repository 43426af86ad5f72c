/*
 * RecyclerView adapter showing the tickers of a security list and, when selectable is true,
 * letting the user pick one row. It mutates the ArrayList it was given in clearItems and
 * replaceItems, so any other holder of that list sees the changes. selectedPosition is the only
 * selection state: a click sets it and rebinds all rows, binding paints that row in the accent
 * color, and getSelectedItem reads it back.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.quarilia.R

class SecuritiesListAdapter(
    private val list: ArrayList<PriroviaSecurityDTO>,
    private val selectable: Boolean
) :
    RecyclerView.Adapter<SecuritiesListAdapter.SecurityViewHolder>() {


    /**
     * Index of the chosen row, or -1 for none; clearItems and replaceItems reset it so it cannot
     * point past a changed list.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return list.size
    }

    fun clearItems() {
        list.clear()
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun getSelectedItem(): PriroviaSecurityDTO? {
        // Returns null when nothing is picked, including right after clearItems or replaceItems.
        if (selectedPosition > -1) {
            return list[selectedPosition]
        }
        return null
    }

    override fun onBindViewHolder(holder: SecurityViewHolder, position: Int) {
        holder.title.text = list[position].ticker

        if (selectable) {
            holder.layout.setOnClickListener {
                // Stores the bind-time position, then rebinds every row so the previously chosen
                // row goes back to white.
                selectedPosition = position
                notifyDataSetChanged()
            }
        }

        if (selectedPosition == position) {
            holder.layout.setBackgroundColor(
                ResourcesCompat.getColor(
                    holder.layout.context.resources,
                    R.color.colorAccent, null
                )
            )
        } else {
            holder.layout.setBackgroundColor(
                ResourcesCompat.getColor(
                    holder.layout.context.resources,
                    R.color.colorWhite, null
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.prirovia_securities_list_row, parent, false)

        return SecurityViewHolder(itemView)
    }

    fun replaceItems(newList: List<PriroviaSecurityDTO>) {
        list.clear()
        list.addAll(newList)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    inner class SecurityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: ConstraintLayout =
            itemView.findViewById(R.id.prirovia_securities_list_row_cl)!!
        val title: TextView =
            itemView.findViewById(R.id.prirovia_securities_list_row_title_tv)!!
    }

}
