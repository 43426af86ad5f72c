/*
 * Builds the news screen's tab pager once the view model delivers the category list. initView
 * reads the start tab and the optional "From" argument, registers the observer and then asks for
 * the data. When data arrives, the list is sent to the hosting NewsMainActivity's slides and the
 * pager gets three fixed tabs plus one tab per category. The start page comes from "From" matching
 * a category body, or else from the saved tab index, and every page jump runs 100 ms later on the
 * main thread.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.NewsMainActivity
import com.quarilia.presentation.view.dashboard.news.latest.LatestNewsFragment
import com.quarilia.presentation.view.dashboard.news.latest.TrendingNewsFragment
import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * The host activity is cast to NewsMainActivity in both the observer and the click handler, so the
 * cast fails with another host.
 */
class News2Fragment: BaseFragment<MainNews2ViewModel>(),View.OnClickListener {
    /**
     * Fragment Factory for News2Fragment.
     */
    companion object Factory {
        fun newInstance(index: Int): News2Fragment {
            return News2Fragment().apply {
                arguments = bundleOf("news_tab_pos" to index)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news2
    }

    /**
     * The notNull delegates throw IllegalStateException if read before they are assigned: tabIndex
     * and from are set in initView, and list is set in the observer.
     */
    private var tabIndex by Delegates.notNull<Int>()
    private var from by Delegates.notNull<String>()

    private var list by Delegates.notNull<ArrayList<NewsDetailModel>>()
    private fun observeNews() {
        viewModel.hamburgerMenu.observe(this,object : Observer<ResponseWrapper<List<NewsDetailModel>>> {
            override fun onChanged(response: ResponseWrapper<List<NewsDetailModel>>) {

                // A null or empty result only hides the loading indicator and builds no tabs.
                if (response.data.isNullOrEmpty()) {
                    hideLoading()
                } else {
                    response.data?.let{ it ->
                        this@News2Fragment.list = it as ArrayList<NewsDetailModel>
                        (activity as NewsMainActivity).updateSlides(list)

                        addTabs(list)
                    }
                }
            }
        })
    }

    /**
     * A fresh adapter is built on each call, replacing the pager's previous pages.
     */
    private fun addTabs(list: ArrayList<NewsDetailModel>){
        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.view_pager_news)
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tab_news)

        val adapter = TabFragmentAdapter(requireActivity())

        // The three fixed tabs always take pages 0 to 2, so category item i sits on page i + 3.
        adapter.addFragment(MainNewsDynamicFragment(), "Main")
        adapter.addFragment(LatestNewsFragment(), "Latest")

        adapter.addFragment(TrendingNewsFragment(), "Trending")
        // A null body, image URL, date or title becomes an empty string.
        for (item in list) {
            adapter.addFragment(
                NewsDynamicTabFragment.newInstance(
                    item.body ?: "",
                    item.imageUrl ?: "",
                    item.date ?: ""
                ), item.title ?: ""
            )
        }

        viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        // Swiping between pages is turned off.
        viewPager.isUserInputEnabled = false

        adapter.attachTabs(tabLayout, viewPager)

        // Example: with from = "Markets" and list[1].body containing "markets", the jump goes to
        // page 1 + 2 + 1 = 4. The match is case-sensitive, and each matching item schedules its
        // own jump.
        if (from.isNotEmpty()){
            when (from) {
                "Markets" ->  {
                    list.forEachIndexed { index, item ->
                        if (item.body?.contains("markets") == true){
                            setViewPagerItem(index+2+1)
                        }
                    }
                }
                "Personal-Finance" ->{
                    list.forEachIndexed { index, item ->
                        if (item.body?.contains("personal-finance") == true){
                            setViewPagerItem(index+2+1)
                        }
                    }
                }
            }
        }
        else {

            // The pager is looked up again after the delay through the nullable view, so nothing
            // happens if the view is gone by then.
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                val viewPager = view?.findViewById<ViewPager2>(ViewIds.view_pager_news)
                viewPager?.setCurrentItem(tabIndex, true)

            }
        }
    }

    /**
     * Other callers can move to a page index. It uses the same 100 ms delayed, null-safe jump.
     */
    fun redirectionTab(index: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            val viewPager = view?.findViewById<ViewPager2>(ViewIds.view_pager_news)
            viewPager?.setCurrentItem(index, true)
        }
    }
    /**
     * Used by addTabs for category matches. The page number already includes the three fixed tabs.
     */
    fun setViewPagerItem(targetPage: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            val viewPager = view?.findViewById<ViewPager2>(ViewIds.view_pager_news)
            viewPager?.setCurrentItem(targetPage, true)
        }
    }

    override fun initView() {
        tabIndex = requireArguments().getInt("pfolio_tab_pos")
        // A missing "From" argument gives an empty string, which selects the tabIndex branch in
        // addTabs.
        from = requireArguments().getString("From", "")
        tabIndex = requireArguments().getInt("news_tab_pos")

        dismissDialog()
        requireView().findViewById<AppCompatImageView>(ViewIds.nav_menu).setOnClickListener(this)
        // The observer is registered before the fetch is requested.
        observeNews()

        viewModel.fetchHamburgerMenu()
    }
    override fun onClick(view: View?) {
        when (view?.id){
            // Logs the side-menu screen event under this class's simple name, then asks the host
            // activity to open or close its drawer.
            R.id.nav_menu ->{
                val event = utils.newsSideMenu

                utils.logScreenView(
                    event,
                    News2Fragment::class.java.simpleName
                )

                (activity as NewsMainActivity).toggleDrawer()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
