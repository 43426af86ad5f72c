/*
 * Shows the chapters of one learning module in a swipeable pager, tells the server which chapters
 * the user has reached, and switches between a bright and a light submit button based on progress.
 * initView reads the module extras, registers observers on three view-model LiveData streams and
 * builds the pager. onResume then calls loadChapters, and its reply refills chapterList, recounts
 * completedCount and moves to targetPage. Page swipes send read requests and redraw the progress
 * strip, and each read success marks one chapter through the pendingReads queue. A favourite
 * toggle from the adapter triggers a reload that keeps the current page.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.FavouriteChapterRequest
import com.quarilia.data.cloud.request.lms.GetChapterByIdRequest
import com.quarilia.data.cloud.request.lms.ReadChapterByIdRequest
import com.quarilia.gateway.client.model.api.ApiListing
import com.quarilia.e.c.d.a.viewmodel.ChapterViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.more.learning.ChapterPagerAdapter
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class LearnAndEarnSwipeActivity : BaseActivity<ChapterViewModel>(), View.OnClickListener {

    /**
     * Index last reported by onPageScrolled, starting at 0. It is compared with chapterList.size -
     * 1 to tell whether the last chapter is showing, and shareLesson uses it to pick the chapter.
     */
    var currentPage: Int = 0
    /**
     * Number of chapters whose isRead is true. It is reset and recounted on each list load and
     * recounted after each read success, then compared with chapterList.size to decide whether the
     * bright submit button may appear.
     */
    var completedCount: Int = 0
    /**
     * Set only when a read request is actually sent.
     */
    var currentChapterId: Int = 0
    /**
     * Chapters whose read request is still unanswered, oldest first. Each read success marks the
     * oldest of them as read, so two requests in flight mark both chapters.
     */
    private val pendingReads = ArrayDeque<Int>()
    /**
     * Built in setupPager around the same chapterList instance, so edits to the list reach the
     * pager only after notifyDataSetChanged.
     */
    lateinit var mAdapter: ChapterPagerAdapter
    /**
     * Chapter last passed to the adapter's favourite callback.
     */
    lateinit var selectedChapter: ApiListing

    private var moduleId: Int = 0
    /**
     * Chapter to open, from the "chapterId" extra. The list observer matches it against chapter
     * ids to compute targetPage.
     */
    var chapterId: Int = 0
    /**
     * Set to chapterNumber - 1 of the chapter whose id equals chapterId, so chapterNumber 3 gives
     * page 2. It stays at its previous value, initially 0, when no chapter matches.
     */
    var targetPage: Int = 0
    /**
     * From the moduleCountKey extra. It is shown as the "LESSON n" title only when positive and is
     * forwarded to the quiz screen.
     */
    private var lessonNumber: Int = 0
    /**
     * Passed unchanged to the adapter constructor.
     */
    private var moduleSize: Int = 0
    /**
     * Points from the geniePointsKey extra, shown on both availability labels.
     */
    private var points: Int = 0

    /**
     * Shown as the second title and forwarded to the quiz. It stays null when the extra is absent.
     */
    private var moduleName: String? = null
    /**
     * Used only to build the shared lesson link.
     */
    private var moduleSlug: String? = null

    // Set after a favourite toggle so the following reload keeps the current page.
    var canLoadMore: Boolean = false
    /**
     * Copied from submitAllowed on every chapter-list reply. When false, the list observer shows
     * only the light button, and onPageScrolled leaves the buttons untouched on the last page.
     */
    var allowSubmit: Boolean = true

    /**
     * The one list shared with the pager adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing current data.
     */
    val chapterList: ArrayList<ApiListing> = ArrayList()

    companion object {

        // The intent carries no extras, so every field initView reads keeps its default (ids 0,
        // name and slug null) unless the caller adds them.
        fun createIntent(context: Context): Intent =
            Intent(context, LearnAndEarnSwipeActivity::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_learnearn_swipe
    }

    /**
     * Each extra is read only when present, so missing ones leave the defaults. The observers are
     * registered before setupPager creates mAdapter, and the first load is requested later, in
     * onResume.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        if (intent.hasExtra("moduleId")) {
            moduleId =
                intent.getIntExtra("moduleId", 0)
        }
        if (intent.hasExtra("chapterId")) {
            chapterId = intent.getIntExtra("chapterId", 0)
        }
        if (intent.hasExtra(AppConstants.ACCESSOR.moduleCountKey)) {
            lessonNumber = intent.getIntExtra(AppConstants.ACCESSOR.moduleCountKey, 0)
        }
        if (intent.hasExtra("moduleSize")) {
            moduleSize =
                intent.getIntExtra("moduleSize", 0)
        }
        if (intent.hasExtra(AppConstants.ACCESSOR.geniePointsKey)) {
            points =
                intent.getIntExtra(AppConstants.ACCESSOR.geniePointsKey, 0)
        }

        if (intent.hasExtra("moduleName")) {
            moduleName =
                intent.getStringExtra("moduleName")
        }

        if (intent.hasExtra("moduleSlug")) {
            moduleSlug =
                intent.getStringExtra("moduleSlug")
        }
        findViewById<AppCompatTextView>(R.id.text_title_2)
            .text = moduleName
        // For a lessonNumber of 0 or less, the first title keeps whatever text the layout gives
        // it.
        if (lessonNumber > 0) {
            findViewById<AppCompatTextView>(R.id.text_title_1)
                .text = "LESSON $lessonNumber"
        }
        observeChapters()
        observeReadResult()
        observeSubmitResult()
        setupPager()
        actionBar?.hide()
        findViewById<LinearLayoutCompat>(R.id.button_submit).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.button_cancel).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_share).setOnClickListener(this)
        // Both labels show the same value, "For 0 Points" when the extra is missing.
        findViewById<AppCompatTextView>(R.id.text_availability)!!.text = "For $points Points"
        findViewById<AppCompatTextView>(R.id.text_takequizpoints_light)!!.text = "For $points Points"
    }

    /**
     * Cancel goes back, share sends a link for the page at currentPage, and submit opens the quiz
     * for a signed-in user or the welcome screen otherwise.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_cancel -> {
                onBackPressed()
            }
            R.id.button_submit -> {
                // A non-empty userId in preferences counts as signed in. The same test gates
                // favourites, read requests and the button logic in the pager listener.
                if (!TextUtils.isEmpty(preferenceHelper.userId)) {
                    utilsViewModel.logEvent(
                        utilsViewModel.learnTakeQuiz,
                        null
                    )
                    // The quiz receives the module id, lesson number and module name, and
                    // prepareNavigation runs before the navigator is called.
                    val bundle = Bundle()
                    bundle.putInt("moduleId", moduleId)
                    bundle.putInt(AppConstants.ACCESSOR.moduleCountKey, lessonNumber)
                    bundle.putString("moduleName", moduleName)
                    prepareNavigation()
                    navigator.openLeQuiz(
                        this,
                        bundle
                    )
                } else {
                    openLoginPrompt()
                }
            }
            R.id.image_share -> {
                shareLesson()
            }
            else -> {}
        }
    }

    /**
     * Sends a plain-text ACTION_SEND with a link built from moduleSlug and the current chapter's
     * slug, wrapped in a chooser.
     */
    private fun shareLesson() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // Returns without sharing when currentPage is outside chapterList, for example while the
        // list is still empty before the first reply.
        val chapter = chapterList.getOrNull(currentPage) ?: return
        val path =
            "https://app.example/learning-module/$moduleSlug/${chapter.chapterSlug}"
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Lesson details"
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            path
        )
        startActivity(Intent.createChooser(intent, "Share via"))
    }

    /**
     * Reloads on every resume, including the return from the quiz, so read states and allowSubmit
     * are refreshed each time.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel
            .logScreenView(
                utilsViewModel
                    .learnChapters,
                LearnAndEarnSwipeActivity::class.java.simpleName
            )
        loadChapters()
    }

    /**
     * Requests page 0 with a page size of 50 for this module. userId is sent as 0 when no user is
     * stored, and a stored id is parsed with toInt.
     */
    private fun loadChapters() {
        val userId: Int =
            if (TextUtils.isEmpty(preferenceHelper.userId)) 0 else (preferenceHelper.userId).toInt()
        viewModel
            .fetchChapterById(
                getChapterListRequest(
                    moduleId,
                    0,
                    50,
                    userId
                )
            )
    }

    /**
     * The 60 px side padding with clipToPadding off lets the neighbouring pages show at the edges,
     * and offscreenPageLimit 2 keeps two pages on each side attached.
     */
    private fun setupPager() {
        val viewPager = findViewById<ViewPager>(R.id.vp_le)
        mAdapter = ChapterPagerAdapter(
            this, moduleSize, chapterList
        ) { position ->
            selectedChapter = position
            // The callback sends the opposite of the tapped chapter's current isFavourite, so a
            // favourite is removed and any other chapter is added.
            if (position.isFavourite) {
                updateFavourite(position.chapterId, false)
            } else if (!position.isFavourite) {
                updateFavourite(position.chapterId, true)
            }
        }
        viewPager.adapter = mAdapter
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        viewPager.offscreenPageLimit = 2
        viewPager.setPadding(60, 0, 60, 0)
        viewPager.addOnPageChangeListener(pageChangeListener)

        // ViewPager does not call onPageSelected for the initial page, so an unread first chapter
        // that is already loaded is marked here instead.
        if (chapterList.size > 0 && !chapterList[0].isRead)
            requestReadChapter(chapterList[0].chapterId, chapterList[0].isRead)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // Runs repeatedly while a page moves, so button state and the progress strip are refreshed
        // many times per swipe. For a signed-in user the bright button appears only on the last
        // page, with every chapter read and submit allowed. With 5 chapters at position 4,
        // completedCount 5 shows the bright button and 4 shows the light one. A signed-out user
        // sees the bright button whenever submit is allowed, and tapping it leads to the login
        // prompt.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // During a drag, position is the left-most visible page, so currentPage can trail the
            // page being dragged in until the scroll settles.
            currentPage = position
            val subs =
                if (TextUtils.isEmpty(preferenceHelper.userId)) 0 else preferenceHelper.userId.toInt()
            if (subs != 0) {
                if (currentPage == chapterList.size - 1) {
                    if (allowSubmit) {
                        val subsStatus =
                            if (TextUtils.isEmpty(preferenceHelper.userId)) 0 else preferenceHelper.userId.toInt()
                        if (completedCount == chapterList.size) {
                            ViewUtils.makeViewsVisible(
                                findViewById<LinearLayoutCompat>(
                                    R.id.button_submit
                                )
                            )
                            ViewUtils.makeViewsGone(
                                findViewById<LinearLayoutCompat>(
                                    R.id.button_submit_light
                                )
                            )
                        } else {
                            ViewUtils.makeViewsGone(
                                findViewById<LinearLayoutCompat>(
                                    R.id.button_submit
                                )
                            )
                            ViewUtils.makeViewsVisible(
                                findViewById<LinearLayoutCompat>(
                                    R.id.button_submit_light
                                )
                            )
                        }
                    }
                } else {
                    ViewUtils.makeViewsVisible(
                        findViewById<LinearLayoutCompat>(
                            R.id.button_submit_light
                        )
                    )
                    ViewUtils.makeViewsGone(
                        findViewById<LinearLayoutCompat>(
                            R.id.button_submit
                        )
                    )
                }
            } else {
                if (allowSubmit) {
                    ViewUtils.makeViewsVisible(
                        findViewById<LinearLayoutCompat>(
                            R.id.button_submit
                        )
                    )
                    ViewUtils.makeViewsGone(
                        findViewById<LinearLayoutCompat>(
                            R.id.button_submit_light
                        )
                    )
                }
            }
            // The whole strip is rebuilt on every scroll callback, not only when the page changes.
            buildProgressBar(chapterList.size, position)
        }

        // Only unread chapters are requested. isRead turns true only when the reply arrives, so
        // each request sent is queued separately in pendingReads.
        override fun onPageSelected(position: Int) {
            if (!chapterList[position].isRead)
                requestReadChapter(chapterList[position].chapterId, chapterList[position].isRead)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * On success it resets completedCount, applies submitAllowed to the buttons, refills and
     * recounts chapterList, finds targetPage, and requests a read for an unread first chapter. It
     * then notifies the adapter and either jumps to targetPage or, after a favourite reload, stays
     * put. An error only shows a toast.
     */
    private fun observeChapters() {
        viewModel.chapterListLiveData.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    completedCount = 0
                    // A successful response is asserted to carry data.
                    allowSubmit = response.data!!.submitAllowed
                    // A signed-out user with submit allowed gets no button change here, and the
                    // pager listener sets the buttons on the next scroll.
                    if (allowSubmit) {
                        val subs =
                            if (TextUtils.isEmpty(preferenceHelper.userId)) 0 else preferenceHelper.userId.toInt()
                        if (subs != 0) {
                            ViewUtils.makeViewsVisible(
                                findViewById<LinearLayoutCompat>(
                                    R.id.button_submit
                                )
                            )
                            ViewUtils.makeViewsGone(
                                findViewById<LinearLayoutCompat>(
                                    R.id.button_submit_light
                                )
                            )
                        }
                    } else {
                        ViewUtils.makeViewsVisible(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit_light
                            )
                        )
                        ViewUtils.makeViewsGone(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit
                            )
                        )
                    }
                    // The list is emptied even when the reply has no chapters, which leaves the
                    // pager with no pages.
                    chapterList.clear()
                    if (response.data!!.chapters != null) {
                        chapterList.addAll(response.data!!.chapters!!)
                    }
                    for (chapter in chapterList) {
                        if (chapter.isRead) {
                            completedCount++
                        }
                        // If several chapters carried the same id, the last match would set
                        // targetPage.
                        if (chapter.chapterId == chapterId) {
                            targetPage = chapter.chapterNumber - 1
                        }
                    }
                    // In the else branch an empty list gives size - 1 = -1, so currentPage 0
                    // differs from it and the light button is shown.
                    if (chapterList.size > 0 && !chapterList[0].isRead)
                        requestReadChapter(chapterList[0].chapterId, chapterList[0].isRead)
                    else if (currentPage != chapterList.size - 1) {
                        ViewUtils.makeViewsVisible(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit_light
                            )
                        )
                        ViewUtils.makeViewsGone(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit
                            )
                        )
                    }
                    mAdapter.notifyDataSetChanged()
                    // The flag is cleared here, so only the first reload after a favourite toggle
                    // skips the jump.
                    if (!canLoadMore) {
                        goToTargetPage()
                    } else {
                        canLoadMore = false
                    }
                }
                ResourceStatus.ERROR -> ViewUtils.showLongToast(this, response.message.toString())
                else -> {}
            }
        }
    }

    /**
     * Handles replies to favourite toggles. On success it empties chapterList, sets canLoadMore,
     * starts a reload and shows the server message.
     */
    private fun observeSubmitResult() {
        viewModel.favouriteLiveData.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    chapterList.clear()
                    canLoadMore = true
                    loadChapters()
                    // The adapter is told about the emptied list at once, and the refill arrives
                    // later through observeChapters.
                    mAdapter.notifyDataSetChanged()
                    ViewUtils.showLongToast(
                        this,
                        response.data!!.message!!
                    )
                }
                ResourceStatus.ERROR -> ViewUtils.showLongToast(this, response.message.toString())
                else -> {}
            }
        }
    }

    /**
     * Applies each read success to the local list and reapplies the bright or light submit choice.
     * Failures are only logged.
     */
    private fun observeReadResult() {
        viewModel.readChapterResult.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The count is recounted from isRead after marking, as a full reload also
                    // does.
                    val readChapterId = pendingReads.removeFirstOrNull() ?: currentChapterId
                    chapterList.forEach { chapter ->
                        if (chapter.chapterId == readChapterId) {
                            chapter.isRead = true
                        }
                    }
                    completedCount = chapterList.count { it.isRead }
                    mAdapter.notifyDataSetChanged()
                    // The bright button needs every chapter read and the last page showing. With 4
                    // chapters, 3 already read and currentPage 3, a reply for the fourth gives
                    // completedCount 4 and shows it, and every other outcome shows the light
                    // button.
                    if (completedCount == chapterList.size && currentPage == chapterList.size - 1) {
                        ViewUtils.makeViewsVisible(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit
                            )
                        )
                        ViewUtils.makeViewsGone(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit_light
                            )
                        )
                    } else {
                        ViewUtils.makeViewsGone(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit
                            )
                        )
                        ViewUtils.makeViewsVisible(
                            findViewById<LinearLayoutCompat>(
                                R.id.button_submit_light
                            )
                        )
                    }
                }
                ResourceStatus.ERROR -> {
                    Logger.logDebug(response.message.toString())
                }
                else -> {
                }
            }
        }
    }

    /**
     * Opens the welcome screen with "From" set to "TRANSACTION". It is used when a signed-out user
     * taps submit or a favourite.
     */
    private fun openLoginPrompt() {
        val loginBundle = bundleOf("From" to "TRANSACTION")
        navigator.openWelcome(
            this,
            loginBundle
        )
    }

    /**
     * Moving to a different page fires onPageSelected, which requests a read if that chapter is
     * unread.
     */
    private fun goToTargetPage() {
        val pager: ViewPager =
            findViewById<ViewPager>(R.id.vp_le)
        pager.setCurrentItem(targetPage)
    }

    /**
     * Sends the requested favourite state with the stored user id parsed to Int. A signed-out user
     * gets the login prompt instead, and nothing is sent.
     */
    private fun updateFavourite(chapterId: Int, isFavourite: Boolean) {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel
                .toggleFavouriteChapter(
                    getFavouriteRequest(
                        chapterId,
                        isFavourite,
                        moduleId,
                        (preferenceHelper.userId).toInt()
                    )
                )
        } else {
            openLoginPrompt()
        }
    }

    private fun getFavouriteRequest(
        chapter: Int,
        bStatus: Boolean,
        module: Int,
        userId: Int
    ): FavouriteChapterRequest =
        FavouriteChapterRequest().apply {
            // Inside apply, unqualified chapterId and moduleId resolve to the request's
            // properties, not the activity fields of the same names, because the lambda receiver
            // is searched first.
            chapterId = chapter
            isFavourite = bStatus
            moduleId = module
            // this is needed because the parameter userId shadows the request property.
            this.userId = userId
        }

    private fun getChapterListRequest(
        module: Int, pageNo: Int,
        pageSize: Int,
        userId: Int
    ): GetChapterByIdRequest =
        GetChapterByIdRequest().apply {
            // As in getFavouriteRequest, unqualified moduleId refers to the request, while the
            // other assignments use this because the parameters share their names.
            moduleId = module
            this.pageNo = pageNo
            this.pageSize = pageSize
            this.userId = userId
        }

    // Rebuilds the chapter progress strip and highlights chapters up to the given position.
    private fun buildProgressBar(modules: Int, position: Int) {
        // Old cells are removed so each call rebuilds the strip from scratch.
        if (findViewById<LinearLayout>(R.id.ll_progress_parent_le).childCount > 0) {
            findViewById<LinearLayout>(R.id.ll_progress_parent_le).removeAllViews()
        }
        // weightSum equals the chapter count and each cell has weight 1, so the cells split the
        // parent's width evenly, with 5 chapters each getting a fifth.
        findViewById<LinearLayout>(R.id.ll_progress_parent_le).weightSum = modules.toFloat()
        for (i in 0 until modules) {
            val llHorizontalLayout = LinearLayout(this)
            llHorizontalLayout.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1F
                )
            llHorizontalLayout.orientation = LinearLayout.VERTICAL
            findViewById<LinearLayout>(R.id.ll_progress_parent_le)
                .addView(llHorizontalLayout)

            // textView is the "C1", "C2" label, and view is a second TextView used only as a 4 px
            // coloured bar under it.
            val textView = TextView(this)
            val view = TextView(this)
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimension(R.dimen.text_size_extra_large)
            )
            // Each label gets a fixed 125 px width.
            val iParamsC =
                LinearLayout.LayoutParams(
                    125,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1F
                )
            val lParamsC = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 4, 1F
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL
            view.gravity = Gravity.CENTER_HORIZONTAL
            // The last cell gets a wider right margin (25 px on the bar, 20 px on the label) than
            // the others (5 and 0).
            if (i == modules - 1) {
                lParamsC.setMargins(
                    5,
                    15,
                    25,
                    0
                )
                iParamsC.setMargins(0, 5, 20, 5)
            } else {
                lParamsC.setMargins(
                    5,
                    15,
                    5,
                    0
                )
                iParamsC.setMargins(0, 5, 0, 5)
            }
            textView.text = "C${i + 1}"
            textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.montserrat_bold
                )
            )
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorSeekBarGreen
                )
            )
            view.layoutParams = lParamsC
            textView.layoutParams = iParamsC
            // The current chapter and every earlier one share the selected theme colour, and later
            // ones use the unselected colour, so position 2 of 5 highlights C1 to C3.
            if (position == i) {
                ViewUtils.makeViewsVisible(textView)
                textView.setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
                view.setBackgroundColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
            } else if (position > i) {
                textView.setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
                view.setBackgroundColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
            } else {
                textView.setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorswipetabs_unselected_le
                    )
                )
                view.setBackgroundColor(
                    ThemeDateUtils.resolveThemeColor(
                        this,
                        R.attr.colorswipetabs_unselected_le
                    )
                )
            }
            // Tapping a cell smooth-scrolls the pager to that chapter, which then goes through the
            // usual page listener.
            llHorizontalLayout.setOnClickListener {
                findViewById<ViewPager>(R.id.vp_le).setCurrentItem(i, true)
            }
            llHorizontalLayout.addView(textView)
            llHorizontalLayout.addView(view)
        }

        val observer = findViewById<LinearLayout>(R.id.ll_progress_parent_le).viewTreeObserver
        // A listener can only be added while the observer is alive. Otherwise this rebuild is not
        // scrolled into view.
        if (observer.isAlive) {
            // Keep the highlighted chapter scrolled into view.
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so it runs once per rebuild
                    // instead of on every later layout.
                    findViewById<LinearLayout>(R.id.ll_progress_parent_le).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val currentFocus = findViewById<LinearLayout>(R.id.ll_progress_parent_le).getChildAt(position)
                    val scroller = findViewById<HorizontalScrollView>(R.id.hrlProgressBar)
                    // Scrolls the horizontal strip so the cell at position starts at the
                    // scroller's left edge.
                    scroller.smoothScrollTo(currentFocus.x.toInt(), currentFocus.y.toInt())
                }
            })
        }
    }

    /**
     * Works only for a signed-in user. It records the id both as currentChapterId and at the tail
     * of pendingReads before calling readChapter, so the success handler can find which chapter to
     * mark. readStatus is always sent as true.
     */
    private fun requestReadChapter(chapterId: Int, isRead: Boolean) {
        val userId =
            if (TextUtils.isEmpty(preferenceHelper.userId)) 0 else preferenceHelper.userId.toInt()
        if (userId != 0) {
            currentChapterId = chapterId
            pendingReads.addLast(chapterId)
            viewModel
                .readChapter(
                    getReadRequest(
                        moduleId,
                        chapterId,
                        true,
                        userId
                    )
                )
        }
    }

    /**
     * The this qualifiers are required because every parameter shares its name with a request
     * property.
     */
    private fun getReadRequest(
        moduleId: Int,
        chapterId: Int,
        readStatus: Boolean,
        userId: Int
    ):
            ReadChapterByIdRequest =
        ReadChapterByIdRequest().apply {
            this.moduleId = moduleId
            this.chapterId = chapterId
            this.readStatus = readStatus
            this.userId = userId
        }
}
