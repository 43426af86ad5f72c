/*
 * Routes a tap on the market news control to MarketTabFragment.onNewsCategoryClicked with the
 * MARKET_NEWS category name, leaving navigation to that shared handler.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder
import com.quarilia.presentation.view.dashboard.news2.NewsCategory

class MarketNewsClickListener(
    private val model: NewsListModelBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MarketTabFragment.onNewsCategoryClicked(builder.fragment, NewsCategory.MARKET_NEWS.toString())
    }
}
