/*
 * Builds a news dashboard screen as a vertical stack of sections, loaded in two network stages
 * through a shared view model. A first fetch returns the list of sections. For each section a
 * second request fetches its stories, and each reply is attached to its section by matching the
 * section id against the first story's shareUrl. Once a reply has been counted for every section,
 * each section that has stories is inflated into a layout chosen by its design value and appended
 * to one LinearLayout container. Taps on stories, headers and view-all links become Bundles that
 * the navigator uses to open either a detail screen or a category list screen.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.ElementsModelItem
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Relies on BaseFragment for viewModel, preferenceHelper, navigator and utils. Observers are
 * registered in onCreate, while fetching and view setup happen in initView, which calls
 * requireView and so must run while the fragment has a view.
 */
class MainNewsDynamicFragment : BaseFragment<MainNews2ViewModel>() {

    /**
     * The layout must contain swipe_news and ll_container, since both are looked up by id
     * throughout the class.
     */
    override fun getLayoutId() = R.layout.fragment_main_news_dynamic

    /**
     * Set only by pull-to-refresh. When it is true, the container is emptied before sections are
     * rebuilt. No code shown here sets it back to false, so after the first refresh every later
     * build clears the container first.
     */
    private var refreshRequested = false
    /**
     * Number of collection replies received since the last dynamic response.
     */
    private var loadedCount = 0
    /**
     * Limits the screen to one live_blog section per section list, even if several sections have
     * that design. Reset in clearState.
     */
    private var liveStoryAdded = false
    /**
     * Limits the screen to one story_of_the_hour section per section list, in the same way as
     * liveStoryAdded.
     */
    private var hourStoryAdded = false
    /**
     * Sections of the current response, in display order. Each collection reply writes its stories
     * into the matching item's categories, and buildSections reads them back in this order.
     */
    private var newsItems = ArrayList<ElementsModelItem>()

    /**
     * Maps the saved theme name to the value sent as "theme" to the detail screen: "LightTheme"
     * gives "light", "DarkTheme" gives "dark", and any other value falls back to "blue". It is
     * called when a story is tapped, not when the sections are built, so the value reflects the
     * theme at that moment.
     */
    private fun resolvePrefThemeName(): String {
        return when(preferenceHelper.themeName){
            "LightTheme" -> "light"
            "DarkTheme" -> "dark"
            else -> "blue"
        }
    }

    /**
     * Works like openCategoryNews but also passes the given id under "top_id". Used by the default
     * section layout to open a topic list for "Top News" and "QuariLia Specials".
     */
    private fun openTopicNews(id: String, category: String, source: String?, title: String?) {
        val data = Bundle()
        data.putString("NewsCategory", category)
        data.putString("top_id", id)
        source?.let { data.putString("NewsSection", source) }
        title?.let { data.putString("NewsTitle", title) }
        navigator.openCategoryNewsViewAll(context, data)
    }

    /**
     * Opens the category list screen with category under "NewsCategory". "NewsSection" and
     * "NewsTitle" are added only when they are non-null, so the receiving screen must treat both
     * keys as optional.
     */
    private fun openCategoryNews(category: String, source: String?, title: String?) {
        val data = Bundle()
        data.putString("NewsCategory", category)
        source?.let { data.putString("NewsSection", source) }
        title?.let { data.putString("NewsTitle", title) }
        navigator.openCategoryNewsViewAll(context, data)
    }

