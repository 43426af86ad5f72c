/*
 * A horizontal news strip that inflates its own layout, finds a header label, a "view all" label
 * and a list, and wires that list to a NewsCategoryAdapter. The host feeds it items through
 * setNewsData and sets the header text and a shared "view all" click handler. Taps on an item
 * reach one of two callbacks that the adapter holds. Each callback packs the item's fields and a
 * theme tag into a Bundle and passes it to the navigator. The preference helper and navigator are
 * first resolved through Koin on the first tap.
 */
package com.quarilia.presentation.view.dashboard.news2.models

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.utils.PreferenceHelper

class NestedDeepInfoFallbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), org.koin.core.KoinComponent {

    /**
     * Nullable handles to child views, filled in init by findViewById after the layout is inflated
     * into this view.
     */
    var rv_deep_info: RecyclerView? =null
    var tv_viewAll_deep:TextView? =null
    var tv_header_label_deep:TextView? =null

    // The Koin root scope is taken at construction; the instance is resolved on first use.
    val mSP: PreferenceHelper by getKoin().let { scope -> lazy<PreferenceHelper> { scope.get(PreferenceHelper::class, null, null) } }
    override fun getKoin(): org.koin.core.Koin = super.getKoin()

    private val mNavigator: ActivityNavigator by getKoin().let { scope -> lazy<ActivityNavigator> { scope.get(ActivityNavigator::class, null, null) } }
    var liveStoryNewsAdapter: NewsCategoryAdapter? = null


    init {
        View.inflate(context, R.layout.news_nested_deep_info_layout, this)
        rv_deep_info = findViewById(R.id.rv_deep_info)
        tv_viewAll_deep = findViewById(R.id.tv_viewAll_deep)
        tv_header_label_deep = findViewById(R.id.tv_header_label_deep)

        // The non-null assertion throws during construction if the inflated layout has no view
        // with this id.
        rv_deep_info!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // These function references are bound to this instance, so the adapter can start
        // navigation without knowing about the navigator.
        liveStoryNewsAdapter = NewsCategoryAdapter(context, ::openNewsDetail, ::openAuthorNewsDetail)

        rv_deep_info?.adapter = liveStoryNewsAdapter
    }


    private fun openNewsDetail(data: NewsCategoryDataModel) {
        val bundle = Bundle().apply {
            putString("article_id", data.viewCount.toString())
            putString("article_title", data.title.toString())
            putString("share_link", data.description.toString())
            putString("section", data.type.toString())
            putString("theme", getThemeTag())
        }
        // This also touches mNavigator, so the first tap is when Koin resolves it.
        mNavigator.openNewsDetail(context, bundle)
    }

    /**
     * Builds the same extras as openNewsDetail plus author_name, and uses the same navigator call.
     */
    private fun openAuthorNewsDetail(data: NewsCategoryDataModel) {
        val bundle = Bundle().apply {
            putString("author_name", data.author.toString())
            putString("article_id", data.viewCount.toString())
            putString("article_title", data.title.toString())
            putString("share_link", data.description.toString())
            putString("section", data.type.toString())
            putString("theme", getThemeTag())
        }
        mNavigator.openNewsDetail(context, bundle)
    }

    /**
     * Read on every tap, so a theme change applies to the next navigation without rebuilding the
     * view; for example "DarkTheme" gives "dark", and any other name gives "blue".
     */
    private fun getThemeTag() = when (mSP.getThemeName()) {
        "LightTheme" -> "light"
        "DarkTheme" -> "dark"
        else -> "blue"
    }


    /**
     * Replaces the adapter's items with the given list; the assertion throws if
     * liveStoryNewsAdapter has been set to null from outside.
     */
    fun setNewsData(list: ArrayList<NewsCategoryDataModel>){
        liveStoryNewsAdapter!!.setCategories(list)
    }

    fun setTitle(title: CharSequence) {
        tv_header_label_deep?.text = title
    }

    /**
     * One listener serves both the "view all" label and the header, and passing null clears it on
     * both.
     */
    fun setViewAllListener(listener: View.OnClickListener?) {
        tv_viewAll_deep?.setOnClickListener(listener)
        tv_header_label_deep?.setOnClickListener(listener)
    }
}
