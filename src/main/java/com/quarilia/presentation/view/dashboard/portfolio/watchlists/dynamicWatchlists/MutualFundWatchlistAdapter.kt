/*
 * Shows mutual fund watchlist entries in a RecyclerView, one row per DynamicWatchlistDataModel,
 * and passes the tapped row's model to the function given to the constructor. setItems replaces
 * the whole list. setSelectedPeriod chooses which figure every row shows: the 1Y, 3Y or 5Y return,
 * or the NAV with its change. Both calls redraw every row. onBindViewHolder sets the tap handler
 * and the last-row divider state, then hands the content to the holder's bind. Because the holder
 * is an inner class, bind reads selectedPeriod and viewContext straight from the adapter.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import org.koin.core.KoinComponent
import org.koin.core.inject

class MutualFundWatchlistAdapter(
    mContext: Context,
    mListener: (model: DynamicWatchlistDataModel) -> Unit,
) : RecyclerView.Adapter<MutualFundWatchlistAdapter.MutualFundViewHolder>(), KoinComponent {

    /**
     * Starts at "3Y Return". bind only reacts to the four exact strings that setSelectedPeriod
     * accepts.
     */
    private var selectedPeriod = "3Y Return"
    val clickListener = mListener
    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Owned by the adapter. setItems copies the elements in, so later changes to the caller's list
     * do not show until setItems is called again.
     */
    private var items: MutableList<DynamicWatchlistDataModel> = ArrayList()
    /**
     * Used by bind for Glide logo loads and for looking up the arrow drawables.
     */
    var viewContext = mContext

    val appContext = mContext

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MutualFundViewHolder, position: Int) {
        // Set again on every bind because holders are recycled. The lambda captures the position
        // passed to this bind.
        holder.itemView.setOnClickListener {
            clickListener(items[position])
        }

        // Only the last row hides its divider and shows the spacer view. For example, with 5 items
        // only position 4 does. Both branches set both views, so a recycled holder never keeps the
        // previous row's state.
        if (position == items.size - 1){
            holder.view_bottom_divider.visibility = View.GONE
            holder.view_dummy.visibility = View.VISIBLE
        }
        else{
            holder.view_bottom_divider.visibility = View.VISIBLE
            holder.view_dummy.visibility = View.GONE
        }
        holder.bind(items[position])
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MutualFundViewHolder =
        MutualFundViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_dynamic_watchlist_mf, parent, false)
        )

    /**
     * Clears the list and then adds the new items; an empty list gives zero rows.
     * notifyDataSetChanged rebinds every visible row.
     */
    fun setItems(items: List<DynamicWatchlistDataModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class MutualFundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView = itemView.findViewById(R.id.textStockName)
        private val largeCapText: TextView = itemView.findViewById(R.id.textLargeCap)
        private val equityText: TextView = itemView.findViewById(R.id.textEquity)
        private val starText: TextView = itemView.findViewById(R.id.textStar)
        private val starIcon: AppCompatImageView = itemView.findViewById(R.id.ic_star)
        private val starCategoryIcon: AppCompatImageView =
            itemView.findViewById(R.id.ic_star_category)
        private val logoBackground: ImageView = itemView.findViewById(R.id.image_logo_background)

        private val navChangeText: TextView = itemView.findViewById(R.id.text_change_in_nav)
        private val navPercentText: TextView = itemView.findViewById(R.id.percent_nav)
        private val navPercentChangeText: TextView =
            itemView.findViewById(R.id.text_percent_change_nav)
        private val navArrowIcon: ImageView = itemView.findViewById(R.id.ivUpDownArrow_nav)
        /**
         * Kept public and mutable because onBindViewHolder toggles these two views directly.
         */
        var view_dummy: View = itemView.findViewById(R.id.view_dummy)
        var view_bottom_divider: View = itemView.findViewById(R.id.bottom_divider_dynamic_mf)

        @SuppressLint("SetTextI18n")
        fun bind(item: DynamicWatchlistDataModel) {

            // Glide loads the logo asynchronously into the image view. clipToOutline then trims
            // the image to the outline of the view's background.
            Glide.with(viewContext).asDrawable().load(item.logoUrl).into(logoBackground)
            logoBackground.clipToOutline = true

            nameText.text = item.schemeName
            largeCapText.text = item.largeCap
            equityText.text = item.equity

            // The whole returns and NAV block runs only when three_year_returns is non-null, even
            // in 1Y, 5Y or Nav mode. Otherwise the figure is cleared and the change views hidden.
            if(item.three_year_returns != null)
            {
                when(selectedPeriod)
                {
                    "1Y Return" -> {
                        // Return modes show the return string with a percent sign appended, so
                        // 12.4 reads as 12.4%. They also hide both change views, which Nav mode
                        // may have made visible on this recycled holder.
                        navPercentText.text = item.one_year_returns+"%"
                        ViewUtils.makeViewsGone(navPercentChangeText)
                        ViewUtils.makeViewsGone(navChangeText)
                    }
                    "3Y Return" -> {
                        navPercentText.text = item.three_year_returns+"%"
                        ViewUtils.makeViewsGone(navPercentChangeText)
                        ViewUtils.makeViewsGone(navChangeText)
                    }
                    "5Y Return" -> {
                        navPercentText.text = item.five_year_returns+"%"
                        ViewUtils.makeViewsGone(navPercentChangeText)
                        ViewUtils.makeViewsGone(navChangeText)
                    }
                    "Nav" -> {
                        // Nav mode shows the NAV change, the percent change in parentheses with
                        // "0.00" used when the percent is null, and the NAV to three decimals. It
                        // makes both change views visible.
                        navChangeText.text = NumberFormatUtils.formatRupees(item.nav_change.toString())
                        navPercentChangeText.text = "("+NumberFormatUtils.formatRupees(item.nav_change_percent ?: "0.00")+")"
                        navPercentText.text = NumberFormatUtils.formatAmountWithThreeDecimals(item.nav.toString())
                        ViewUtils.makeViewsVisible(navChangeText)
                        ViewUtils.makeViewsVisible(navPercentChangeText)

                        // nav_change must be non-null and numeric here, or this line throws. A
                        // negative value such as -1.5 gets loss colours and a red arrow at the end
                        // of the percent text. Zero or a positive value gets gain colours and a
                        // green arrow.
                        if(item.nav_change!!.toDouble() < 0){
                            navChangeText.setPriceLossColors()
                            val icRedArrow = ContextCompat.getDrawable(viewContext, R.drawable.ic_red_arrow)
                            navPercentChangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, icRedArrow, null)
                            navPercentChangeText.setPriceLossColors()
                        }
                        else{
                            navChangeText.setPriceGainColors()
                            navPercentChangeText.setPriceGainColors()
                            val icGreenArrow = ContextCompat.getDrawable(viewContext, R.drawable.ic_green_arrow)
                            navPercentChangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, icGreenArrow, null)
                        }
                    }
                }
            }
            else
            {
                navPercentText.text = ""
                ViewUtils.makeViewsGone(navPercentChangeText)
                ViewUtils.makeViewsGone(navChangeText)
            }

            // Star rating logic
            if (!item.stars.equals(null)) {
                // The star text and both star icons are shown together when stars is non-null, and
                // all three are hidden otherwise.
                starText.text = item.stars
                ViewUtils.makeViewsVisible(starText)
                ViewUtils.makeViewsVisible(starIcon)
                ViewUtils.makeViewsVisible(starCategoryIcon)
            } else {
                ViewUtils.makeViewsGone(starText)
                ViewUtils.makeViewsGone(starIcon)
                ViewUtils.makeViewsGone(starCategoryIcon)
            }
        }
    }

    /**
     * Accepts only the four exact period strings. Any other value keeps the current period but
     * still redraws every row.
     */
    fun setSelectedPeriod(period: String) {
        when(period)
        {
            "1Y Return" -> selectedPeriod = "1Y Return"
            "3Y Return" -> selectedPeriod = "3Y Return"
            "5Y Return" -> selectedPeriod = "5Y Return"
            "Nav" -> selectedPeriod = "Nav"
        }

        // Notify the dataset changed
        notifyDataSetChanged()
    }
}
