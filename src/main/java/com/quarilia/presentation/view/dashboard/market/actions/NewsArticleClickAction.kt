/*
 * Serves as a function value that opens a news article for the NewsCategoryDataModel passed in.
 * Each call builds a fresh Bundle and hands it to the fragment's navigator.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class NewsArticleClickAction(
    private val model: NewsListModelBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : (NewsCategoryDataModel) -> Unit {
    override fun invoke(newsArticle: NewsCategoryDataModel) {
        openArticle(newsArticle)
    }

    private fun openArticle(data: NewsCategoryDataModel) {
        val bundle = Bundle()
        bundle.putString("article_id", data.viewCount.toString())
        // The theme name is looked up on the fragment at click time, so the article screen
        // receives the current theme.
        bundle.putString("theme", MarketTabFragment.getThemeNameStatic(builder.fragment))
        builder.fragment.getNavigator().openArticle(builder.fragment.context, bundle)
    }
}
