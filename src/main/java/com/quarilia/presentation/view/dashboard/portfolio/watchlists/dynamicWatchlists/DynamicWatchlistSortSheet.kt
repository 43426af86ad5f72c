/*
 * Shows a bottom sheet for choosing how a dynamic watchlist is sorted: by company name, day change
 * or current price. newInstance copies in the listener, which columns are active and each column's
 * direction. onViewCreated hooks both the label and the row container of every column to onClick,
 * then draws the arrow icons from those flags. A tap reports a direction code with a column key,
 * then hands the sheet itself to onSheetShown. The sheet never changes its own flags, so any new
 * state has to come from the caller.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class DynamicWatchlistSortSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Cleared in onDetach. Every call through it is null-safe, so taps after detach report
     * nothing.
     */
    private var sortListener: ObjectDialogListener?= null
    /**
     * Direction flags, one per column. onClick reads them to pick code 1 when true or code 2 when
     * false.
     */
    private var nameAscending = true
    private var changeAscending = true
    private var priceAscending = true
    /**
     * Active flags decide whether a column's icon is blue or grey. More than one may be true,
     * since newInstance does not check them against each other.
     */
    private var nameSortActive = false
    private var changeSortActive = false
    private var priceSortActive = false

    companion object SortSheetFactory {
        fun newInstance(nameSortActive:Boolean, changeSortActive:Boolean, priceSortActive:Boolean,nameAscending:Boolean, changeAscending:Boolean, priceAscending:Boolean, listener: ObjectDialogListener): DynamicWatchlistSortSheet {
            val sheet = DynamicWatchlistSortSheet()
            sheet.sortListener = listener
            sheet.nameAscending = nameAscending
            sheet.changeAscending = changeAscending
            sheet.priceAscending = priceAscending
            sheet.nameSortActive = nameSortActive
            sheet.changeSortActive = changeSortActive
            sheet.priceSortActive = priceSortActive
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the second bottom sheet theme, unlike the chart range sheet. It must run in
        // onCreate, before the dialog exists. The next line recolors the host activity's status
        // bar.
        setStyle(STYLE_NORMAL,R.style.AppBottomSheetDialogTheme2)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dynamic_watchlist_stocks_sort_bottom,container,false)
    }

    override fun onDetach() {
        sortListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(ViewIds.TEXT_COMPANY).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ViewIds.TEXT_DAYCHANGE).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ViewIds.TEXT_CURRENTPRICE).setOnClickListener(this)
        view.findViewById<RelativeLayout>(ViewIds.RL_COMPANY).setOnClickListener(this)
        view.findViewById<RelativeLayout>(ViewIds.RL_DAYCHANGE).setOnClickListener(this)
        view.findViewById<RelativeLayout>(ViewIds.RL_CURRENTPRICE).setOnClickListener(this)

        // updateSortIcons calls requireView, so it needs the inflated view and must run after
        // super.onViewCreated, not earlier in the lifecycle.
        updateSortIcons()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The row and its text both lead here, so a tap anywhere on the row gives the same
            // result. Example: nameAscending true sends (1, "NAME"); false sends (2, "NAME").
            R.id.rl_sort_company, R.id.text_sort_company->{
                if (nameAscending)
                    sortListener?.onObjectSelected(1, "NAME")
                else
                    sortListener?.onObjectSelected(2, "NAME")

                sortListener?.onSheetShown(this)
            }
            R.id.rl_sort_day_change, R.id.text_sort_day_change->{
                if (changeAscending)
                    sortListener?.onObjectSelected(1, "CHANGE")
                else
                    sortListener?.onObjectSelected(2, "CHANGE")

                sortListener?.onSheetShown(this)
            }
            R.id.rl_sort_current_price, R.id.text_sort_current_price->{
                if (priceAscending)
                    sortListener?.onObjectSelected(1, "PRICE")
                else
                    sortListener?.onObjectSelected(2, "PRICE")

                sortListener?.onSheetShown(this)
            }
        }
    }

    /**
     * Draws each column from its two flags. Inactive gives the grey arrows, active and ascending
     * gives the blue icon with the top arrow highlighted, and active and descending gives the blue
     * down arrow. Only the company column also changes its label. For example, active with
     * nameAscending false shows "Company (A-Z)" with the down icon, and inactive resets the label
     * to "Company (A-Z)".
     */
    private fun updateSortIcons(){
        if (nameSortActive) {
            if (nameAscending) {
                requireView().findViewById<AppCompatTextView>(ViewIds.TEXT_COMPANY).text = "Company (Z-A)"
                requireView().findViewById<AppCompatImageView>(ViewIds.IMG_COMPANY).setImageResource(R.drawable.ic_arrows_up_down_blue_top)
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.TEXT_COMPANY).text = "Company (A-Z)"
                requireView().findViewById<AppCompatImageView>(ViewIds.IMG_COMPANY).setImageResource(R.drawable.ic_arrows_blue_down)
            }
        }else {
            requireView().findViewById<AppCompatTextView>(ViewIds.TEXT_COMPANY).text = "Company (A-Z)"
            requireView().findViewById<AppCompatImageView>(ViewIds.IMG_COMPANY).setImageResource(R.drawable.ic_arrows_grey)
        }

        if (changeSortActive) {
            if (changeAscending) {
                requireView().findViewById<AppCompatImageView>(ViewIds.IMG_DAYCHANGE).setImageResource(R.drawable.ic_arrows_up_down_blue_top)
            } else {
                requireView().findViewById<AppCompatImageView>(ViewIds.IMG_DAYCHANGE).setImageResource(R.drawable.ic_arrows_blue_down)
            }
        }else
            requireView().findViewById<AppCompatImageView>(ViewIds.IMG_DAYCHANGE).setImageResource(R.drawable.ic_arrows_grey)

        if (priceSortActive) {
            if (priceAscending) {
                requireView().findViewById<AppCompatImageView>(ViewIds.IMG_CURRENTPRICE).setImageResource(R.drawable.ic_arrows_up_down_blue_top)
            } else {
                requireView().findViewById<AppCompatImageView>(ViewIds.IMG_CURRENTPRICE).setImageResource(R.drawable.ic_arrows_blue_down)
            }
        }else
            requireView().findViewById<AppCompatImageView>(ViewIds.IMG_CURRENTPRICE).setImageResource(R.drawable.ic_arrows_grey)
    }

}
