/*
 * Shows mutual fund search results as rows with the scheme name and an image whose selected state
 * follows the model's selected flag. replaceItems copies a new list in and redraws all rows. On
 * each bind the row's image area gets a click listener for the model shown. A tap sets selected to
 * true, lights the image and hands the model to the listener given to the constructor.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel

class MutualFundAdapter(type: String, context: Context, @NonNull mListener: ((MutualFundSearchModel) -> Unit)) :
        RecyclerView.Adapter<MutualFundAdapter.MutualFundHolder>() {

    /**
     * Assigned in init from mListener; invoked with the tapped model on each click of a row's
     * image area.
     */
    val itemClickListener: ((MutualFundSearchModel) -> Unit)


    /**
     * Filled only by replaceItems, which copies entries, so changes to the caller's list show only
     * after another replaceItems call.
     */
    private val items = ArrayList<MutualFundSearchModel>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(@NonNull holder: MutualFundHolder, position: Int) {
        holder.bind(items.get(position))
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MutualFundHolder {
        val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.stock_strip_item, parent, false)
        return MutualFundHolder(view)
    }

    /**
     * Replaces the whole contents, so an empty list clears the rows; every visible row is rebound.
     */
    fun replaceItems(list: ArrayList<MutualFundSearchModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class MutualFundHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.text_name)
        val imageView: ImageView = itemView.findViewById(R.id.image)
        private val imageLayout: RelativeLayout = itemView.findViewById(R.id.rl_image)

        @SuppressLint("SetTextI18n")
        fun bind(model: MutualFundSearchModel) {
            // Cleared first because holders are recycled; otherwise a row last used for a selected
            // fund would stay lit.
            imageView.isSelected = false
            nameText.text = model.schemeName
            // selected must be non-null when a row is bound; a null value throws
            // NullPointerException here.
            if (model.selected!!) imageView.isSelected = true
            imageLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Stored on the model so later rebinds keep the row lit; this adapter sets the
                    // flag only to true.
                    model?.selected = true
                    imageView.isSelected = true
                    itemClickListener.invoke(model)
                }
            })
        }

    }

    init {
        this.itemClickListener = mListener
    }
}
