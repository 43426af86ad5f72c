/*
 * Builds the home screen's stacked news sections inside one ConstraintLayout. setSetNews clears
 * the container and passes the list to addNewsSections. That method inflates one child layout per
 * ElementsModelItem, chosen by its design string, and appends it to llNews in list order.
 * List-style designs bind their categories to a NewsCategoryAdapter, whose two click callbacks
 * pack item fields into a Bundle for ActivityNavigator.openNewsDetail. Header and "View All" taps
 * go through navigateToCategoryDetail or navigateToNewsDetail, and both of those open
 * ActivityNavigator.openCategoryNewsViewAll. Items in each section's categories list are changed
 * in place before binding, so the caller's data keeps the assigned type, the cleared source and,
 * for some designs, a tag or sponsored flag.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.ElementsModelItem
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class NestedNewsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Container that receives every section view. It is assigned once in init and emptied at the
     * start of each setSetNews call.
     */
    val llNews: LinearLayout
    /**
     * Resolved lazily by Koin on first access. That access happens only inside getThemeTag, so no
     * lookup occurs until a click builds a detail bundle.
     */
    val mSP: PreferenceHelper by inject()
    /**
     * Also lazy, and only touched from click handlers and the two navigate helpers.
     */
    val mNavigator: ActivityNavigator by inject()

    /**
     * Maps the stored theme name to the value sent as "theme" in detail bundles. "LightTheme"
     * gives "light", "DarkTheme" gives "dark", and any other value, null included, gives "blue".
     * It is called when a row is tapped, so a theme change made after binding is reflected.
     */
    private fun getThemeTag(): String {
        return when (mSP.themeName) {
            "LightTheme" -> "light"
            "DarkTheme" -> "dark"
            else -> "blue"
        }
    }

    /**
     * llNews must be assigned here because it is a non-null val with no other initializer, and
     * setSetNews depends on it.
     */
    init {
        // Inflates the layout with this view as parent and attaches it, which is what lets
        // findViewById on the next line locate the container.
        View.inflate(context, R.layout.home_nested_news3_item, this)
        llNews = findViewById(R.id.ll_dynamic_news)
    }

    /**
     * Each call replaces all previous sections rather than appending, and an empty list leaves the
     * container empty. The items inside the list are modified in place while binding.
     */
    fun setSetNews(newsDataList: ArrayList<ElementsModelItem>) {
        // Must run before addNewsSections; otherwise repeated calls would stack duplicate sections
        // below the old ones.
        llNews.removeAllViews()
        addNewsSections(newsDataList, context)
    }

    // ========= Navigation Helpers =========

    private fun navigateToNewsDetail(
        articleId: String,
        section: String,
        sectionId: String? = null,
        articleTitle: String? = null
    ) {
        // Goes to the same screen as navigateToCategoryDetail; "top_id" is the only extra key.
        val args = Bundle().apply {
            putString("NewsCategory", section)
            putString("top_id", articleId)
            // Optional keys are left out entirely when null, so the receiver sees a missing key
            // rather than a stored null.
            sectionId?.let { putString("NewsSection", it) }
            articleTitle?.let { putString("NewsTitle", it) }
        }
        mNavigator.openCategoryNewsViewAll(context, args)
    }

    /**
     * Builds the argument bundle for a category listing screen. Only "NewsCategory" is always
     * present.
     */
    private fun navigateToCategoryDetail(
        category: String,
        sectionId: String? = null,
        articleTitle: String? = null
    ) {
        val args = Bundle().apply {
            putString("NewsCategory", category)
            sectionId?.let { putString("NewsSection", it) }
            articleTitle?.let { putString("NewsTitle", it) }
        }
        mNavigator.openCategoryNewsViewAll(context, args)
    }

    /**
     * Walks the sections in order and appends one view per item, dispatching on design. Any
     * unrecognised or null design falls into the default category block. live_blog,
     * story_of_the_hour, info_graphics and deep_dive sections are added even when their categories
     * list is empty, while meme and default sections with no categories are skipped.
     */
    private fun addNewsSections(newsList: ArrayList<ElementsModelItem>, context: Context) {

        for (newsItem in newsList) {

            // ========= LIVE BLOG =========
            if (newsItem.design == "live_blog") {
                // Inflated with no parent, so the XML root's layout_ attributes are not applied;
                // the addView call below gives it the LinearLayout's default layout parameters.
                val liveBlogView: View =
                    LayoutInflater.from(context).inflate(R.layout.news_nested_live_story_layout, null)

                val recyclerViewLiveGroup = liveBlogView.findViewById<RecyclerView>(R.id.rv_live_story)
                recyclerViewLiveGroup.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                // The first callback sends five keys, and the second adds "author_name" taken from
                // subtitle. Both read fields from the tapped item. Because toString() on a null
                // field yields the text "null", every key is always present. Which adapter action
                // triggers which callback is decided inside NewsCategoryAdapter.
                val adapter = NewsCategoryAdapter(
                    context,
                    { data ->
                        val bundle = Bundle().apply {
                            // The "section" value comes from data.type, which the forEach below
                            // overwrites before binding, so every tap in this block sends the
                            // LIVE_NEWS string.
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    },
                    { data ->
                        val bundle = Bundle().apply {
                            putString("author_name", data.subtitle.toString())
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    }
                )
                recyclerViewLiveGroup.adapter = adapter

                // This is the list object held by newsItem, not a copy. The assignments below
                // therefore persist in the caller's data, and they produce the same values again
                // if the same list is passed to setSetNews a second time.
                val liveDataList = newsItem.categories
                liveDataList.forEach {
                    // Overwrites whatever type arrived with the item, and the callbacks above rely
                    // on this for the "section" key. Only this block and the story block also set
                    // tag, using the section title.
                    it.type = NewsCategory.LIVE_NEWS.toString()
                    it.source = null
                    it.tag = newsItem.title
                }
                // The list is handed to the adapter only after every item has been relabelled, so
                // the adapter never receives the original type values.
                adapter.setCategories(liveDataList)
                // Each section is appended after the previous one, so the on-screen order matches
                // the list order.
                llNews.addView(liveBlogView)
            }

            // ========= STORY OF THE HOUR =========
            else if (newsItem.design == "story_of_the_hour") {
                // Reuses the live-blog layout and vertical list. The only difference from the
                // block above is that items are labelled STORY_OF_THE_HOUR.
                val storyHourView: View =
                    LayoutInflater.from(context).inflate(R.layout.news_nested_live_story_layout, null)

                val recyclerViewStoryGroup = storyHourView.findViewById<RecyclerView>(R.id.rv_live_story)
                recyclerViewStoryGroup.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                // The two callbacks match the live blog's; here the "section" key carries
                // STORY_OF_THE_HOUR because of the relabelling below.
                val adapter = NewsCategoryAdapter(
                    context,
                    { data ->
                        val bundle = Bundle().apply {
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    },
                    { data ->
                        val bundle = Bundle().apply {
                            putString("author_name", data.subtitle.toString())
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    }
                )
                recyclerViewStoryGroup.adapter = adapter

                val storyDataList = newsItem.categories
                storyDataList.forEach {
                    it.type = NewsCategory.STORY_OF_THE_HOUR.toString()
                    it.source = null
                    it.tag = newsItem.title
                }
                adapter.setCategories(storyDataList)
                llNews.addView(storyHourView)
            }

            // ========= INFOGRAPHICS =========
            else if (newsItem.design == "info_graphics") {
                // Infographics and deep dive share the deep-info layout, which adds a header label
                // and a View All link to a horizontally scrolling list.
                val infoGraphicsView: View =
                    LayoutInflater.from(context).inflate(R.layout.news_nested_deep_info_layout, null)

                val recyclerViewInfoGraphics = infoGraphicsView.findViewById<RecyclerView>(R.id.rv_deep_info)
                val tvViewAllDeepInfo = infoGraphicsView.findViewById<TextView>(R.id.tv_viewAll_deep)
                val tvHeaderDeepInfo = infoGraphicsView.findViewById<TextView>(R.id.tv_header_label_deep)

                // A null title leaves the header showing whatever text the layout defines.
                newsItem.title?.let { TextViewUtils.capitalize(tvHeaderDeepInfo, it) }
                recyclerViewInfoGraphics.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                // The callbacks match the blocks above; here "section" resolves to INFOGRAPHICS.
                val adapter = NewsCategoryAdapter(
                    context,
                    { data ->
                        val bundle = Bundle().apply {
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    },
                    { data ->
                        val bundle = Bundle().apply {
                            putString("author_name", data.subtitle.toString())
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    }
                )
                recyclerViewInfoGraphics.adapter = adapter

                // Unlike the live and story blocks, tag is not touched, so items keep any tag they
                // arrived with.
                val infographicsDataList = newsItem.categories
                infographicsDataList.forEach {
                    it.type = NewsCategory.INFOGRAPHICS.toString()
                    it.source = null
                }
                adapter.setCategories(infographicsDataList)

                // View All is shown when the section has an externalUrl or is titled exactly "Top
                // News". For example, a "Top News" section with no url stays visible, while a
                // "Markets" section with no url is hidden. The title comparison is case-sensitive.
                if (newsItem.externalUrl.isNullOrEmpty() && newsItem.title != "Top News") {
                    ViewUtils.makeViewsGone(tvViewAllDeepInfo)
                } else {
                    ViewUtils.makeViewsVisible(tvViewAllDeepInfo)
                }

                // The listener is attached even while the link is hidden, when it cannot be
                // tapped. Branch order matters: a "Top News" title wins over any externalUrl.
                // After that, a url containing "/topic/" opens a TAG listing, and every other case
                // opens OTHERS.
                tvViewAllDeepInfo.setOnClickListener {
                    if (newsItem.title == "Top News") {
                        navigateToCategoryDetail(
                            category = NewsCategory.TOP_NEWS.toString(),
                            articleTitle = newsItem.title
                        )
                    } else {
                        // sectionId is the text before the first slash. For example,
                        // "sports/topic/cricket" splits to ["sports", "topic", "cricket"], so the
                        // TAG listing gets "sports". split on a non-null string always returns at
                        // least one element, so first() cannot throw. In the OTHERS branch, a null
                        // url gives a null sectionId, and the NewsSection key is omitted.
                        if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                            navigateToCategoryDetail(
                                category = NewsCategory.TAG.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            navigateToCategoryDetail(
                                category = NewsCategory.OTHERS.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        }
                    }
                }

                // The header only becomes tappable when a url exists. A "Top News" infographic
                // without one therefore has a clickable View All but a plain, non-clickable
                // header.
                if (!newsItem.externalUrl.isNullOrEmpty()) {
                    tvHeaderDeepInfo.setOnClickListener {
                        if (newsItem.title == "Top News") {
                            navigateToCategoryDetail(
                                category = NewsCategory.TOP_NEWS.toString(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                                navigateToCategoryDetail(
                                    category = NewsCategory.TAG.toString(),
                                    sectionId = newsItem.externalUrl?.split("/")?.first(),
                                    articleTitle = newsItem.title
                                )
                            } else {
                                navigateToCategoryDetail(
                                    category = NewsCategory.OTHERS.toString(),
                                    sectionId = newsItem.externalUrl?.split("/")?.first(),
                                    articleTitle = newsItem.title
                                )
                            }
                        }
                    }
                }

                llNews.addView(infoGraphicsView)
            }

            // ========= DEEP DIVE =========
            else if (newsItem.design == "deep_dive") {
                // Same layout and wiring as the infographics block. The differences are the
                // DEEP_DIVE label and the View All rule below.
                val deepDiveView: View =
                    LayoutInflater.from(context).inflate(R.layout.news_nested_deep_info_layout, null)

                val recyclerViewDeepInfo = deepDiveView.findViewById<RecyclerView>(R.id.rv_deep_info)
                val tvViewAllDeepInfo = deepDiveView.findViewById<TextView>(R.id.tv_viewAll_deep)
                val tvHeaderDeepInfo = deepDiveView.findViewById<TextView>(R.id.tv_header_label_deep)

                newsItem.title?.let { TextViewUtils.capitalize(tvHeaderDeepInfo, it) }
                recyclerViewDeepInfo.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                val adapter = NewsCategoryAdapter(
                    context,
                    { data ->
                        val bundle = Bundle().apply {
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    },
                    { data ->
                        val bundle = Bundle().apply {
                            putString("author_name", data.subtitle.toString())
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    }
                )
                recyclerViewDeepInfo.adapter = adapter

                // Items are relabelled as DEEP_DIVE, and their tag is left as received.
                val deepDataList = newsItem.categories
                deepDataList.forEach {
                    it.type = NewsCategory.DEEP_DIVE.toString()
                    it.source = null
                }
                adapter.setCategories(deepDataList)

                // Visibility here depends only on externalUrl. A deep dive titled "Top News" with
                // no url therefore hides View All, unlike the infographics rule.
                if (newsItem.externalUrl.isNullOrEmpty()) {
                    ViewUtils.makeViewsGone(tvViewAllDeepInfo)
                } else {
                    ViewUtils.makeViewsVisible(tvViewAllDeepInfo)
                }

                // Routing is identical to the infographics View All.
                tvViewAllDeepInfo.setOnClickListener {
                    if (newsItem.title == "Top News") {
                        navigateToCategoryDetail(
                            category = NewsCategory.TOP_NEWS.toString(),
                            articleTitle = newsItem.title
                        )
                    } else {
                        if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                            navigateToCategoryDetail(
                                category = NewsCategory.TAG.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            navigateToCategoryDetail(
                                category = NewsCategory.OTHERS.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        }
                    }
                }

                // The header becomes tappable under the same condition that makes View All
                // visible.
                if (!newsItem.externalUrl.isNullOrEmpty()) {
                    tvHeaderDeepInfo.setOnClickListener {
                        if (newsItem.title == "Top News") {
                            navigateToCategoryDetail(
                                category = NewsCategory.TOP_NEWS.toString(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                                navigateToCategoryDetail(
                                    category = NewsCategory.TAG.toString(),
                                    sectionId = newsItem.externalUrl?.split("/")?.first(),
                                    articleTitle = newsItem.title
                                )
                            } else {
                                navigateToCategoryDetail(
                                    category = NewsCategory.OTHERS.toString(),
                                    sectionId = newsItem.externalUrl?.split("/")?.first(),
                                    articleTitle = newsItem.title
                                )
                            }
                        }
                    }
                }

                llNews.addView(deepDiveView)
            }

            // ========= MEME OF THE DAY =========
            else if (newsItem.design == "meme_of_the_day") {
                // A meme section with an empty categories list is skipped and not added.
                if (newsItem.categories.isEmpty()) continue
                // Memes show a single image rather than a list, so no adapter is created and only
                // categories[0] is used. The guard above keeps that index in range.
                val memesView: View =
                    LayoutInflater.from(context).inflate(R.layout.news_nested_memes_layout, null)

                val imageView = memesView.findViewById<ImageView>(R.id.iv_meme)
                val tvHeaderDeepInfo = memesView.findViewById<TextView>(R.id.tv_header_label_meme)

                newsItem.title?.let { TextViewUtils.capitalize(tvHeaderDeepInfo, it) }

                // Unlike the deep-info blocks, this header listener is attached unconditionally.
                // With no externalUrl and a title other than "Top News", a tap opens an OTHERS
                // listing without a NewsSection key.
                tvHeaderDeepInfo.setOnClickListener {
                    if (newsItem.title == "Top News") {
                        navigateToCategoryDetail(
                            category = NewsCategory.TOP_NEWS.toString(),
                            articleTitle = newsItem.title
                        )
                    } else {
                        if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                            navigateToCategoryDetail(
                                category = NewsCategory.TAG.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            navigateToCategoryDetail(
                                category = NewsCategory.OTHERS.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        }
                    }
                }

                // categories[0] is read when the image is tapped, so any later change to that item
                // is what gets sent.
                imageView.setOnClickListener {
                    val bundle = Bundle().apply {
                        putString("article_id", newsItem.categories[0].viewCount.toString())
                        putString("article_title", newsItem.categories[0].title.toString())
                        // This bundle differs from the adapter callbacks: share_link comes from
                        // videoUrl, and section comes from the item's category field, because meme
                        // items are never relabelled with a type.
                        putString("share_link", newsItem.categories[0].videoUrl.toString())
                        putString("section", newsItem.categories[0].category.toString())
                        putString("theme", getThemeTag())
                    }
                    mNavigator.openNewsDetail(context, bundle)
                }

                // This runs during binding. When imageUrl is null Glide is never called, and the
                // ImageView keeps whatever the layout gave it. A failed load shows the same banner
                // placeholder as a pending one.
                newsItem.categories[0].imageUrl?.let { imageUrl ->
                    Glide.with(context)
                        .load(imageUrl)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.bannerplaceholder))
                        .error(ContextCompat.getDrawable(context, R.drawable.bannerplaceholder))
                        .into(imageView)
                }

                llNews.addView(memesView)
            }

            // ========= DEFAULT CATEGORY BLOCK =========
            else {
                // Handles every design not matched above, including a null design, with a vertical
                // list plus a header and View All link.
                val newsCategoryView: View =
                    LayoutInflater.from(context).inflate(R.layout.news_nested_category_home_layout, null)

                val recyclerViewCategoryGroup = newsCategoryView.findViewById<RecyclerView>(R.id.rv_category)
                val tvCategogyAll = newsCategoryView.findViewById<TextView>(R.id.tv_viewAll_category)
                val tvHeaderCategoryLabel = newsCategoryView.findViewById<TextView>(R.id.tv_header_label_category)

                newsItem.title?.let { TextViewUtils.capitalize(tvHeaderCategoryLabel, it) }
                recyclerViewCategoryGroup.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

                // Built before the emptiness check further down. For an empty section, this view
                // and adapter are created and then dropped without being added.
                val adapter = NewsCategoryAdapter(
                    context,
                    { data ->
                        val bundle = Bundle().apply {
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    },
                    { data ->
                        val bundle = Bundle().apply {
                            putString("author_name", data.subtitle.toString())
                            putString("article_id", data.viewCount.toString())
                            putString("article_title", data.title.toString())
                            putString("share_link", data.description.toString())
                            putString("section", data.type.toString())
                            putString("theme", getThemeTag())
                        }
                        mNavigator.openNewsDetail(context, bundle)
                    }
                )
                recyclerViewCategoryGroup.setAdapter(adapter)

                val categoryDataList = newsItem.categories
                // Only the first item is flagged as sponsored, and the loop below leaves that flag
                // alone. A section with an empty categories list is skipped and not added.
                if (categoryDataList.isEmpty()) continue
                // The flag is set on the caller's object and stays true across later setSetNews
                // calls with the same list.
                categoryDataList[0].isSponsored = true
                // Every default section is labelled TOP_NEWS regardless of its title, so detail
                // screens opened from these rows receive that section string.
                categoryDataList.forEach {
                    it.type = NewsCategory.TOP_NEWS.toString()
                    it.source = null
                }
                adapter.setCategories(categoryDataList)

                // "View All" visibility logic
                if (newsItem.externalUrl.isNullOrEmpty()) {
                    // Gives the same outcome as the infographics rule, written as nested checks:
                    // no url combined with a title other than "Top News" hides the link, and every
                    // other case shows it.
                    if (newsItem.title != "Top News") {
                        ViewUtils.makeViewsGone(tvCategogyAll)
                    } else {
                        ViewUtils.makeViewsVisible(tvCategogyAll)
                    }
                } else {
                    ViewUtils.makeViewsVisible(tvCategogyAll)
                }

                tvCategogyAll.setOnClickListener {
                    // For "Top News" this block uses navigateToNewsDetail. Its top_id comes from
                    // the id of the first element of the whole list passed to setSetNews, not from
                    // this section; if that first item's id is 42, top_id is "42". The list is
                    // read at tap time.
                    if (newsItem.title == "Top News") {
                        navigateToNewsDetail(
                            articleId = newsList[0].id.toString(),
                            section = NewsCategory.TOP_NEWS.toString(),
                            articleTitle = newsItem.title
                        )
                    } else {
                        if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                            navigateToCategoryDetail(
                                category = NewsCategory.TAG.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            navigateToCategoryDetail(
                                category = NewsCategory.OTHERS.toString(),
                                sectionId = newsItem.externalUrl?.split("/")?.first(),
                                articleTitle = newsItem.title
                            )
                        }
                    }
                }

                // For "Top News" the header is tappable even without a url; for other titles it is
                // tappable only when externalUrl is non-empty. This is exactly the condition that
                // makes View All visible.
                if (newsItem.title == "Top News") {
                    tvHeaderCategoryLabel.setOnClickListener {
                        if (newsItem.title == "Top News") {
                            navigateToNewsDetail(
                                articleId = newsList[0].id.toString(),
                                section = NewsCategory.TOP_NEWS.toString(),
                                articleTitle = newsItem.title
                            )
                        } else {
                            if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                                navigateToCategoryDetail(
                                    category = NewsCategory.TAG.toString(),
                                    sectionId = newsItem.externalUrl?.split("/")?.first(),
                                    articleTitle = newsItem.title
                                )
                            } else {
                                navigateToCategoryDetail(
                                    category = NewsCategory.OTHERS.toString(),
                                    sectionId = newsItem.externalUrl?.split("/")?.first(),
                                    articleTitle = newsItem.title
                                )
                            }
                        }
                    }
                } else {
                    if (!newsItem.externalUrl.isNullOrEmpty()) {
                        tvHeaderCategoryLabel.setOnClickListener {
                            if (newsItem.title == "Top News") {
                                navigateToNewsDetail(
                                    articleId = newsList[0].id.toString(),
                                    section = NewsCategory.TOP_NEWS.toString(),
                                    articleTitle = newsItem.title
                                )
                            } else {
                                if (!newsItem.externalUrl.isNullOrEmpty() && newsItem.externalUrl!!.contains("/topic/")) {
                                    navigateToCategoryDetail(
                                        category = NewsCategory.TAG.toString(),
                                        sectionId = newsItem.externalUrl?.split("/")?.first(),
                                        articleTitle = newsItem.title
                                    )
                                } else {
                                    navigateToCategoryDetail(
                                        category = NewsCategory.OTHERS.toString(),
                                        sectionId = newsItem.externalUrl?.split("/")?.first(),
                                        articleTitle = newsItem.title
                                    )
                                }
                            }
                        }
                    }
                }

                // Only reached when categories is non-empty, because of the continue above.
                llNews.addView(newsCategoryView)
            }
        }
    }
}
