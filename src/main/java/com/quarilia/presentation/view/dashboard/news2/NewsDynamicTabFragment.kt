/*
 * Drives a paged news list inside one tab, fed by three LiveData sources on MainNews2ViewModel.
 * onAttach copies the fragment arguments into aliasName, pageType and externalUrl before initView
 * runs. initView themes the swipe-refresh spinner, builds the list, registers the observers and
 * requests page 0. Each response with items is appended to the adapter and advances page, while
 * requestedPage remembers the last page asked for, so reaching the bottom sends each page request
 * only once. Swipe-to-refresh clears the adapter, resets both counters and repeats the first
 * request.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Shows one news tab. The feed source depends on the arguments: "top-news" loads the fixed
 * "QuariLia Specials" collection, "EXTERNAL" loads the tag taken from externalUrl, and anything
 * else loads the feed for aliasName. Pages are 10 items.
 */
class NewsDynamicTabFragment : BaseFragment<MainNews2ViewModel>() {

  /**
   * Created in setupRecyclerView; the observers and the refresh listener dereference it with !!,
   * so they rely on initView having run first.
   */
  var adapter: NewsCategoryAdapter? = null
    private set
  /**
   * Set in initView from the stored theme preference to dark, light or blue, and added to every
   * bundle sent to the detail screen.
   */
  var theme = ""
    private set
  var aliasName = ""
    private set
  var pageType = ""
    private set
  /**
   * Number of non-empty pages received so far, which is also the index of the next page to
   * request.
   */
  private var page = 0
  /**
   * Last page index sent by the scroll listener. A bottom-of-list request fires only while this
   * differs from page. After an empty page both values stay equal, so scrolling sends nothing more
   * until a refresh resets them.
   */
  private var requestedPage = 0
  var externalUrl = ""
    private set

  private fun setupRecyclerView() {
    val context = requireContext()
    val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    val recyclerView =
      requireView().findViewById<RecyclerView>(ViewIds.recycler_view_news)
    recyclerView.layoutManager = linearLayoutManager
    // Builds the detail-screen bundle from the tapped item. A null field becomes the text "null"
    // through Kotlin's nullable toString.
    val itemClick: (NewsCategoryDataModel) -> Unit = { item ->
      val newsItemData = Bundle()
      newsItemData.putString("article_id", item.viewCount.toString())
      newsItemData.putString("article_title", item.title.toString())
      newsItemData.putString("share_link", item.description.toString())
      newsItemData.putString("section", item.type.toString())
      newsItemData.putString("theme", theme)
      navigator.openNewsDetail(requireContext(), newsItemData)
    }
    // Same bundle as itemClick plus author_name taken from subtitle.
    val itemChildClick: (NewsCategoryDataModel) -> Unit = { item ->
      val newsItemData = Bundle()
      newsItemData.putString("author_name", item.subtitle.toString())
      newsItemData.putString("article_id", item.viewCount.toString())
      newsItemData.putString("article_title", item.title.toString())
      newsItemData.putString("share_link", item.description.toString())
      newsItemData.putString("section", item.type.toString())
      newsItemData.putString("theme", theme)
      navigator.openNewsDetail(requireContext(), newsItemData)
    }
    adapter = NewsCategoryAdapter(context, itemClick, itemChildClick)
    recyclerView.adapter = adapter
  }

  /**
   * Returns the text after the last slash, e.g. "a/tags/markets" gives "markets". A trailing slash
   * yields an empty string, and text with no slash is returned whole.
   */
  fun getLastPathSegment(webUrl: String): String {
    return webUrl.split("/").last()
  }

