/*
 * Lists companies as underlined names, and tapping a name reports that company's tickerId to a
 * listener. A second, parallel list of strings fills another text view on each row. setItems swaps
 * the lists and setListener swaps the listener, each applying the change on the main thread and
 * then redrawing every row. Items and names are matched by position, so they are expected to be
 * supplied together.
 */
package com.quarilia.presentation.view.dashboard.market.adapters.company

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CompanyIdName

class CompanyAdapter(
    private val context: Context,
    private var listener: ((String) -> Unit)?
): RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder>() {

    inner class CompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.text_company_name)
        private val invisibleNameView: TextView = itemView.findViewById(R.id.text_invisible_company_name)
        /**
         * The click handler captures the lister passed in here, so a new listener reaches a row
         * only after that row is rebound. A null tickerId is sent as an empty string.
         */
        fun bind(company: CompanyIdName?, name: String?, lister: ((String) -> Unit)?) {
            if(company == null) return
            val item = company
            nameView.text = item.companyName ?: ""
            invisibleNameView.text = name
            nameView.setOnClickListener {
                lister?.invoke(item.tickerId.orEmpty())
            }
            nameView.underline()
        }
    }

    private val items: ArrayList<CompanyIdName> = arrayListOf()
    private var names: List<String>? = arrayListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val company = items[position]
        // names is read at the same position as items, so a non-null names list shorter than items
        // throws here. A null names list gives null text.
        val n = names?.get(position)
        holder.bind(company, n, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_company , parent , false)
        return CompanyViewHolder(view)
    }

    fun TextView.underline() {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun setListener(l: ((String) -> Unit)?) {
        listener = l
        // The posted full refresh rebinds every visible holder, and that rebind is what swaps the
        // new listener in for the one captured in bind.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                notifyDataSetChanged()
            }
        })
    }

    fun setItems(list: List<CompanyIdName>?, nameList: List<String>?) {
        // The list is copied now, on the caller's thread, so later changes the caller makes to it
        // do not reach the posted update. nameList is stored as given, without a copy.
        val snapshot = list?.toList()
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                names = nameList
                items.clear()
                if(snapshot != null)
                    items.addAll(snapshot)
                notifyDataSetChanged()
            }
        })
    }
}
