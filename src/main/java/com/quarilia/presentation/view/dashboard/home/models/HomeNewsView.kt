/*
 * Shows a headed, vertically scrolling news list inside a ConstraintLayout, with the layout
 * inflated and a NewsCategoryAdapter attached in init. Callers set the header text, one listener
 * shared by the header label and the tv_header_type view, and an item click handler. They then
 * pass data to setSetNews, which strips source and label from every item and flags the first one
 * as sponsored before handing the list to the adapter.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class HomeNewsView : ConstraintLayout, KoinComponent {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    val mSP: PreferenceHelper by inject()

    /**
     * Maps the stored theme name to a short tag; any name other than the two matched yields
     * "blue".
     */
    private fun getThemeTag(): String {
        return when (mSP.getThemeName()) {
            "DarkTheme" -> "dark"
            "LightTheme" -> "light"
            else -> "blue"
        }
    }

    val rvNews: RecyclerView
    val tvViewAll: TextView
    val tvHeaderLabel: TextView
    var homePfolioNewsAdapter: NewsCategoryAdapter

    init {
        inflate(context, R.layout.home_nested_news2_item, this)
        rvNews = findViewById(R.id.rv_home_news)
        tvViewAll = findViewById(R.id.tv_header_type)
        tvHeaderLabel = findViewById(R.id.tv_header_label)
        // Both adapter callbacks start as no-ops; setNewsItemClickListener can later replace the
        // item callback through mListener.
        homePfolioNewsAdapter = NewsCategoryAdapter(context, { _ ->
        }) { _ ->
        }
        rvNews.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvNews.adapter = homePfolioNewsAdapter
    }

    fun setHeaderTitle(header: CharSequence) {
        tvHeaderLabel.text = header
    }

    /**
     * The same listener goes on both header views, so a null argument removes click handling from
     * both.
     */
    fun setNewsAllViewListener(newsAllViewListener: OnClickListener?) {
        tvViewAll.setOnClickListener(newsAllViewListener)
        tvHeaderLabel.setOnClickListener(newsAllViewListener)
    }

    /**
     * A null argument leaves the current adapter listener in place rather than clearing it.
     */
    fun setNewsItemClickListener(newsItemClickListener: ((NewsCategoryDataModel) -> Unit)?) {
        newsItemClickListener?.let { homePfolioNewsAdapter.mListener = it }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    /**
     * An empty list is ignored, and the adapter keeps what it showed before. Items are changed in
     * place, so the caller's own objects also lose their source and label.
     */
    fun setSetNews(newsDataList: ArrayList<NewsCategoryDataModel>) {
        if (newsDataList.isNotEmpty()) {
            newsDataList.forEach {
                it.apply {
                    source = null
                    setLabel(null)
                }
            }
            newsDataList[0].isSponsored = true
            homePfolioNewsAdapter.setCategories(newsDataList)
        }
    }
}
