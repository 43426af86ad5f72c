/*
 * Binds one shareholder row in the innermost level of the nested holdings list: GenericListAdapter
 * hands bind a ShareHoldersItemModel and its inflated row, and bind fills the description, share
 * count and percentage views.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings

import android.view.View
import android.widget.TextView
import com.quarilia.R
import com.quarilia.presentation.view.stocks.details.shareHoldings.adapters.GenericListAdapter
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldersItemModel
import com.quarilia.presentation.view.utils.NumberFormatUtils

class ShareHoldersHeaderBinder : GenericListAdapter.ItemBinder<ShareHoldersItemModel> {
    override fun bind(item: ShareHoldersItemModel, view: View) {
        val discription = view.findViewById<TextView>(R.id.text_category_name)
        val num_of_shares = view.findViewById<TextView>(R.id.text_no_of_shares)
        val percentage = view.findViewById<TextView>(R.id.text_percent)
        discription.text = item.description
        // The share count is converted to a string before formatting. The percentage on the next
        // line is shown exactly as given, with no "%" appended.
        num_of_shares.text = NumberFormatUtils.formatRupeeWholeStrict(item.noOfShares.toString())
        percentage.text = item.percentage
    }
}
