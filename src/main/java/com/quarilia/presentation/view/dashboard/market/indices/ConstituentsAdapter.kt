/*
 * Feeds a RecyclerView from an internal list of constituent models that callers fill with addItems
 * and empty with clear, and each change redraws the whole list. Unless showAll is set, only the
 * first ten items are shown, and onBindViewHolder hides the divider on the last visible row. Each
 * view holder looks up its views once when it is created. A tap sends the holder's current
 * position to notifyItemClicked, which passes that row's model to mListener.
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

class ConstituentsAdapter(
    private val mContext: Context,
    val mListener: (IndicesConstituentsModel) -> Unit,
    private val showAll: Boolean

) : RecyclerView.Adapter<ConstituentsAdapter.ConstituentViewHolder>() {

    /**
     * Can hold more entries than getItemCount reports, so entries past the cap are never bound.
     */
    private val items = arrayListOf<IndicesConstituentsModel>()


    // Shows at most 10 rows unless showAll is set
    override fun getItemCount(): Int {
        // For example, 25 items give 25 rows with showAll and 10 without, while 7 items give 7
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


    override fun onBindViewHolder(holder: ConstituentViewHolder, position: Int) {
        holder.bind(items[position],mContext)

        // No divider after the last visible row
        if (position == items.size - 1 || (position == 9 && !showAll)) {
            // When the cap applies, position 9 is the tenth and last bound row. The !! throws if
            // the inflated layout has no view_divider.
            holder.divider!!.setVisibility(View.GONE);
        } else {
            holder.divider!!.setVisibility(View.VISIBLE);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstituentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ConstituentViewHolder(inflater, parent)
    }

    fun addItems(list: List<IndicesConstituentsModel>) {
        items.addAll(list)
        notifyDataSetChanged()
    }


    inner class ConstituentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.constituents_item_linear, parent, false)
        ) {


        private var nameTextView: TextView? = null
        private var priceTextView: TextView? = null
        private var percentTextView: TextView? = null
        private var volumeTextView: TextView? = null
        private val sectorTextView: TextView?
        private val logoImage : ImageView

        val divider : View?

        init {

            nameTextView = itemView.findViewById<TextView>(R.id.text_constituents_name)
            priceTextView = itemView.findViewById<TextView>(R.id.text_constituents_price)
            percentTextView = itemView.findViewById<TextView>(R.id.text_constituents)
            volumeTextView = itemView.findViewById<TextView>(R.id.text_volume)
            sectorTextView = itemView.findViewById<TextView>(R.id.text_sector)
            divider = itemView.findViewById(R.id.view_divider)
            logoImage = itemView.findViewById(R.id.image_logo_background)

            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder's item is being removed or the
                // list is being refreshed, so such taps are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemClicked(adapterPosition)
                }
            }
        }

        fun bind(indicesConstituentsModel: IndicesConstituentsModel,context:Context) {

            Glide.with(context).load(indicesConstituentsModel.logoUrl).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_avatar_1).into(logoImage)
            logoImage.setClipToOutline(true)


            // A missing changePercent counts as 0.0, so it gets the gain styling.
            if((indicesConstituentsModel.changePercent?:0.0) < 0){
                percentTextView?.let { TextViewUtils.setPriceLossColors(it) }
                nameTextView?.let { TextViewUtils.setPriceLossAlertDrawable(it) }
            }else{
                percentTextView?.let { TextViewUtils.setPriceGainColors(it) }
                nameTextView?.let { TextViewUtils.setPriceGainAlertDrawable(it) }

            }

            // The volume goes through toString first, so a null volume reaches formatRupeesOrZero
            // as the text "null". The nullable percent is passed to formatNumberUs directly.
            percentTextView?.text =  NumberFormatUtils.formatRupeesOrZero(indicesConstituentsModel.volume.toString()) +" (" + NumberFormatUtils.formatNumberUs(indicesConstituentsModel.changePercent)  +"%)"

            nameTextView?.text = indicesConstituentsModel.name
            priceTextView?.text = NumberFormatUtils.formatRupeesOrZero(indicesConstituentsModel.price.toString())

            // toLong truncates the fraction. When marketValue is null the text becomes null, which
            // clears any value left on a recycled holder.
            val volume1 = indicesConstituentsModel.marketValue?.toLong()
            val formatted = volume1?.let { NumberFormatUtils.formatShortDecimal(it) }
            volumeTextView?.text = formatted

            // The null branch clears sector text left over from the row this holder showed before.
            if (indicesConstituentsModel.sector != null) {
                sectorTextView?.text = indicesConstituentsModel.sector
            } else {
                sectorTextView?.text = null
            }

        }

    }


    private fun notifyItemClicked(position: Int) {
        // The position comes from the holder's click handler, which has already checked it against
        // NO_POSITION.
        mListener(items[position])
        notifyDataSetChanged()
    }
}
