/*
 * Shows a two-column grid of podcast entries from NewsDataProvider.getSmartcastNews(), built once
 * when initView sets up the view.
 */
package com.quarilia.presentation.view.dashboard.news2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.news2.adapter.PodcastAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsDataProvider

class PodcastFragment : BaseFragment<BaseViewModel>() {

  /**
   * Null until setupGrid runs; replaced each time the view is created.
   */
  private var adapter: PodcastAdapter? = null

  private fun setupGrid() {
    val recyclerView: RecyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_podcast)
    val context = requireContext()
    recyclerView.layoutManager = GridLayoutManager(context, 2)
    // item clicks are ignored here
    adapter = PodcastAdapter(context, 2) { }
    recyclerView.adapter = adapter

    // The grid is filled once from NewsDataProvider.getSmartcastNews(). Nothing in this fragment
    // reloads or refreshes it.
    val categories = NewsDataProvider.getSmartcastNews()
    adapter?.setCategories(categories)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_podcast
  }

  /**
   * setupGrid uses requireView, so it can only run once the view exists.
   */
  override fun initView() {
    setupGrid()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
