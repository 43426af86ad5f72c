/*
 * Shows at most five stock or index rows, each with a logo, a name, a STOCK or INDEX label, a
 * value, a net change and a percent change. The nested category object of each SectionModel
 * carries the figures. The sign of the net change picks red or green colors and the arrow. The
 * rows come from updateItems, which replaces the list and rebinds everything. Taps reach only the
 * handler set through setOnItemClick.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.investments.SectionModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioStockAdapter(
    mContext: Context,
    private val mListener: (SectionModel, View) -> Unit
) :
    RecyclerView.Adapter<PortfolioStockAdapter.ViewHolder>(), KoinComponent {
    private val appContext = mContext
    /**
     * Read by the inner ViewHolder as the Glide context for each bind, so assigning a new context
     * affects every row bound after that.
     */
    var currentContext = mContext
    private var items: MutableList<SectionModel> = ArrayList<SectionModel>()
    /**
     * Stays null until setOnItemClick is called, and taps before then do nothing.
     */
    private var onItemClick: ((item: SectionModel) -> Unit)? = null
    private val preferenceHelper: PreferenceHelper by inject<PreferenceHelper>()


    override fun getItemCount(): Int {
        // Caps the list at five rows, so eight entries show five.
        return if (items.size <= 5) items.size else 5
    }

    fun setOnItemClick(it: (item: SectionModel) -> Unit) {
        onItemClick = it
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
           onItemClick?.let { it(items[position]) }
        }
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View =
            layoutInflater.inflate(R.layout.watchlist_adapter_demo_linear, parent, false)
        return ViewHolder(view)
    }

    fun updateItems(list: List<SectionModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Declared inner so that bind can reach the adapter's currentContext.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Although this is nullable, bind dereferences it with !!, so the row layout must contain
         * image_logo_background.
         */
        private var circularImageView: ImageView? = itemView.findViewById(R.id.image_logo_background)
        private var textStockName: TextView = itemView.findViewById(R.id.textStockName)
        private var textStockType: TextView = itemView.findViewById(R.id.textStockType)
        private var ivGrowthLossArrow: ImageView? = itemView.findViewById(R.id.ivUpDownArrow)
        private var tvStockCategory: TextView = itemView.findViewById(R.id.textStockCategory)
        private var tvStockValue: TextView = itemView.findViewById(R.id.textStockValue)
        private var textNetChange: TextView = itemView.findViewById(R.id.text_net_change)
        private var textPercentChange: TextView = itemView.findViewById(R.id.text_percent_change)


        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: SectionModel) {

            // The model's title field is what Glide loads as the logo source.
            Glide.with(currentContext)
                .asDrawable()
                .load(portfolioModel.title)
                .into(circularImageView!!)

            // Clips the drawn logo to the view's outline, so the image takes the shape of the
            // view's background.
            circularImageView!!.clipToOutline = true

            val portfolioTotal = portfolioModel.category

            // The sign is tested on the string form. A rating of "-0.5" gets the loss style, and a
            // missing category turns into the text "null", which gets the gain style.
            if (portfolioTotal?.rating.toString().startsWith("-")) {
                TextViewUtils.setPriceLossColors(textNetChange)
                ivGrowthLossArrow?.setImageResource(R.drawable.ic_red_arrow)
                TextViewUtils.setPriceLossColors(textPercentChange)
            } else {
                TextViewUtils.setPriceGainColors(textNetChange)
                ivGrowthLossArrow?.setImageResource(R.drawable.ic_green_arrow)
                TextViewUtils.setPriceGainColors(textPercentChange)
            }

            // Any subtitle containing INDEX, such as "NSE INDEX", is labeled INDEX. Every other
            // subtitle, including null, which becomes "null", is labeled STOCK.
            if (portfolioModel.subtitle.toString().contains("INDEX")) {
                tvStockCategory.setText("INDEX")
            } else {
                tvStockCategory.setText("STOCK")
            }

            // In the category object, category is the name, risk the value, rating the net change
            // and sector the percent change; each missing figure is shown as "0.00".
            textStockName.text = portfolioTotal?.category
            tvStockValue.text =
                NumberFormatUtils.formatRupeesOrZero(portfolioTotal?.risk ?: "0.00")
            textNetChange.text =
                NumberFormatUtils.formatRupeesOrZero(portfolioTotal?.rating ?: "0.00")
            // The percent change is wrapped in brackets, so a sector of "1.5" shows as "(" + its
            // formatted value + "%)".
            textPercentChange.text =
                "(" + NumberFormatUtils.formatRupeesOrZero(
                    portfolioTotal?.sector ?: "0.00"
                ) + "%)"
        }
    }
}
