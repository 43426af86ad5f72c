/*
 * Shows glossary items as rows of key and HTML value, at most four of them. setItems copies the
 * caller's list into the adapter and triggers a full redraw. Each row's description scrolls on its
 * own.
 */
package com.quarilia.presentation.view.geniemanifesto.adapters

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.gateway.client.model.api.GlossaryItem
import com.quarilia.presentation.view.utils.text.TextViewUtils

class LearnAdapter : RecyclerView.Adapter<LearnAdapter.LearnViewHolder>() {

    private val items = ArrayList<GlossaryItem>()

    /**
     * With 6 items only positions 0 to 3 are bound; the rest stay stored.
     */
    override fun getItemCount(): Int =
        if (items.size <= 4) {
            items.size
        } else 4

    override fun onBindViewHolder(holder: LearnViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_learn_financial, parent, false)
        return LearnViewHolder(view)
    }

    class LearnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.text_title)
        private val descriptionView = itemView.findViewById<TextView>(R.id.text_description)

        fun bind(item: GlossaryItem) {
            titleView.text = item.key
            // A null value renders as empty text instead of reaching the HTML helper as null.
            TextViewUtils.setHtmlString(descriptionView, item.value ?: "")
            descriptionView.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    fun setItems(list: ArrayList<GlossaryItem>) {
        // Clears before adding, so each call replaces the items rather than appending to them.
        this.items.clear()
        this.items.addAll(list)
        this@LearnAdapter.notifyDataSetChanged()
    }
}
