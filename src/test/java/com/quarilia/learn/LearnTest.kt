package com.quarilia.learn

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.drawer.MyFavouritesActivity
import com.quarilia.presentation.view.more.GlossaryActivity
import com.quarilia.presentation.view.more.InsuranceActivity
import com.quarilia.presentation.view.more.LEQuizActivity
import com.quarilia.presentation.view.more.LearnActivity
import com.quarilia.presentation.view.more.LearnAndEarnActivity
import com.quarilia.presentation.view.more.LearnAndEarnSwipeActivity
import com.quarilia.presentation.view.more.LibraryActivity
import com.quarilia.presentation.view.more.PreviewAnswersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The learn screens against the stand-in learning service (LearnBackend). */
class LearnTest : AppTest() {


    private fun items(list: RecyclerView) = list.adapter?.itemCount ?: 0

    private fun <T : View> descendants(root: View, type: Class<T>): List<T> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { descendants(root.getChildAt(it), type) } +
            listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root))
        else listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root))

    /** The glossary loads every term once, then filters locally as the user types. */
    @Test
    fun glossaryLoadsAllTermsThenFiltersBySearchText() {
        val glossary = start(GlossaryActivity::class.java)
        val list = glossary.findViewById<RecyclerView>(R.id.rvGlossaryList)
        waitFor("the glossary") { items(list) == 4 }
        assertEquals("", calls("search-glossary-alphabetical").single().query["term_name"])

        glossary.findViewById<EditText>(R.id.svGlossarySearch).setText("market")
        waitFor("the filter") { items(list) == 3 }
        assertEquals(1, calls("search-glossary-alphabetical").size)
        glossary.findViewById<EditText>(R.id.svGlossarySearch).setText("")
        waitFor("the reload") { calls("search-glossary-alphabetical").size == 2 && items(list) == 4 }
    }

    /** The learn screen shows the signed-in user's lesson progress and opens Learn & Earn, the library and the glossary; the More tab's Learn page, shown again after the user read a module, reads the new count. */
    @Test
    fun learnScreenShowsLessonProgressAndOpensGlossary() {
        signIn(7)
        val learn = start(LearnActivity::class.java)
        val progress = learn.findViewById<TextView>(R.id.tv_lesson_completed_so_far)
        waitFor("the lesson count") { progress.text.toString() == "0/2 Lessons Completed so far" }
        assertEquals("7", calls("getTotalLessonCount").single().query["userId"])
        assertEquals(2, learn.findViewById<LinearLayout>(R.id.ll_progress_parent_le).childCount)

        for ((tile, label, opens) in listOf(Triple(R.id.layout_learnearn_card, "Learn & Earn", LearnAndEarnActivity::class.java),
                Triple(R.id.layout_the_library, "Library", LibraryActivity::class.java), Triple(R.id.layout_glossary, "Glossary", GlossaryActivity::class.java))) {
            tap(learn.findViewById(tile), label)
            assertEquals(opens.name, nextScreen(learn).component!!.className)
        }

        // The More tab's Learn page asks as it shows, and again as the user comes back to it from a module read through its Learn & Earn.
        val asked = calls("getTotalLessonCount").size
        val shown = launch(DashBoardActivity::class.java)
        val dashboard = shown.get()
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_more), "More")
        waitFor("the page's count") { dashboard.findViewById<TextView>(R.id.tv_lesson_completed_so_far)?.text.toString() == "0/2 Lessons Completed so far" }
        awaitAnswers()
        assertEquals(asked + 1, calls("getTotalLessonCount").size) // once as the page shows
        tap(dashboard.findViewById(R.id.layout_learnearn_card), "Learn & Earn")
        shown.pause().stop() // Learn & Earn covers the dashboard
        val modules = start(LearnAndEarnActivity::class.java, nextScreen(dashboard))
        val list = modules.findViewById<RecyclerView>(R.id.rv_learn_modules)
        waitFor("the modules") { list.childCount == 2 }
        tap(list.getChildAt(1), "Lesson 2")
        val lesson = start(LearnAndEarnSwipeActivity::class.java, nextScreen(modules))
        waitFor("its one chapter read") { calls("readChapter").any { it.query["userId"] == "7" && it.query["moduleId"] == "2" } }
        lesson.onBackPressed()
        modules.onBackPressed()
        shown.restart().resume()
        waitFor("the new count") { dashboard.findViewById<TextView>(R.id.tv_lesson_completed_so_far).text.toString() == "1/2 Lessons Completed so far" }
        assertEquals(asked + 2, calls("getTotalLessonCount").size)
    }

    /** A signed-out user gets no progress and no request, on the learn screen or the More tab's Learn page. */
    @Test
    fun learnScreenHidesProgressForGuests() {
        val learn = start(LearnActivity::class.java)
        assertEquals(View.GONE, learn.findViewById<View>(R.id.tv_lesson_completed_so_far).visibility)
        assertTrue(calls("getTotalLessonCount").none { it.query["userId"] == "0" })
        val asked = calls("getTotalLessonCount").size
        val dashboard = start(DashBoardActivity::class.java) // nor on the More tab's Learn page
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_more), "More")
        waitFor("the Learn page") { dashboard.findViewById<View>(R.id.layout_learnearn_card) != null }
        awaitAnswers()
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.tv_lesson_completed_so_far).visibility)
        assertEquals(asked, calls("getTotalLessonCount").size)
    }

    /** The row of the answer reading [answer] under [root], once shown. */
    private fun answerRow(root: View, answer: String): View? = descendants(root, TextView::class.java).firstOrNull { it.text.toString() == answer }
        ?.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }

    /** The colours the quiz's answers preview opened from [result] paints [answers] with: green right, red a wrong pick, grey the rest; then the preview is closed by its Close. */
    private fun preview(quiz: LEQuizActivity, result: View, answers: List<String>): List<String> {
        tap(result.findViewById(R.id.text_answer_success), "Preview answers")
        val preview = start(PreviewAnswersActivity::class.java, nextScreen(quiz))
        waitFor("the answers") { answers.all { answerRow(preview.window.decorView, it) != null } }
        val names = mapOf(0xFF43A047.toInt() to "green", 0xFFE53935.toInt() to "red", 0xFFF5F5F5.toInt() to "grey")
        val colours = answers.map { names[(answerRow(preview.window.decorView, it)!!.findViewById<View>(R.id.le_answer_quiz_adapter_bg).background as GradientDrawable).color!!.defaultColor]!! }
        val close = preview.findViewById<View>(R.id.button_cancel_bottom)
        assertEquals("Close", close.contentDescription)
        tap(close, null)
        assertTrue(preview.isFinishing)
        return colours
    }

    /** The library lists all articles; favouriting one reloads the list with the new count. */
    @Test
    fun libraryListsArticlesAndFavouritesOne() {
        signIn(8)
        val library = start(LibraryActivity::class.java)
        val list = library.findViewById<RecyclerView>(R.id.recyclerView)
        val favourites = library.findViewById<TextView>(com.quarilia.ViewIds.tvFavorite)
        waitFor("the articles") { items(list) == 3 && favourites.text.toString() == "0 Favourites" }
        assertEquals(null, calls("find-user-library-by-category").first().query["categoryId"])

        waitFor("the rows") { list.childCount > 0 }
        tap(list.getChildAt(0).findViewById(R.id.iv_article_favourite), null)
        waitFor("the favourite") { favourites.text.toString() == "1 Favourites" }
        val mark = calls("favouriteArticle").single()
        assertEquals("true", mark.query["isFavourite"])
        assertEquals("8", mark.query["userId"])
        assertEquals("501", mark.query["articleId"])
        assertEquals(3, items(list))

        tap(library.findViewById(R.id.library_all_categories), "All Categories")
        var categories: RecyclerView? = null
        waitFor("the categories") {
            categories = library.supportFragmentManager.findFragmentByTag("choose_alert")?.view?.findViewById(R.id.recyclerview_categories)
            (categories?.childCount ?: 0) == 2
        }
        tap(categories!!.getChildAt(1), "Investing")
        waitFor("the category's articles") { items(list) == 1 }
        assertEquals("Investing", library.findViewById<TextView>(com.quarilia.ViewIds.textPortfolioName).text.toString())
        assertEquals("2", calls("find-user-library-by-category").last().query["categoryId"])
        tap(favourites, "1 Favourites")
        assertEquals(MyFavouritesActivity::class.java.name, nextScreen(library).component!!.className)
    }

    /** The module picked from Learn & Earn's list loads its chapters into the pager, each marked read as shown; once all are read, the quiz opens, and its answers are scored, a pass under its header; the answers' preview paints the right ones green and wrong picks red and closes by its Close, the list reached by Back shows the points earned, and another module's quiz fails. */
    @Test
    fun learningModuleIsReadThenItsQuizIsAnsweredAndScored() {
        signIn(9)
        val asked = calls("getModuleList-user").size
        val shown = launch(LearnAndEarnActivity::class.java)
        val modules = shown.get() // as the learn screen's Learn & Earn tile opens it
        val list = modules.findViewById<RecyclerView>(R.id.rv_learn_modules)
        waitFor("the modules") { items(list) > 0 && list.childCount > 0 }
        assertEquals(asked + 1, calls("getModuleList-user").size) // asked for once as it shows
        assertEquals(listOf("0", "0"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_points_number).text.toString() })
        tap(list.getChildAt(0), "Lesson 1")
        shown.pause().stop() // the chapters screen covers the list
        val swipe = start(LearnAndEarnSwipeActivity::class.java, nextScreen(modules))
        assertEquals(listOf("LESSON 1", "Stock market basics"), listOf(R.id.text_title_1, R.id.text_title_2).map { swipe.findViewById<TextView>(it).text.toString() })
        val pager = swipe.findViewById<ViewPager>(R.id.vp_le)
        waitFor("the chapters") { (pager.adapter?.count ?: 0) == 3 }
        waitFor("the first read") { calls("readChapter").any { it.query["chapterId"] == "11" } }
        assertEquals("1", calls("readChapter").first { it.query["userId"] == "9" }.query["moduleId"])

        pager.setCurrentItem(1, false) // swiped to, the page settles
        waitFor("the second read") { calls("readChapter").any { it.query["chapterId"] == "12" } }
        assertEquals(View.GONE, swipe.findViewById<View>(R.id.button_submit).visibility)
        pager.setCurrentItem(2, false)
        waitFor("the quiz button") { swipe.findViewById<View>(R.id.button_submit).visibility == View.VISIBLE }
        tap(swipe.findViewById(R.id.button_submit), "Take quiz")
        val quiz = start(LEQuizActivity::class.java, nextScreen(swipe))
        val questions = quiz.findViewById<ViewPager>(R.id.vp_le)
        waitFor("the questions") { (questions.adapter?.count ?: 0) == 2 }
        // First question: the right answer; second question: a wrong one.
        for (answer in listOf("a unit of ownership", "a bank")) {
            var option: View? = null
            waitFor("option $answer") { option = answerRow(questions, answer); option != null }
            tap(option!!, answer)
        }
        tap(quiz.findViewById(R.id.submit_btn_dark), "Submit")
        waitFor("the score") { calls("saveQuiz").isNotEmpty() && quiz.supportFragmentManager.findFragmentByTag("action_leaderboard") != null }
        val result = quiz.supportFragmentManager.findFragmentByTag("action_leaderboard")!!.requireView()
        assertEquals("You got 1/2 answers correct and earned", result.findViewById<TextView>(R.id.text_quiz_description).text.toString())
        assertEquals("Well done", result.findViewById<TextView>(R.id.text_genie_label).text.toString()) // a pass's header
        val sent = calls("saveQuiz").single().json()
        assertEquals(9, sent.get("userId").asInt)
        assertEquals(setOf(1011, 1021), sent.getAsJsonArray("userQuestionAnswers").map { it.asJsonObject.get("answerId").asInt }.toSet())
        assertEquals(listOf("green", "grey", "red", "green"), preview(quiz, result, listOf("a unit of ownership", "a loan", "a bank", "an exchange")))

        // The preview closed, Back from the chapters screen returns to the list, which shows the points earned; the second module's quiz, answered wrong, fails.
        swipe.onBackPressed()
        assertTrue(swipe.isFinishing)
        shown.restart().resume()
        waitFor("the points earned") { list.childCount == 2 && list.getChildAt(0).findViewById<TextView>(R.id.tv_points_number).text.toString() == "15" }
        assertEquals(listOf("15", "0"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_points_number).text.toString() })
        tap(list.getChildAt(1), "Lesson 2")
        val funds = start(LearnAndEarnSwipeActivity::class.java, nextScreen(modules))
        waitFor("the quiz button") { funds.findViewById<View>(R.id.button_submit).visibility == View.VISIBLE }
        tap(funds.findViewById(R.id.button_submit), "Take quiz")
        val failed = start(LEQuizActivity::class.java, nextScreen(funds))
        var option: View? = null
        waitFor("option lends money") { option = answerRow(failed.findViewById(R.id.vp_le), "lends money"); option != null }
        tap(option!!, "lends money")
        tap(failed.findViewById(R.id.submit_btn_dark), "Submit")
        waitFor("the score") { failed.supportFragmentManager.findFragmentByTag("action_leaderboard") != null }
        val fail = failed.supportFragmentManager.findFragmentByTag("action_leaderboard")!!.requireView()
        assertEquals("Try again", fail.findViewById<TextView>(R.id.text_genie_label).text.toString())
        assertEquals(listOf("green", "red"), preview(failed, fail, listOf("pools money", "lends money")))
    }

    /** Lets [pager]'s page change run its frames to the end, as the screen's redraws would. */
    private fun settle(pager: ViewPager) = repeat(30) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        pager.computeScroll()
    }

    /** After the quiz's last question is answered, one tap on Back shows the question before it. */
    @Test
    fun quizBackAfterTheLastAnswerShowsThePreviousQuestion() {
        signIn(12)
        val quiz = start(LEQuizActivity::class.java, Intent().putExtra("moduleId", 1))
        val questions = quiz.findViewById<ViewPager>(R.id.vp_le)
        waitFor("the questions") { (questions.adapter?.count ?: 0) == 2 }
        for (answer in listOf("a unit of ownership", "a bank")) {
            var option: View? = null
            waitFor("option $answer") { option = answerRow(questions, answer); option != null }
            tap(option!!, answer)
            settle(questions)
        }
        assertEquals(1, questions.currentItem)
        tap(quiz.findViewById(R.id.left_back_arrow_dark), null)
        assertEquals(0, questions.currentItem)
    }

    /** The insurance screen records the product and opens the partner's page for the user. */
    @Test
    fun insuranceOpensThePartnersRedirectPage() {
        signIn(11)
        preferences.saveKycDob("14/05/1990")
        val insurance = start(InsuranceActivity::class.java)
        tap(insurance.findViewById(R.id.btn_carry), "Continue")
        val next = nextScreen(insurance)
        assertTrue(next.getStringExtra("RFLUrl")!!.endsWith("core/insurance/RFL100?user=11"))
        assertEquals("14/05/1990", calls("api/v1/redirect").single().json().get("dob").asString)
        waitFor("the product record") { calls("addProductData").isNotEmpty() }
    }

    /** Turned with the categories sheet open, the library closes the sheet, whose picks have lost whom to tell. */
    @Test
    fun theCategoriesSheetRecreatedWithoutItsListenerCloses() {
        signIn(8)
        val library = launch(LibraryActivity::class.java)
        waitFor("the articles") { items(library.get().findViewById(R.id.recyclerView)) == 3 }
        tap(library.get().findViewById(R.id.library_all_categories), "All Categories")
        fun categories() = library.get().supportFragmentManager.findFragmentByTag("choose_alert")
        waitFor("the categories") { categories()?.view != null }
        library.recreate()
        waitFor("the sheet to close") { categories() == null }
    }

    /** The More tab's pages go with the tab: once the user moved to Home, the dashboard shown again asks for no lesson count. */
    @Test
    fun theMoreTabsLearnPageGoesWithTheTab() {
        signIn(13)
        val shown = launch(DashBoardActivity::class.java)
        val dashboard = shown.get()
        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard)
        tap(tabs.findViewById(R.id.nav_more), "More")
        waitFor("the page's count") { dashboard.findViewById<TextView>(R.id.tv_lesson_completed_so_far)?.text.toString() == "0/2 Lessons Completed so far" }
        tap(tabs.findViewById(R.id.nav_home), "Home")
        awaitAnswers()
        val asked = calls("getTotalLessonCount").size
        shown.pause().stop() // another screen covers the dashboard, then the user comes back
        shown.restart().resume()
        awaitAnswers()
        assertEquals(asked, calls("getTotalLessonCount").size)
    }
}
