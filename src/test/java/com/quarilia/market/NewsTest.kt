package com.quarilia.market

import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news.NewsMainActivity
import com.quarilia.presentation.view.dashboard.news.WebViewActivity
import com.quarilia.presentation.view.dashboard.news.latest.LatestNewsFragment
import com.quarilia.presentation.view.dashboard.news.latest.TrendingNewsFragment
import com.quarilia.presentation.view.dashboard.news2.AuthorActivity
import com.quarilia.presentation.view.dashboard.news2.CategoryNewsViewAllActivity
import com.quarilia.presentation.view.dashboard.news2.PodCastActivity
import com.quarilia.presentation.view.dashboard.news2.MainNewsDynamicFragment
import com.quarilia.presentation.view.dashboard.news2.News2Fragment
import com.quarilia.presentation.view.dashboard.news2.NewsDetailActivity
import com.quarilia.presentation.view.dashboard.news2.VideoActivity
import com.quarilia.presentation.view.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** News against the news stand-in. */
class NewsTest : AppTest() {
    /** The news screen as the dashboard's news entry opens it. */
    private fun openNews(): NewsMainActivity {
        signIn(7)
        return start(NewsMainActivity::class.java, Intent().putExtra("news_tab_pos", 0))
    }

    @Test
    fun newsHomeShowsTheSectionsOfThePageAndATabPerSection() {
        val news = openNews()
        val tabs = news.findViewById<TabLayout>(R.id.tab_news)
        // Main, Latest, Trending and one tab per section of the drawer menu.
        waitFor("the tabs") { tabs.tabCount == 10 }
        assertEquals(listOf("Main", "Latest", "Trending", "Markets"), (0..3).map { tabs.getTabAt(it)!!.text.toString() })
        waitFor("the page's sections") { fragment<MainNewsDynamicFragment>(news)?.view?.let { texts(it).contains("Economy") } == true }
        val main = texts(fragment<MainNewsDynamicFragment>(news)!!.requireView())
        // Each section with its newest stories: Markets leads with the IT stocks story of the 20th.
        assertEquals("IT stocks climb after strong quarterly results", main[main.indexOf("Markets") + 1])
        assertTrue(main.contains("RBI keeps the repo rate unchanged at 6.5%"))
    }

