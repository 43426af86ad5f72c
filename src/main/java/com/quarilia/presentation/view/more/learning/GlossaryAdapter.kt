/*
 * Lists glossary terms as rows, each with a title and a scrollable description rendered as HTML.
 * setItems appends to the current list rather than replacing it, so clear has to be called first
 * to start over. Both methods trigger a full rebind.
 */
package com.quarilia.presentation.view.more.learning

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.gateway.client.model.api.GlossaryItem
import com.quarilia.presentation.view.utils.text.TextViewUtils

class GlossaryAdapter(context: Context) : RecyclerView.Adapter<GlossaryAdapter.GlossaryViewHolder>() {
    private val items = ArrayList<GlossaryItem>()

    override fun getItemCount() = items.size

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GlossaryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlossaryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.grid_glossary_item, parent, false)
        return GlossaryViewHolder(view)
    }

    fun setItems(lists: ArrayList<GlossaryItem>) {
        // Appends: two calls with 10 items each leave 20 rows.
        items.addAll(lists)
        notifyDataSetChanged()
    }

    inner class GlossaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.text_title_glossary)
        private val descriptionView: TextView = view.findViewById(R.id.text_description_glossary)

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: GlossaryItem) {
            // Reads the item from the adapter's list at the holder's adapterPosition instead of
            // using the argument.
            val item = items[adapterPosition]
            titleView.text = item.title
            // A null description is passed as an empty string, so the HTML helper always receives
            // text.
            TextViewUtils.setHtmlString(descriptionView, item.description ?: "")
            // Lets a long description scroll inside its own TextView.
            descriptionView.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }
}
