/*
 * Shows news articles in a horizontally scrolling RecyclerView with a "view all" text link. The
 * adapter is created and attached in init, so callers can set the item-click listener and the
 * article list at any time after construction. Both calls go to that same adapter instance.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.adapter.NewsAdapter
import com.quarilia.presentation.view.dashboard.news.NewsArticle

class NewsCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val newsRecycler: RecyclerView
    private val viewAllText: TextView
    /**
     * This is public and mutable, but assigning a new adapter here does not attach it to the
     * RecyclerView, which keeps the one set in init.
     */
    var homePfolioNewsAdapter: NewsAdapter

    init {
        // Inflate the card layout
        inflate(context, R.layout.home_nested_news_item, this)

        // Find views using findViewById
        newsRecycler = findViewById(R.id.rv_home_news)
        viewAllText = findViewById(R.id.tv_header_type_view_all)

        homePfolioNewsAdapter = NewsAdapter()
        // The horizontal LinearLayoutManager is not reversed, so items run left to right in list
        // order.
        newsRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        newsRecycler.setAdapter(homePfolioNewsAdapter)
    }

    fun getRvNews(): RecyclerView {
        return newsRecycler
    }

    fun getTvViewAll(): TextView {
        return viewAllText
    }

    fun setNewsAllViewListener(listener: OnClickListener?) {
        viewAllText.setOnClickListener(listener)
    }

    /**
     * A null listener is ignored rather than forwarded, so any listener set earlier stays on the
     * adapter.
     */
    fun setNewsItemClickListener(listener: ((String) -> Unit)?) {
        if (listener != null) {
            homePfolioNewsAdapter.setOnNewsClickListener(listener)
        }
    }

    /**
     * This only delegates to the superclass, so the listener covers the whole card view, not
     * individual articles.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    /**
     * Only lists with more than two articles reach the adapter. With 0, 1 or 2 items the call does
     * nothing; for example, a 2-item list leaves whatever the adapter already held.
     */
    fun setSetNews(newsList: ArrayList<NewsArticle>) {
        if (newsList.size > 2) {
            homePfolioNewsAdapter.setNews(newsList)
        }
    }

}
