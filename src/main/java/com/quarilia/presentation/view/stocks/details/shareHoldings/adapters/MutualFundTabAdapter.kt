/*
 * Drives a row of category tabs. updateItems fills the list, and onBindViewHolder styles each tab
 * as selected or unselected. A click stores the new index and rebinds every row. Binding the
 * selected row also passes its model to the caller's listener, so the caller learns the current
 * tab through binding rather than directly from the click.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsTrendDetailModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.setTextColorIfTextView
import org.koin.core.KoinComponent
import org.koin.core.inject

class MutualFundTabAdapter(mContext: Context, mListener: (ShareHoldingsTrendDetailModel) -> Unit) :
    RecyclerView.Adapter<MutualFundTabAdapter.TabViewHolder>(), KoinComponent {

    private val context: Context = mContext
    private val listener: (ShareHoldingsTrendDetailModel) -> Unit = mListener
    private var appContext: Context = mContext
    /**
     * Koin resolves PreferenceHelper lazily, on the first getPreferenceHelper call, and reuses
     * that instance afterwards.
     */
    private val preferenceLazy: Lazy<PreferenceHelper> = inject()

    inner class TabViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.trend_tab_item, parent, false)) {
        val tabText: TextView? = itemView.findViewById(R.id.rd_tab)
        val container: RelativeLayout? = itemView.findViewById(R.id.category)
        fun bind(
            context: Context, marketMutualFundModel: ShareHoldingsTrendDetailModel
        ) {
            this.tabText?.text = marketMutualFundModel.categoryName?.getDisplayLabel()
        }
    }

    private var items = ArrayList<ShareHoldingsTrendDetailModel>()
    /**
     * Starts at 0, so the first tab is selected and reported to the listener the first time it is
     * bound.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TabViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(context, items[position])
        // Both branches set the font, size and background, so a recycled holder drops the look of
        // the row it showed before.
        if (selectedPosition == position) {
            // Runs on every bind of the selected row, including rebinds after updateItems or a
            // click, so the listener can be called more than once for the same tab.
            listener(items[position])
            // The three known themes all apply the same bold style and colour here. Any other
            // theme name skips the style and colour but still gets the font, size and background
            // below.
            if (getPreferenceHelper().getThemeName() == "DarkTheme") {
                holder.tabText?.setTextAppearance(context, R.style.MontserratBold)
                holder.tabText?.setTextColorIfTextView(R.color.colorGradientEndDark)
            }else if (getPreferenceHelper().getThemeName() == "LightTheme") {
                holder.tabText?.setTextAppearance(context, R.style.MontserratBold)
                holder.tabText?.setTextColorIfTextView(R.color.colorGradientEndDark)
            }else if (getPreferenceHelper().getThemeName() == "GameTheme") {
                holder.tabText?.setTextAppearance(context, R.style.MontserratBold)
                holder.tabText?.setTextColorIfTextView(R.color.colorGradientEndDark)
            }
            val typeface = ResourcesCompat.getFont(appContext, R.font.montserrat_bold)
            holder.tabText?.typeface = typeface
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            holder.tabText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                appContext.resources.getDimension(R.dimen.text_size_xsmall))
            holder.container?.background =
                ContextCompat.getDrawable(appContext, R.drawable.white_all_rounded_corner_shape)
        } else {
            // Only LightTheme sets a text colour for unselected tabs; the other themes keep the
            // colour that comes from the style.
            if (getPreferenceHelper().getThemeName() == "DarkTheme") {
                holder.tabText?.setTextAppearance(context, R.style.MontserratRegular)
            }else if (getPreferenceHelper().getThemeName() == "LightTheme") {
                holder.tabText?.setTextAppearance(context, R.style.MontserratRegular)
                holder.tabText?.setTextColorIfTextView(R.color.montserrat_bold)
            }else if (getPreferenceHelper().getThemeName() == "GameTheme") {
                holder.tabText?.setTextAppearance(context, R.style.MontserratRegular)
            }
            val typeface = ResourcesCompat.getFont(appContext, R.font.montserrat_semibold)
            holder.tabText?.typeface = typeface
            holder.tabText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                appContext.resources.getDimension(R.dimen.text_size_xsmall))
            holder.container?.background =
                ContextCompat.getDrawable(appContext, R.drawable.transparent_drawable)
        }
        // setSelectedPosition must run before notifyDataSetChanged so the rebind sees the new
        // index. For example, tapping index 2 restyles index 0 as unselected and reports item 2 to
        // the listener.
        holder.itemView.setOnClickListener {
            setSelectedPosition(position)
            notifyDataSetChanged()
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Replaces the content without resetting selectedPosition, so the same index stays selected
     * after the swap.
     */
    fun updateItems(lists: ArrayList<ShareHoldingsTrendDetailModel>) {
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }

    // Shortens the category names coming from the data into tab labels.
    private fun String.getDisplayLabel(): CharSequence? {
        // Matching is exact and case-sensitive: "Public Shareholding" becomes "Public", and any
        // unlisted name is shown unchanged.
        return when (this) {
            "Promoter & Promoter Group Shareholding" -> "Promoter"
            "Public Shareholding" -> "Public"
            "MutualFund/Insurance" -> "Mutual Fund/Insurance"
            "Non Promoter - Non Public shareholder" -> "Non-Promoter"
            else -> {this}
        }
    }

    fun getPreferenceHelper(): PreferenceHelper {
        return preferenceLazy.value
    }

}