    /**
     * The screen view is logged before the superclass runs, on every attach of this fragment.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(utils.news, MainNewsDynamicFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(arguments: Bundle?) {
        // Replaces the process-wide VM policy with one built with no detections set. This happens
        // before the superclass runs and affects the whole app, not only this screen.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        super.onCreate(arguments)
        // Observers use the fragment itself as lifecycle owner. They therefore receive updates
        // while the fragment is started, independent of whether its view has been recreated.
        observeViewModel()
    }

    override fun initView() {
        // Starts the first stage. Its reply reaches the dynamicNews observer, which sends one
        // collection request per section.
        viewModel.fetchMainNewsDynamic()

        // Chooses the refresh spinner colours from the saved theme. The dark branch and the
        // fallback branch use the same arrow colour and differ only in background colour.
        when {
            preferenceHelper.themeName == "DarkTheme" -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setColorSchemeResources(R.color.colorDarkSelectedDot)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorDarkGradientEnd))
            }
            preferenceHelper.themeName == "LightTheme" -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setColorSchemeResources(R.color.colorSelectedDot)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorGradientEnd))
            }
            else -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setColorSchemeResources(R.color.colorDarkSelectedDot)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorGameGradientEnd))
            }
        }
        // A refresh repeats the whole two-stage load. Setting refreshRequested first makes the
        // next completed build remove the old section views.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).setOnRefreshListener {
            refreshRequested = true
            // The spinner is hidden at once rather than when loading ends, so no progress
            // indicator shows during the reload.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_news).isRefreshing = false
            viewModel.fetchMainNewsDynamic()
        }
    }

    private fun observeViewModel() {
        // Runs for each new section list. When data is null, nothing changes: the current
        // sections, counter and flags stay as they are.
        viewModel.dynamicNews.observe(this, Observer {
            val dynamic = it.data
            if (dynamic != null) {
                // clearState runs before the reassignment below. It empties the previous list
                // object and resets the counter and the one-off flags for the new cycle.
                clearState()
                // The cast does not copy the list, so newsItems is the response's own list. Later
                // edits to categories, type, source and isSponsored change those response objects
                // directly.
                newsItems = dynamic.items as ArrayList<ElementsModelItem>
                dynamic.items?.forEach {
                    // One collection request is sent per section, keyed by the section id. The
                    // replies are matched back through shareUrl in the newsCollectionById observer.
                    viewModel.fetchNewsCollectionById(
                        NewsRequest(
                            0,
                            4,
                            it?.id.toString()
                        )
                    )
                }
            }
        })

        // Each collection reply arrives here separately. A reply whose data is null is neither
        // matched nor counted, so the build keeps waiting for further replies.
        viewModel.newsCollectionById.observe(this, Observer { news ->
            news.data?.let {
                // An empty reply has no first story to read shareUrl from, so it is only counted.
                // Matching compares the section id as text with that shareUrl. For example, a
                // section with id 12 takes a reply whose first story has shareUrl "12". If several
                // sections share one id, they all receive the same list object.
                if(it.isNotEmpty()) {
                    newsItems.forEach { value ->
                        if (value.id.toString() == it[0].shareUrl) {
                            value.categories = it as ArrayList<NewsCategoryDataModel>
                        }
                    }
                }
                    // Every reply is counted, empty or not, so sections are built once every
                    // section has had a reply. Replies may arrive in any order, but the views
                    // follow the order of newsItems. Sections left with no stories are skipped
                    // when building.
                    loadedCount++

                    if (newsItems.size == loadedCount) {
                        // Example: with three sections, three requests go out. The third counted
                        // reply brings loadedCount to 3, which equals newsItems.size, so the
                        // sections are built. On a refresh the old views are removed first,
                        // because buildSections only appends and would otherwise add the new
                        // sections below the previous ones.
                        if (refreshRequested) {
                            requireView().findViewById<LinearLayout>(R.id.ll_container).removeAllViews()
                            buildSections()
                        } else {
                            buildSections()
                        }
                    }
            }
        })
    }

    /**
     * Walks newsItems in order and appends one view per section to ll_container, choosing the
     * layout from design. live_blog and story_of_the_hour show a single story, info_graphics and
     * deep_dive show a horizontal carousel, meme_of_the_day shows one image, and any other value
     * shows a vertical list. Before stories are passed on, each story's type is rewritten and its
     * source cleared, so the detail screen receives the section kind under "section". Emptying the
     * container beforehand is the caller's job.
     */
    private fun buildSections() {
        newsItems.forEachIndexed { index, it ->
            if (it.categories.isEmpty()) return@forEachIndexed
            // live_blog and story_of_the_hour share one layout and one set of click handlers. They
            // differ in the type they write and in whether the section's list is trimmed.
            if (it.design == "live_blog") {
                // Only the first live_blog section that has stories is shown. Later live_blog
                // sections are skipped until clearState resets the flag.
                if (!liveStoryAdded) {
                    val childView =
                        layoutInflater.inflate(R.layout.news_nested_live_story_layout, null)
                    childView.findViewById<RecyclerView>(R.id.rv_live_story).layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    // NewsCategoryAdapter takes two click handlers. Both open the detail screen
                    // with viewCount as article_id, title as article_title, description as
                    // share_link and type as section, and the second one also sends subtitle as
                    // author_name. Each value goes through toString, so a null field is sent as
                    // the text "null".
                    val adapter = NewsCategoryAdapter(requireContext(), {
                        val arguments = Bundle()
                        arguments.putString("article_id", it.viewCount.toString())
                        arguments.putString("article_title", it.title.toString())
                        arguments.putString("share_link", it.description.toString())
                        arguments.putString("section", it.type.toString())
                        arguments.putString("theme", resolvePrefThemeName())
                        navigator.openNewsDetail(context, arguments)
                    }, { category ->
                        val arguments = Bundle()
                        arguments.putString("author_name", category.subtitle.toString())
                        arguments.putString("article_id", category.viewCount.toString())
                        arguments.putString("article_title", category.title.toString())
                        arguments.putString("share_link", category.description.toString())
                        arguments.putString("section", category.type.toString())
                        arguments.putString("theme", resolvePrefThemeName())
                        navigator.openNewsDetail(context, arguments)
                    })
                    childView.findViewById<RecyclerView>(R.id.rv_live_story).adapter = adapter
                    it.categories.forEach {
                        // type is overwritten so the click handlers send LIVE_NEWS as section. tag
                        // receives the section's title, which is read through index because the
                        // inner it refers to the story.
                        it.type = NewsCategory.LIVE_NEWS.toString()
                        it.source = null
                        it.tag = newsItems[index].title
                    }
                    // keep only the first live story
                    while (it.categories.size > 1) {
                        // Trimming changes the section's own list, which is the list object from
                        // the collection reply. After this, the section holds only one story even
                        // outside this view.
                        it.categories.removeAt(1)
                    }
                    // categories[0] exists, as sections with no stories are skipped above.
                    adapter.setCategories(arrayListOf<NewsCategoryDataModel>().apply { add(it.categories[0]) })
                    requireView().findViewById<LinearLayout>(R.id.ll_container).addView(childView)
                    // Set only after the view is added. A live_blog section with no stories
                    // returned earlier and does not use up the one allowed slot.
                    liveStoryAdded = true
                }
            } else if (it.design == "story_of_the_hour") {
                // Follows the live_blog branch with STORY_OF_THE_HOUR as type, except that the
                // section's list is not trimmed. The adapter still receives only the first story.
                if (!hourStoryAdded) {
                    val childView =
                        layoutInflater.inflate(R.layout.news_nested_live_story_layout, null)
                    childView.findViewById<RecyclerView>(R.id.rv_live_story).layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    val adapter = NewsCategoryAdapter(requireContext(), {
                        val arguments = Bundle()
                        arguments.putString("article_id", it.viewCount.toString())
                        arguments.putString("article_title", it.title.toString())
                        arguments.putString("share_link", it.description.toString())
                        arguments.putString("section", it.type.toString())
                        arguments.putString("theme", resolvePrefThemeName())
                        navigator.openNewsDetail(context, arguments)
                    }, { category ->
                        val arguments = Bundle()
                        arguments.putString("author_name", category.subtitle.toString())
                        arguments.putString("article_id", category.viewCount.toString())
                        arguments.putString("article_title", category.title.toString())
                        arguments.putString("share_link", category.description.toString())
                        arguments.putString("section", category.type.toString())
                        arguments.putString("theme", resolvePrefThemeName())
                        navigator.openNewsDetail(context, arguments)
                    })
                    childView.findViewById<RecyclerView>(R.id.rv_live_story).adapter = adapter
                    it.categories.forEach {
                        // Every story in the section is retyped and given the section title as
                        // tag, even though only the first story is displayed.
                        it.type = NewsCategory.STORY_OF_THE_HOUR.toString()
                        it.source = null
                        it.tag = newsItems[index].title
                    }
                    adapter.setCategories(arrayListOf<NewsCategoryDataModel>().apply { add(it.categories[0]) })
                    requireView().findViewById<LinearLayout>(R.id.ll_container).addView(childView)
                    // Only the first story_of_the_hour section that has stories gets a view. Later
                    // sections with this design are skipped until clearState.
                    hourStoryAdded = true
                }
            } else if (it.design == "info_graphics") {
                // Shows all of the section's stories in a horizontal carousel, with a header label
                // and a view-all link.
                val childView = layoutInflater.inflate(R.layout.news_nested_deep_info_inner_layout, null)
                val deepLink = childView.findViewById<TextView>(R.id.tv_viewAll_deep)
                val label = childView.findViewById<TextView>(R.id.tv_header_label_deep)

                // When the title is null, the label keeps the text it was inflated with.
                it.title?.let {
                    TextViewUtils.capitalize(label, it)
                }

                childView.findViewById<RecyclerView>(R.id.rv_deep_info).layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                val adapter = NewsCategoryAdapter(requireContext(), {
                    val arguments = Bundle()
                    arguments.putString("article_id", it.viewCount.toString())
                    arguments.putString("article_title", it.title.toString())
                    arguments.putString("share_link", it.description.toString())
                    arguments.putString("section", it.type.toString())
                    arguments.putString("theme", resolvePrefThemeName())
                    navigator.openNewsDetail(context, arguments)
                }, { category ->
                    val arguments = Bundle()
                    arguments.putString("author_name", category.subtitle.toString())
                    arguments.putString("article_id", category.viewCount.toString())
                    arguments.putString("article_title", category.title.toString())
                    arguments.putString("share_link", category.description.toString())
                    arguments.putString("section", category.type.toString())
                    arguments.putString("theme", resolvePrefThemeName())
                    navigator.openNewsDetail(context, arguments)
                })
                childView.findViewById<RecyclerView>(R.id.rv_deep_info).adapter = adapter
                it.categories.forEach {
                    // Every story is retyped as INFOGRAPHICS, so taps send that value as section.
                    it.type = NewsCategory.INFOGRAPHICS.toString()
                    it.source = null
                }
                adapter.setCategories(it.categories)

                // The view-all link is shown when externalUrl is non-empty, or for a section
                // titled "Top News" even without one. Otherwise it is gone.
                if(it.externalUrl != null && it.externalUrl!!.isNotEmpty()){
                    ViewUtils.makeViewsVisible(deepLink)
                }else if(it.title == "Top News"){
                    ViewUtils.makeViewsVisible(deepLink)
                }else {
                    ViewUtils.makeViewsGone(deepLink)
                }

                // Routes to the category list. A "Top News" title opens TOP_NEWS with no section.
                // An externalUrl containing "/topic/" opens TAG, and anything else opens OTHERS.
                // The section passed is the text before the first slash; for example,
                // "world/topic/elections" gives TAG with section "world". With a null externalUrl
                // the section is null and left out.
                deepLink.setOnClickListener {listener ->
                    if (it.title == "Top News") {
                        openCategoryNews(NewsCategory.TOP_NEWS.toString(), null, it.title)
                    } else {
                        if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                "/topic/"
                            )
                        ) {
                            openCategoryNews(
                                NewsCategory.TAG.toString(),
                                it.externalUrl?.split("/")?.first(),
                                it.title
                            )
                        } else {
                            openCategoryNews(
                                NewsCategory.OTHERS.toString(),
                                it.externalUrl?.split("/")?.first(),
                                it.title
                            )
                        }
                    }
                }

                // The header label becomes clickable only when externalUrl is non-empty. A "Top
                // News" section without one therefore has a working view-all link but a label that
                // does nothing when tapped.
                if(it.externalUrl != null && it.externalUrl!!.isNotEmpty()){
                    label.setOnClickListener {listener ->
                        if (it.title == "Top News") {
                            openCategoryNews(NewsCategory.TOP_NEWS.toString(), null, it.title)
                        } else {
                            if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                    "/topic/"
                                )
                            ) {
                                openCategoryNews(
                                    NewsCategory.TAG.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            } else {
                                openCategoryNews(
                                    NewsCategory.OTHERS.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            }
                        }
                    }
                }

                // Carousel sections are appended in newsItems order, between whatever sections
                // come before and after them.
                requireView().findViewById<LinearLayout>(R.id.ll_container).addView(childView)
            } else if (it.design == "deep_dive") {
                // Uses the same layout, header and routing as info_graphics, with stories typed
                // DEEP_DIVE.
                val childView = layoutInflater.inflate(R.layout.news_nested_deep_info_inner_layout, null)
                val deepLink = childView.findViewById<TextView>(R.id.tv_viewAll_deep)
                val label = childView.findViewById<TextView>(R.id.tv_header_label_deep)

                it.title?.let {
                    TextViewUtils.capitalize(label, it)
                }

                childView.findViewById<RecyclerView>(R.id.rv_deep_info).layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                val adapter = NewsCategoryAdapter(requireContext(), {
                    val arguments = Bundle()
                    arguments.putString("article_id", it.viewCount.toString())
                    arguments.putString("article_title", it.title.toString())
                    arguments.putString("share_link", it.description.toString())
                    arguments.putString("section", it.type.toString())
                    arguments.putString("theme", resolvePrefThemeName())
                    navigator.openNewsDetail(context, arguments)
                }, { category ->
                    val arguments = Bundle()
                    arguments.putString("author_name", category.subtitle.toString())
                    arguments.putString("article_id", category.viewCount.toString())
                    arguments.putString("article_title", category.title.toString())
                    arguments.putString("share_link", category.description.toString())
                    arguments.putString("section", category.type.toString())
                    arguments.putString("theme", resolvePrefThemeName())
                    navigator.openNewsDetail(context, arguments)
                })
                childView.findViewById<RecyclerView>(R.id.rv_deep_info).adapter = adapter
                it.categories.forEach {
                    it.type = NewsCategory.DEEP_DIVE.toString()
                    it.source = null
                }
                adapter.setCategories(it.categories)

                // Unlike info_graphics, the view-all link here depends only on externalUrl. A "Top
                // News" title without a URL leaves the link gone.
                if(it.externalUrl != null && it.externalUrl!!.isNotEmpty()){
                    ViewUtils.makeViewsVisible(deepLink)
                }else{
                    ViewUtils.makeViewsGone(deepLink)
                }

                deepLink.setOnClickListener {listener ->
                    if (it.title == "Top News") {
                        openCategoryNews(NewsCategory.TOP_NEWS.toString(), null, it.title)
                    } else {
                        if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                "/topic/"
                            )
                        ) {
                            openCategoryNews(
                                NewsCategory.TAG.toString(),
                                it.externalUrl?.split("/")?.first(),
                                it.title
                            )
                        } else {
                            openCategoryNews(
                                NewsCategory.OTHERS.toString(),
                                it.externalUrl?.split("/")?.first(),
                                it.title
                            )
                        }
                    }
                }

                // As with info_graphics, the label is clickable only when externalUrl is
                // non-empty.
                if(it.externalUrl != null && it.externalUrl!!.isNotEmpty()){
                    label.setOnClickListener {listener ->
                        if (it.title == "Top News") {
                            openCategoryNews(NewsCategory.TOP_NEWS.toString(), null, it.title)
                        } else {
                            if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                    "/topic/"
                                )
                            ) {
                                openCategoryNews(
                                    NewsCategory.TAG.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            } else {
                                openCategoryNews(
                                    NewsCategory.OTHERS.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            }
                        }
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.ll_container).addView(childView)
            }else if (it.design == "meme_of_the_day") {
                // Shows one image taken from the first story. The header label is always clickable
                // and uses the same routing as the other headers; an empty or null externalUrl
                // leads to OTHERS.
                val childView = layoutInflater.inflate(R.layout.news_nested_memes_layout, null)
                val meme = childView.findViewById<ImageView>(R.id.iv_meme)
                val label = childView.findViewById<TextView>(R.id.tv_header_label_meme)

                it.title?.let {
                    TextViewUtils.capitalize(label, it)
                }

                label.setOnClickListener {listener ->
                    if (it.title == "Top News") {
                        openCategoryNews(NewsCategory.TOP_NEWS.toString(), null, it.title)
                    } else {
                         if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                "/topic/"
                            )
                        ) {
                             openCategoryNews(
                                NewsCategory.TAG.toString(),
                                 it.externalUrl?.split("/")?.first(),
                                it.title
                            )
                        } else {
                             openCategoryNews(
                                NewsCategory.OTHERS.toString(),
                                 it.externalUrl?.split("/")?.first(),
                                it.title
                            )
                        }
                    }
                }

                // Only the first story is shown. Its videoUrl is sent as share_link and its
                // category as section.
                it.categories[0].let { category ->
                    meme.setOnClickListener {listener ->
                        val arguments = Bundle()
                        // No author_name is sent, and the story's type is neither rewritten nor
                        // used here, unlike in the list-based sections.
                        arguments.putString("article_id", category.viewCount.toString())
                        arguments.putString("article_title", category.title.toString())
                        arguments.putString("share_link", category.videoUrl.toString())
                        arguments.putString("section", category.category.toString())
                        arguments.putString("theme", resolvePrefThemeName())
                        navigator.openNewsDetail(context, arguments)
                    }
                    category.imageUrl?.let {
                        // The image is loaded as a bitmap, with the banner placeholder shown while
                        // loading and on error. A null imageUrl skips loading, so the image view
                        // keeps whatever the layout set.
                        Glide.with(requireContext()).asBitmap()
                            .placeholder(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.bannerplaceholder
                            )
                        ).error(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.bannerplaceholder
                            )
                        ).load(it).into(meme)
                    }
                }
                // The image view is appended even when no image URL was given, so the header and
                // placeholder area still appear.
                requireView().findViewById<LinearLayout>(R.id.ll_container).addView(childView)
            } else {
                // Any other design becomes a vertical list of all the section's stories under a
                // header and a view-all link.
                val childView = layoutInflater.inflate(R.layout.news_nested_category_layout, null)
                val deepLink = childView.findViewById<TextView>(R.id.tv_viewAll_category)
                val label = childView.findViewById<TextView>(R.id.tv_header_label_category)

                it.title?.let {
                    TextViewUtils.capitalize(label, it)
                }

                childView.findViewById<RecyclerView>(R.id.rv_category).layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val adapter = NewsCategoryAdapter(requireContext(), {
                    val arguments = Bundle()
                    arguments.putString("article_id", it.viewCount.toString())
                    arguments.putString("article_title", it.title.toString())
                    arguments.putString("share_link", it.description.toString())
                    arguments.putString("section", it.type.toString())
                    arguments.putString("theme", resolvePrefThemeName())
                    navigator.openNewsDetail(context, arguments)
                }, { category ->
                    val arguments = Bundle()
                    arguments.putString("author_name", category.subtitle.toString())
                    arguments.putString("article_id", category.viewCount.toString())
                    arguments.putString("article_title", category.title.toString())
                    arguments.putString("share_link", category.description.toString())
                    arguments.putString("section", category.type.toString())
                    arguments.putString("theme", resolvePrefThemeName())
                    navigator.openNewsDetail(context, arguments)
                })
                childView.findViewById<RecyclerView>(R.id.rv_category).adapter = adapter
                // Index 0 exists because sections with no stories were skipped at the top of the
                // loop. The flag is set on the shared story object, so it stays set in the
                // response list.
                it.categories[0].isSponsored = true
                it.categories.forEach {
                    // All stories here are typed TOP_NEWS, whatever the section's title, so taps
                    // send TOP_NEWS as section.
                    it.type = NewsCategory.TOP_NEWS.toString()
                    it.source = null
                }
                adapter.setCategories(it.categories)

                // Same visibility rule as info_graphics: the link shows for a non-empty
                // externalUrl or a "Top News" title, and is gone otherwise.
                if(it.externalUrl != null && it.externalUrl!!.isNotEmpty()){
                    ViewUtils.makeViewsVisible(deepLink)
                }else if(it.title == "Top News"){
                    ViewUtils.makeViewsVisible(deepLink)
                }else{
                    ViewUtils.makeViewsGone(deepLink)
                }

                // For "QuariLia Specials" and "Top News", the topic screen opens with top_id taken
                // from newsItems[0], the first section of the response, not from this section.
                // Other titles use the TAG or OTHERS routing, based on externalUrl.
                deepLink.setOnClickListener {listener ->
                    if (it.title == "QuariLia Specials") {
                        openTopicNews(
                            newsItems[0].id.toString(),
                            NewsCategory.TOP_NEWS.toString(),
                            null,
                            it.title
                        )
                    } else {
                        if (it.title == "Top News") {
                            openTopicNews(
                                newsItems[0].id.toString(),
                                NewsCategory.TOP_NEWS.toString(),
                                null,
                                it.title
                            )
                        } else {
                            if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                    "/topic/"
                                )
                            ) {
                                openCategoryNews(
                                    NewsCategory.TAG.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            } else {
                                openCategoryNews(
                                    NewsCategory.OTHERS.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            }
                        }
                    }
                }

                // The label for "Top News" and "QuariLia Specials" is always clickable. For any
                // other title it is clickable only when externalUrl is non-empty.
                if (it.title == "Top News" || it.title == "QuariLia Specials") {
                    // Tapping the label for either special title opens the topic screen with the
                    // first section's id, the same as the view-all link.
                    label.setOnClickListener {listener ->
                        if (it.title == "Top News" || it.title == "QuariLia Specials") {
                            openTopicNews(
                                newsItems[0].id.toString(),
                                NewsCategory.TOP_NEWS.toString(),
                                null,
                                it.title
                            )
                        } else {
                            if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                    "/topic/"
                                )
                            ) {
                                openCategoryNews(
                                    NewsCategory.TAG.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            } else {
                                openCategoryNews(
                                    NewsCategory.OTHERS.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            }
                        }
                    }
                } else if(it.externalUrl != null && it.externalUrl!!.isNotEmpty()){
                    // For other titles with a non-empty externalUrl, a label tap follows the TAG
                    // or OTHERS routing of the view-all link.
                    label.setOnClickListener {listener ->
                        if (it.title == "Top News") {
                            openTopicNews(
                                newsItems[0].id.toString(),
                                NewsCategory.TOP_NEWS.toString(),
                                null,
                                it.title
                            )
                        } else {
                            if (it.externalUrl != null && it.externalUrl!!.isNotEmpty() && it.externalUrl!!.contains(
                                    "/topic/"
                                )
                            ) {
                                openCategoryNews(
                                    NewsCategory.TAG.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            } else {
                                openCategoryNews(
                                    NewsCategory.OTHERS.toString(),
                                    it.externalUrl?.split("/")?.first(),
                                    it.title
                                )
                            }
                        }
                    }
                }
                // Each section view is appended after the previous ones, so the order on screen
                // matches the order of newsItems.
                requireView().findViewById<LinearLayout>(R.id.ll_container).addView(childView)
            }
        }
    }

    /**
     * Resets per-cycle state before a new section list is applied. It leaves the container and
     * refreshRequested untouched, so old views are removed only on the refresh path in the
     * collection observer.
     */
    private fun clearState() {
        liveStoryAdded = false
        hourStoryAdded = false
        loadedCount = 0
        // This clears the list object newsItems holds at that moment, which is the previous
        // response's list, before newsItems is pointed at the new one.
        newsItems.clear()
    }
}
