/*
 * Opens a news article for a tapped item by filling a Bundle with its author, id, title, share
 * link, section and the fragment's current theme. The navigator then receives that Bundle, and
 * invoke only forwards to openNewsArticle.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

internal class AuthorNewsArticleOpenerFourth (private val view: RecyclerView, private val fragment: PracticeFragment) :
    Function1<NewsCategoryDataModel, Unit>
 {
    override fun invoke(data: NewsCategoryDataModel) {
        openNewsArticle(data)
    }

    fun openNewsArticle(data: NewsCategoryDataModel) {
        // The Bundle is rebuilt on every tap. The theme is read from the fragment at that moment,
        // so a theme change between taps is reflected.
        val bundle = Bundle()
        bundle.putString("author_name", data.subtitle.toString())
        bundle.putString("article_id", data.viewCount.toString())
        bundle.putString("article_title", data.title.toString())
        bundle.putString(
            "share_link",
            data.description.toString()
        )
        bundle.putString("section", data.type.toString())
        bundle.putString("theme", fragment.themeName)
        fragment.getNavigator().openNewsArticle(view.context, bundle)
    }
}
