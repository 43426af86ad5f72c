/*
 * Runs as a callback for a news item and calls the navigator's openArticle with a Bundle built
 * from the article's fields and the fragment's theme name. It has no share step of its own.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class ArticleShareHandler(
    private val newsListModelBuilder: NewsListModelBuilder,
    private val builder: HomeSectionsBuilder
) : Function1<NewsCategoryDataModel, Unit> {
    override fun invoke(article: NewsCategoryDataModel) {
        val data = Bundle()
        // Each value goes through toString, so a missing field arrives as "null" rather than being
        // left out.
        data.putString("article_id", article.viewCount.toString())
        data.putString("article_title", article.title.toString())
        data.putString("share_link", article.description.toString())
        data.putString("section", article.type.toString())
        data.putString("theme", builder.fragment.themeName)
        getNavigator(builder.fragment).openArticle(builder.fragment.context, data)
    }
}