  /**
   * All three observers below run the same steps, so a change to one handler has to be made to all
   * of them to keep the tabs consistent.
   */
  fun observeNewsData() {
    viewModel.mainNews.observe(this) {
      if (!it.data.isNullOrEmpty()) {
        val newsList: ArrayList<NewsCategoryDataModel>
        // The cast needs data to be an ArrayList of NewsCategoryDataModel at runtime, or it
        // throws.
        newsList = it.data as ArrayList<NewsCategoryDataModel>
        // Only on the first page is the no-data label hidden and the first item flagged
        // isSponsored, so just the top item of a fresh list carries the flag.
        if (page == 0) {
          ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
          newsList[0].isSponsored = true
        }
        // Clears source on every item before it reaches the adapter.
        newsList.forEach { news ->
          news.source = null
        }
        // Advances only on a non-empty response. For example, after pages 0 and 1 arrive, page is
        // 2, which is the index the next scroll request sends.
        page += 1
        adapter!!.addCategories(newsList)
      } else if (page == 0) {
        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
      }
    }

    // Same handling as the mainNews observer, for responses to fetchArticleTags.
    viewModel.articleTags.observe(this) {
      if (!it.data.isNullOrEmpty()) {
        val newsList: ArrayList<NewsCategoryDataModel>
        newsList = it.data as ArrayList<NewsCategoryDataModel>
        if (page == 0) {
          ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
          newsList[0].isSponsored = true
        }
        newsList.forEach { news ->
          news.source = null
        }
        page += 1
        adapter!!.addCategories(newsList)
      } else if (page == 0) {
        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
      }
    }
    // Same handling again, for responses to fetchNewsCollection.
    viewModel.newsCollection.observe(this) {
      if (!it.data.isNullOrEmpty()) {
        val newsList: ArrayList<NewsCategoryDataModel>
        newsList = it.data as ArrayList<NewsCategoryDataModel>
        if (page == 0) {
          ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
          newsList[0].isSponsored = true
        }
        newsList.forEach { news ->
          news.source = null
        }
        page += 1
        adapter!!.addCategories(newsList)
      } else if (page == 0) {
        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data))
      }
    }
  }

  override fun getLayoutId() = R.layout.fragment_main_news

  override fun initView() {
    ViewUtils.makeViewsGone(requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_sentiment_views))
    // Both counters are reset so a re-created view starts paging from 0.
    page = 0
    requestedPage = 0
    setupRecyclerView()

    // Any preference value other than DarkTheme or LightTheme falls through to the blue branch.
    if (preferenceHelper.getTheme() == "DarkTheme") {
      theme = "dark"
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news).setColorSchemeResources(
        R.color.colorDarkSelectedDot
      )
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news)
        .setProgressBackgroundColorSchemeColor(
          ContextCompat.getColor(requireContext(), R.color.colorDarkGradientEnd)
        )
    } else if (preferenceHelper.getTheme() == "LightTheme") {
      theme = "light"
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news).setColorSchemeResources(
        R.color.colorSelectedDot
      )
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news)
        .setProgressBackgroundColorSchemeColor(
          ContextCompat.getColor(requireContext(), R.color.colorGradientEnd)
        )
    } else {
      theme = "blue"
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news).setColorSchemeResources(
        R.color.colorDarkSelectedDot
      )
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news)
        .setProgressBackgroundColorSchemeColor(
          ContextCompat.getColor(requireContext(), R.color.colorGameGradientEnd)
        )
    }

    // The spinner is hidden at once rather than when data arrives. Then the list is cleared and
    // page 0 is requested again, using the same three-way choice as the initial load.
    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news).setOnRefreshListener {
      requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_news).isRefreshing = false
      adapter!!.clearCategories()
      page = 0
      requestedPage = 0
      if (aliasName == "top-news") {
        viewModel.fetchNewsCollection(NewsRequest(page, 10, "QuariLia Specials"))
      } else {
        if (pageType == "EXTERNAL") {
          viewModel.fetchArticleTags(
            NewsRequest(
              page, 10, getLastPathSegment(externalUrl)
            )
          )
        } else {
          viewModel.fetchMainNews(NewsRequest(page, 10, aliasName))
        }
      }
    }

    requireView().findViewById<RecyclerView>(ViewIds.recycler_view_news).addOnScrollListener(
      object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          // Only downward scrolls count. canScrollVertically(1) returning false means the end of
          // the list is visible.
          if (dy > 0) {
            if (!requireView().findViewById<RecyclerView>(ViewIds.recycler_view_news)
                .canScrollVertically(1) && requestedPage != page
            ) {
              // Example: once page 0 has loaded, page is 1 and requestedPage is 0, so reaching the
              // bottom requests page 1 and sets requestedPage to 1. Further scroll events then do
              // nothing until that response bumps page to 2.
              requestedPage = page
              if (aliasName == "top-news") {
                viewModel.fetchNewsCollection(NewsRequest(page, 10, "QuariLia Specials"))
              } else {
                if (pageType == "EXTERNAL") {
                  viewModel.fetchArticleTags(NewsRequest(page, 10, getLastPathSegment(externalUrl)))
                } else {
                  viewModel.fetchMainNews(NewsRequest(page, 10, aliasName))
                }
              }
            }
          }
        }
      }
    )

    observeNewsData()

    // Initial load of page 0, choosing the feed the same way as the refresh and scroll handlers.
    if (aliasName == "top-news") {
      viewModel.fetchNewsCollection(NewsRequest(page, 10, "QuariLia Specials"))
    } else {
      if (pageType == "EXTERNAL") {
        viewModel.fetchArticleTags(NewsRequest(page, 10, getLastPathSegment(externalUrl)))
      } else {
        viewModel.fetchMainNews(NewsRequest(page, 10, aliasName))
      }
    }
  }

  /**
   * The screen view is logged before super.onAttach.
   */
  override fun onAttach(context: Context) {
    utils.logScreenView(
      utils.newsTrending,
      NewsDynamicTabFragment::class.java.simpleName
    )
    super.onAttach(context)
    // A missing key leaves its field empty. With all three missing, the fetchMainNews branch runs
    // with an empty alias.
    arguments?.getString("Alias_Name")?.let {
      aliasName = it
    }
    arguments?.getString("Page_Type")?.let {
      pageType = it
    }
    arguments?.getString("External_Url")?.let {
      externalUrl = it
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    /**
     * The keys written here must match those read in onAttach.
     */
    fun newInstance(aliasName: String, externalUrl: String, pageType: String): NewsDynamicTabFragment {
      val args = Bundle()
      args.putString("Alias_Name", aliasName)
      args.putString("External_Url", externalUrl)
      args.putString("Page_Type", pageType)

      val fragment = NewsDynamicTabFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
