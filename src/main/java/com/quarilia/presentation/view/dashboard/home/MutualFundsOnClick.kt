/*
 * Click listener that opens the view-all list for stocks and funds with From set to MutualFunds,
 * using the fragment's context.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import androidx.core.os.bundleOf
import com.quarilia.presentation.view.dashboard.home.models.HomePortfolioMutualFundModelBuilder

class MutualFundsOnClick(
    val card: HomePortfolioMutualFundModelBuilder,private val builder: HomeSectionsBuilder): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = bundleOf("From" to "MutualFunds")
        getNavigator(builder.fragment).openViewAllStocksMfs(
            builder.fragment.context, bundle
        )
    }

}
