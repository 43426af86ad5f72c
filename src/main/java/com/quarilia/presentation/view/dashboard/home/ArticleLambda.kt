/*
 * Turns a tapped news item into an article screen: invoking it with a NewsCategoryDataModel
 * forwards to openArticle, which packs the item's fields and the home fragment's theme name into a
 * Bundle and hands it to the navigator. Only builder is kept; the other constructor arguments are
 * never read.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

internal class ArticleLambda(private val bannerViewModel: NewsListModelBuilder, entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController): Function1<NewsCategoryDataModel, Unit>{
    override fun invoke(p1: NewsCategoryDataModel) {
        openArticle(p1)
    }
    fun openArticle(item: NewsCategoryDataModel) {
        val bundle: Bundle = Bundle()
        // The item's view count, title, description and type are each stored as strings under the
        // article_id, article_title, share_link and section keys, so the article screen reads them
        // back under those names.
        bundle.putString("article_id", item.viewCount.toString())
        bundle.putString("article_title", item.title.toString())
        bundle.putString("share_link", item.description.toString())
        bundle.putString("section", item.type.toString())
        bundle.putString("theme", builder.fragment.themeName)
        getNavigator(builder.fragment)
            .openArticle(context = builder.fragment.context, bundle)
    }
}
