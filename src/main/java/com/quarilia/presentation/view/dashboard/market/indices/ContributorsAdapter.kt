/*
 * Feeds a RecyclerView with contributor rows from an internal list. Callers append to it with
 * addItems and empty it with clear, and each change redraws the whole list. Without showAll at
 * most ten rows are shown, and onBindViewHolder hides the divider under the last visible row. Each
 * holder finds its views once when it is built and routes taps through its current adapter
 * position to notifyItemClicked, which hands the model to listener.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quarilia.R
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils

class ContributorsAdapter(
    private val mContext: Context,
    val listener: (IndicesContributorsModel) -> Unit,
    private val showAll: Boolean

) : RecyclerView.Adapter<ContributorsAdapter.ContributorViewHolder>() {

    /**
     * May hold more entries than getItemCount reports, so entries beyond the cap are never bound.
     */
    private val items = arrayListOf<IndicesContributorsModel>()


    // Shows at most 10 rows unless showAll is set
    override fun getItemCount(): Int {
        // For example, 15 items give 15 rows with showAll and 10 without, while 4 items give 4
        // rows either way.
        return if (items.size <= 10){
            items.size
        } else {
            if (showAll) {
                items.size
            } else {
                10
            }
        }
    }

    fun clear(){
        items.clear()
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ContributorViewHolder, position: Int) {
        holder.bind(items[position],mContext)

        // No divider after the last visible row
        if (position == items.size - 1 || (position == 9 && !showAll)) {
            // Position 9 is the tenth and final bound row under the cap. The !! throws if the
            // layout lacks view_divider.
            holder.divider!!.setVisibility(View.GONE);
        } else {
            holder.divider!!.setVisibility(View.VISIBLE);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ContributorViewHolder(inflater, parent)
    }

    fun addItems(list: List<IndicesContributorsModel>) {
        items.addAll(list)
        notifyDataSetChanged()
    }


    inner class ContributorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.contributors_item_linear, parent, false)
        ) {


        private var nameTextView: TextView? = null
        private var priceTextView: TextView? = null
        private var percentTextView: TextView? = null
        private val sectorTextView: TextView?
        private val logoImage : ImageView

        val divider : View?

        init {

            nameTextView = itemView.findViewById<TextView>(R.id.text_contributor_name)
            priceTextView = itemView.findViewById<TextView>(R.id.text_contributor_price)
            percentTextView = itemView.findViewById<TextView>(R.id.text_constituents)
            sectorTextView = itemView.findViewById<TextView>(R.id.text_sector)
            divider = itemView.findViewById(R.id.view_divider)
            logoImage = itemView.findViewById(R.id.image_logo_background)

            itemView.setOnClickListener {
                // Taps made while the holder has no valid adapter position are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemClicked(adapterPosition)
                }
            }
        }

        fun bind(indicesContributorsModel: IndicesContributorsModel,context:Context) {


            Glide.with(context).load(indicesContributorsModel.logoUrl).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_avatar_1).into(logoImage)
            logoImage.setClipToOutline(true)

            // A null changePercent is treated as 0.0, so it gets the gain colors and drawable.
            if((indicesContributorsModel.changePercent?:0.0) < 0){
                percentTextView?.let { TextViewUtils.setPriceLossColors(it) }
                nameTextView?.let { TextViewUtils.setPriceLossAlertDrawable(it) }
            }else{
                percentTextView?.let { TextViewUtils.setPriceGainColors(it) }
                nameTextView?.let { TextViewUtils.setPriceGainAlertDrawable(it) }
            }
            // Both volume and changePercent are converted with toString before formatting, so a
            // null value reaches formatRupeesOrZero as the text "null".
            percentTextView?.text =  NumberFormatUtils.formatRupeesOrZero(indicesContributorsModel.volume.toString()) +" (" + NumberFormatUtils.formatRupeesOrZero(indicesContributorsModel.changePercent.toString()) +"%)"
            priceTextView?.text = NumberFormatUtils.formatRupeesOrZero(indicesContributorsModel.price.toString())
            nameTextView?.text = indicesContributorsModel.name

            // Setting null clears sector text left from this holder's previous row.
            if (indicesContributorsModel.sector != null) {
                sectorTextView?.text = indicesContributorsModel.sector
            } else {
                sectorTextView?.text = null
            }

        }

    }


    private fun notifyItemClicked(position: Int) {
        // The whole list is redrawn after the listener runs.
        listener(items[position])
        notifyDataSetChanged()
    }
}