    @Test
    fun articlesFoundBySearchOpenAndShareTheirOwnAddress() {
        // The news screen's search opens the search on its News tab.
        val news = openNews()
        tap(news.findViewById(R.id.image_search), null)
        val search = start(SearchActivity::class.java, nextScreen(news))
        waitFor("the news tab") { search.newsFragment.isVisible && search.findViewById<ViewPager2>(R.id.viewPagerTabs).currentItem == 2 }
        val list = search.newsFragment.requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions)
        for ((query, id, title, section, page) in listOf(listOf("rbi", "11784504", "RBI keeps the repo rate unchanged at 6.5%", "Economy", "economy/story-11784504.html"),
                listOf("sensex", "11784503", "Sensex ends 225 points higher led by banks", "Markets", "stock-markets/story-11784503.html"))) {
            search.findViewById<EditText>(R.id.search_view).setText(query)
            waitFor("the match") { count(list) == 1 && calls("searchNewsByKeyWord").last().query["query"] == query }
            waitFor("its row") { layOut(list); texts(list).contains(title) }
            tapRow(list, 0, title)
            val screen = start(NewsDetailActivity::class.java, nextScreen(search))
            waitFor("the article") { calls("getArticleById").lastOrNull()?.query?.get("id") == id }
            assertEquals(title, screen.findViewById<TextView>(R.id.text_news_title).text.toString())
            assertEquals(section, screen.findViewById<TextView>(R.id.text_news_section).text.toString())
            tap(screen.findViewById(R.id.image_share), null)
            val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // Its own whole address, whose page is the article.
            assertEquals(server.baseUrl() + "news/" + page, share.getStringExtra(Intent.EXTRA_TEXT))
            assertTrue(java.net.URL(share.getStringExtra(Intent.EXTRA_TEXT)).readText().contains("<h1>$title</h1>"))
        }
    }

    /** The drawer's categories, Top News and Deep Dive list their stories; its videos, podcasts and authors open their screens. */
    @Test
    fun categoriesVideosPodcastsAndAuthorsOfTheDrawerOpenTheirScreens() {
        val news = openNews()
        val drawer = news.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        // The drawer slides on the frames drawn (DrawerLayout.computeScroll), which Robolectric doesn't draw.
        fun slid(open: Boolean) = waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(android.view.Gravity.END) == open }
        /** Opens the drawer from the news screen's menu and taps its row [label]; the drawer closes behind it. */
        fun pick(label: String, row: () -> android.view.View) {
            waitFor("the menu") { fragment<News2Fragment>(news) != null }
            tap(fragment<News2Fragment>(news)!!.requireView().findViewById(R.id.nav_menu), null)
            slid(true)
            tap(row(), label)
            slid(false)
        }
        // A category: the four Markets stories.
        val categories = news.findViewById<RecyclerView>(R.id.tv_news_categories)
        waitFor("the categories") { count(categories) == 7 }
        pick("Markets") { layOut(categories); categories.findViewHolderForAdapterPosition(0)!!.itemView }
        val category = start(CategoryNewsViewAllActivity::class.java, nextScreen(news))
        val stories = category.findViewById<RecyclerView>(R.id.recycler_view_news)
        waitFor("Markets news") { count(stories) == 4 }
        layOut(stories)
        assertTrue(texts(stories).contains("IT stocks climb after strong quarterly results"))
        assertEquals("Markets", calls("news/categories/Markets/").single().path.split("/")[2])
        // Top News: the news home's sections' six stories, under its title; Deep Dive: the two deep-dive stories.
        for ((label, row, n) in listOf(Triple("Top News", R.id.rl_top_news, 6), Triple("Deep Dive", R.id.rl_deep_dive, 2))) {
            pick(label) { news.findViewById(row) }
            val listing = start(CategoryNewsViewAllActivity::class.java, nextScreen(news))
            val found = listing.findViewById<RecyclerView>(R.id.recycler_view_news)
            waitFor(label) { count(found) == n }
            layOut(found)
            assertEquals(label, listing.findViewById<TextView>(R.id.text_title_name).text.toString())
            assertTrue(texts(found).contains(if (n == 6) "Gold ETFs draw record inflows in March" else "Why gold still belongs in a long-term portfolio"))
        }

        pick("Videos") { news.findViewById(R.id.rl_Videos) }
        val screen = start(VideoActivity::class.java, nextScreen(news))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_news)
        waitFor("the videos") { count(list) == 1 }
        assertEquals("Video", calls("getBlankPaperCMSArticlesBySection").last().query["section"])
        layOut(list)
        assertTrue(texts(list).contains("Video: the week in markets"))
        // Its podcast and author rows open their screens too.
        pick("Podcasts") { news.findViewById(R.id.rl_PodCast) }
        assertEquals(PodCastActivity::class.java.name, nextScreen(news).component!!.className)
        pick("Authors") { news.findViewById(R.id.rl_author) }
        assertEquals(AuthorActivity::class.java.name, nextScreen(news).component!!.className)
    }

    @Test
    fun storiesOfTheLatestAndTrendingTabsOpenTheirArticleOrPage() {
        val news = openNews()
        val tabs = news.findViewById<TabLayout>(R.id.tab_news)
        waitFor("the tabs") { tabs.tabCount == 10 }
        tap(tabs.getTabAt(1)!!.view, "Latest")
        var list: RecyclerView? = null
        waitFor("the latest news") {
            list = fragment<LatestNewsFragment>(news)?.view?.findViewById(R.id.recycler_latest_news); count(list) > 1
        }
        // The two newest stories (the first a big row, the next a small one), each fetched by its id,
        // show their author (with the time last published) and their text, not a link.
        val expected = mapOf(
            "11784506" to listOf("Rahul Das | 2024-03-20T10:25:00", "IT stocks climb after strong quarterly results."),
            "11784501" to listOf("Asha Rao | 2024-03-20T10:00:00", "Gold prices rise as the rupee weakens."))
        val titles = listOf("IT stocks climb after strong quarterly results", "Gold prices rise as the rupee weakens")
        for ((row, id) in expected.keys.withIndex()) {
            tapRow(list!!, row, titles[row])
            val screen = start(NewsDetailActivity::class.java, nextScreen(news))
            fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
            waitFor("the article") { text(R.id.text_news_description).isNotBlank() }
            show(screen)
            assertEquals(id, calls("getArticleById").last().query["id"])
            assertEquals(expected[id]!![0], text(R.id.text_news_author))
            assertEquals(expected[id]!![1], text(R.id.text_news_description).trim())
        }

        // The top stories above: the first opens its page in the web view.
        fun topStories() = fragment<LatestNewsFragment>(news)?.view?.findViewById<RecyclerView>(R.id.recycler_view_news)
        waitFor("the top stories") { count(topStories()) == 4 }
        tapRow(topStories()!!, 0, "IT stocks climb after strong quarterly results")
        val page = start(WebViewActivity::class.java, nextScreen(news))
        val url = shadowOf(page.findViewById<WebView>(R.id.web_news)).lastLoadedUrl
        assertEquals(server.baseUrl() + "news/stock-markets/story-11784506.html", url)
        // The page answers with the article's text (Robolectric's web view loads none: fetched here).
        assertTrue(java.net.URL(url).readText().contains("<p>IT stocks climb after strong quarterly results.</p>"))
        // Back on the tab after another section's tab, the four show once.
        tap(tabs.getTabAt(6)!!.view, "Money")
        waitFor("the other tab") { fragment<LatestNewsFragment>(news) == null }
        tap(tabs.getTabAt(1)!!.view, "Latest")
        waitFor("the top stories again") { count(topStories()) == 4 }
        val settled = System.currentTimeMillis() + 2000
        waitFor("the page asked again to come") { System.currentTimeMillis() > settled }
        assertEquals(4, count(topStories()))

        // The Trending tab's most read story opens its article.
        tap(tabs.getTabAt(2)!!.view, "Trending")
        var trending: RecyclerView? = null
        waitFor("the trending news") { trending = fragment<TrendingNewsFragment>(news)?.view?.findViewById(R.id.recycler_view_news); count(trending) == 3 }
        tapRow(trending!!, 0, "Gold prices rise as the rupee weakens")
        val article = start(NewsDetailActivity::class.java, nextScreen(news))
        waitFor("the trending article") { article.findViewById<TextView>(R.id.text_news_description).text.isNotBlank() }
        assertEquals("trending", calls("getArticlesByTag").last().query["tag"])
        assertEquals("Gold prices rise as the rupee weakens.", article.findViewById<TextView>(R.id.text_news_description).text.toString().trim())
    }
}
