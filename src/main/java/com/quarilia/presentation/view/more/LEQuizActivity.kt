/*
 * Runs a lesson quiz with one question per pager page. initView reads the module id, lesson number
 * and module name from the launching intent, registers the two view-model observers and requests
 * the quiz. When the quiz arrives, its pages are appended to quizPages and a pager adapter is
 * built over that list. Answering a question marks its page, records the answer in mAnswerList and
 * mTempAnswerList, and moves on to the next page. A page change listener keeps currentPage in step
 * with the pager, picks which arrow and submit views show, and redraws a Q1..Qn progress strip.
 * Submitting sends mTempAnswerList, and a successful result opens a bottom sheet that either
 * reloads the quiz for a retake or opens the quiz preview.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.lms.GetLessonQuizByIdRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.gateway.client.model.api.ApiSummary
import com.quarilia.e.c.d.a.viewmodel.QuizViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.getViewById
import com.quarilia.presentation.view.dashboard.learn.quiz.QuizResultBottomSheet
import com.quarilia.presentation.view.more.learning.QuizPagerAdapter
import com.quarilia.presentation.view.qa.CustomViewPager
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.SwipeDirection
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Serves as its own click listener for the cancel, submit, forward and back views registered in
 * initView, and as the adapter's item-selected listener. Its shared mutable state is quizPages,
 * the two answer lists and currentPage, which the observers, click handler and page listener all
 * read and write.
 */
class LEQuizActivity : BaseActivity<QuizViewModel>(), QuizPagerAdapter.OnItemSelectedListener,View.OnClickListener {


        /**
         * Both lists are lateinit and created in initView before either observer is registered, so
         * answer callbacks never see them uninitialised. After every recordAnswer call the two
         * lists hold the same items.
         */
        lateinit var mAnswerList: ArrayList<SubmitQuizAnswersRequestItem>
    /**
     * Working copy that recordAnswer edits before copying it into mAnswerList. submitAnswers sends
     * this list, and the "finish" retake path clears it.
     */
    lateinit var mTempAnswerList: ArrayList<SubmitQuizAnswersRequestItem>

        /**
         * Index of the page on screen. onPageScrolled overwrites it with the pager position, and
         * the click handler and answer callback step it before calling setCurrentItem.
         */
        var currentPage = 0
        /**
         * Read from the "moduleId" intent extra and defaulting to 0. It is sent with both the quiz
         * request and the answer submission.
         */
        var moduleId = 0
            private set
        private var lessonNumber = 0
        private var moduleName: String? = null

        companion object {
            /**
             * Builds an Intent with no extras. A caller that adds none gets moduleId 0, the title
             * "LESSON 0" and an empty module name.
             */
            fun Launcher(context: Context): Intent {
                return Intent(context, LEQuizActivity::class.java)
            }
    }

        /**
         * Holds the pages of the current quiz. The same list instance is passed to
         * QuizPagerAdapter, and its isAnswered, isVisited and selectedAnswerId flags drive the
         * button layout and the progress strip.
         */
        val quizPages = ArrayList<ApiSummary>()

        override fun initView() {
            // The lists must exist before observeQuizPages is registered, because the answer
            // callback writes into them.
            mAnswerList = ArrayList()
            mTempAnswerList = ArrayList()
            hideActionBar()
            moduleId = intent.getIntExtra("moduleId", 0)
            // The lesson number is read only when the extra is present; otherwise it stays 0 and
            // the header reads "LESSON 0".
            if (intent.hasExtra(AppConstants.moduleCountKey)) {
                lessonNumber = intent.getIntExtra(AppConstants.moduleCountKey, 0)
            }
            if (intent.hasExtra("moduleName")) {
                moduleName = intent.getStringExtra("moduleName")
            }
            val onScreenPostLearn = intent.getBooleanExtra("flag", false)

            // Observers are registered before requestQuiz so that the response is delivered to
            // them.
            observeQuizPages()
            observeLeaderboard()
            requestQuiz()


            getViewById<AppCompatImageView>(ViewIds.button_cancel_bottom).setOnClickListener(this)
            getViewById<AppCompatButton>(ViewIds.submit_btn_dark).setOnClickListener(this)
            getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn).setOnClickListener(this)
            getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark).setOnClickListener(this)

            val module_name_tv=getViewById<AppCompatTextView>(ViewIds.text_title_2)
            module_name_tv.text = moduleName

            val module_count_tv=getViewById<AppCompatTextView>(ViewIds.text_title_1)
            module_count_tv.text = "LESSON $lessonNumber"

        }

        override fun getLayoutId(): Int {
            return R.layout.layout_lequiz
        }

        /**
         * The adapter calls this hook on selection, and it only hides the inactive forward arrow.
         * Page navigation happens in the answer callback in observeQuizPages.
         */
        override fun onSelected(position: Int) {
            ViewUtils.makeViewsGone(getViewById<AppCompatImageView>(ViewIds.right_arrow_light))
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.submit_btn_dark -> {
                    submitAnswers()
                }
                // Closing the quiz goes through the normal back handling, so no answers are
                // submitted.
                R.id.button_cancel_bottom->
                {
                    onBackPressed()
                }
                R.id.clicked_rightarrow_btn->
                {

                    // Moves forward only while currentPage is below the last index. With 3 pages,
                    // currentPage 1 becomes 2, and at 2 nothing happens.
                    if (currentPage < quizPages.size) {
                        if (currentPage < quizPages.size - 1) {
                            currentPage++
                            getViewById<CustomViewPager>(ViewIds.vp_le).setCurrentItem(currentPage, true)
                        }
                    }
                }
                R.id.left_back_arrow_dark ->
                {
                    // On page 0 currentPage stays 0, but the pager is still told to show page 0.
                    if (currentPage > 0) {
                        currentPage--
                    }
                    getViewById<CustomViewPager>(ViewIds.vp_le).setCurrentItem(currentPage, true)
                }
            }
        }

        /**
         * Builds a fresh request each time from moduleId, the stored user id and every item in
         * mTempAnswerList, with retryStatus always set to true. The outcome arrives through
         * submitResult in observeLeaderboard.
         */
        private fun submitAnswers() {
            val request = SubmitQuizAnswersRequest()
            request.moduleId = moduleId
            request.retryStatus = true
            request.userQuestionAnswers = ArrayList()
            request.userId =
                (preferenceHelper.userId).toInt()
            // Copies the items into the request's own list, so later edits to the membership of
            // mTempAnswerList do not change a request already built.
            request.userQuestionAnswers?.addAll(mTempAnswerList)
            viewModel.submitQuizAnswers(request)
        }

        private fun requestQuiz() {
            // Used for the first load and again for a retake, in both cases with the user id
            // stored in preferences.
            viewModel.fetchLessonQuiz(buildQuizRequest(moduleId, preferenceHelper.userId.toInt()))
        }

        private fun buildQuizRequest(moduleId: Int, userId: Int): GetLessonQuizByIdRequest {
            val request = GetLessonQuizByIdRequest()
            request.moduleId = moduleId
            request.userId = userId
            return request
        }

        /**
         * Handles the submission result. On success the sheet receives the correct, total and
         * points values; on error a long toast shows the message, which reads "null" when no
         * message is set.
         */
        private fun observeLeaderboard() {
            viewModel.submitResult.observe(this, Observer {
                when (it.status) {
                    com.quarilia.presentation.view.base.ResourceStatus.SUCCESS -> {
                        QuizResultBottomSheet.create(object : MessageDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onMessageSelected(data: String) {
                                // The retake path. quizPages must be cleared before requestQuiz
                                // because observeQuizPages appends with addAll, and the answer
                                // lists are emptied so that old answers are not resent.
                                if (data == "finish") {
                                    quizPages.clear()
                                    mAnswerList.clear()
                                    mTempAnswerList.clear()
                                    requestQuiz()
                                } else if (data == "preview") {
                                    finish()
                                    val bundle = Bundle()
                                    bundle.putBoolean("flag", true)
                                    bundle.putInt("moduleId", moduleId)
                                    navigator.openQuizPreview(currentActivity, bundle)
                                }
                            }
                        }, it.data!!.correct!!, it.data!!.total!!,
                            it.data!!.points!!).show(supportFragmentManager,
                            "action_leaderboard")

                    }
                    com.quarilia.presentation.view.base.ResourceStatus.ERROR -> {
                        ViewUtils.showLongToast(this@LEQuizActivity, it.message.toString())
                    }
                    else -> {}
                }
            })
        }

        /**
         * Loads quiz pages into the pager. Each success appends the pages, builds a new adapter
         * and re-wires the page listener; an error shows the message as a toast.
         */
        private fun observeQuizPages() {
            viewModel.quizLiveData.observe(this, Observer {
                when (it.status) {
                    com.quarilia.presentation.view.base.ResourceStatus.SUCCESS -> {
                        // If the response has no pages, nothing is appended, but an adapter is
                        // still built over the existing list.
                        it.data?.pages?.let { pages -> quizPages.addAll(pages) }
                        val pager = getViewById<CustomViewPager>(ViewIds.vp_le)
                        pager.adapter =
                            QuizPagerAdapter(this, quizPages) { questionId, answerId ->
                                if (answerId > 0) {
                                    // The page index comes from the pager rather than from
                                    // currentPage. The two agree because onPageScrolled copies the
                                    // pager position into currentPage.
                                    val currentItem =getViewById<CustomViewPager>(ViewIds.vp_le).currentItem
                                    quizPages[currentItem].selectedAnswerId = answerId
                                    quizPages[currentItem].isAnswered = true
                                    // Exactly one option ends up selected, the one whose optionId
                                    // equals answerId. Picking another option clears the previous
                                    // one. The !! throws if the page has no options list.
                                    quizPages[currentItem].options!!.forEach {
                                        if (it.optionId == answerId) {
                                            it.isSelected = true
                                        } else {
                                            it.isSelected = false
                                        }
                                    }
                                    recordAnswer(answerId, questionId)

                                    // The check uses currentPage before it is advanced. Answering
                                    // the last page shows the active submit button and hides both
                                    // forward arrows, so the user must submit rather than move on.
                                    if (currentPage == quizPages.size -1)
                                    {
                                        val submit_btn=getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                                        ViewUtils.makeViewsVisible(submit_btn)
                                        val right_white_arrow_button=getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                                        val  clicked_rightarrow_btn=getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                                        ViewUtils.makeViewsGone(right_white_arrow_button,clicked_rightarrow_btn)
                                    }
                                    // Advances to the next question automatically. With 4 pages
                                    // and currentPage 1, the pager moves to page 2; on page 3 it
                                    // stays.
                                    if (currentPage < quizPages.size - 1) {
                                        currentPage++
                                    }
                                    getViewById<CustomViewPager>(ViewIds.vp_le).setCurrentItem(currentPage, true)
                                }
                            }
                        // Removing the listener before adding it keeps a single registration when
                        // the quiz reloads after a retake. Otherwise each page event would run the
                        // layout logic twice.
                        getViewById<CustomViewPager>(ViewIds.vp_le).removeOnPageChangeListener(pageChangeListener)
                        getViewById<CustomViewPager>(ViewIds.vp_le).addOnPageChangeListener(pageChangeListener)
                        // In this class, pages change only through setCurrentItem calls from the
                        // arrow clicks and the answer callback.
                        getViewById<CustomViewPager>(ViewIds.vp_le).setAllowedSwipeDirection(SwipeDirection.NONE)
                        getViewById<CustomViewPager>(ViewIds.vp_le).setSwipeDisabled(true)
                        getViewById<CustomViewPager>(ViewIds.vp_le).invalidate()
                    }
                    com.quarilia.presentation.view.base.ResourceStatus.ERROR -> {
                        ViewUtils.showLongToast(this@LEQuizActivity, it.message.toString())
                    }
                    else -> {}
                }
            })
        }

        /**
         * Stores the answer for a question. If mAnswerList is empty, the answer is simply added.
         * Otherwise, when the first stored answer has the same questionId it is swapped for the
         * new one in mTempAnswerList; if not, the new answer is appended. Stored answers that
         * equalsObject reports as matching are then removed from the working list, and mAnswerList
         * is rebuilt from it.
         */
        private fun recordAnswer(answerId: Int, questionId: Int) {
            val quizAnswer = SubmitQuizAnswersRequestItem()
            quizAnswer.answerId = answerId
            quizAnswer.questionId = questionId
            if (mAnswerList.size > 0) {
                // only the first stored answer is compared
                for (quizAns in mAnswerList) {
                    if (quizAns.questionId == quizAnswer.questionId) {
                        mTempAnswerList.remove(quizAns)
                        mTempAnswerList.add(quizAnswer)
                    } else {
                        mTempAnswerList.add(quizAnswer)
                    }
                    break
                }
                // Matches are collected first and removed afterwards, so mAnswerList is not
                // changed while it is being iterated.
                val match = ArrayList<SubmitQuizAnswersRequestItem>()
                for (quizAns in mAnswerList) {
                    if (quizAnswer.equalsObject(quizAns)) {
                        match.add(quizAns)
                    }
                }
                mTempAnswerList.removeAll(match)
                // Rebuilding mAnswerList from mTempAnswerList keeps both lists holding the same
                // items.
                mAnswerList.clear()
                mAnswerList.addAll(mTempAnswerList)
            } else {
                // First answer case: both lists end up holding exactly this one item.
                mTempAnswerList.add(quizAnswer)
                mAnswerList.clear()
                mAnswerList.addAll(mTempAnswerList)
            }
        }


        /**
         * All button and progress updates run from onPageScrolled. That callback fires repeatedly
         * during a page animation, so the strip is rebuilt many times per move; onPageSelected and
         * onPageScrollStateChanged do nothing.
         */
        private var pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // Keeps currentPage equal to the page the pager reports. It also marks the page as
                // visited, which the progress strip colours as unanswered once shown.
                currentPage = position
                quizPages[position].isVisited = true

             if(position==0)
                { // COME WITH RIGHT ARROW BUTTON

                    // For a one-question quiz, both submit views are shown and every arrow is
                    // hidden.
                    if (quizPages.size==1)
                    {
                        val submitBtn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                        val button_cancel_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                        ViewUtils.makeViewsVisible(submitBtn,button_cancel_btn)
                        val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                        val right_white_arrow_button = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                        val clicked_rightarrow_btn_btn = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                        val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)
                        ViewUtils.makeViewsGone(left_backArrow_btn,right_white_arrow_button,clicked_rightarrow_btn_btn, clicked_rightarrow_btn)
                    }
                    else if (quizPages[position].isAnswered)
                    {
                        /////// Zero position are answered means
                        // we are showing left white arrow button
                        val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                        // On page 0 there is no previous page, so left_back_arrow_light is shown
                        // in place of the active back arrow.
                        val clicked_rightarrow_btn_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)

                        ViewUtils.makeViewsVisible(clicked_rightarrow_btn,clicked_rightarrow_btn_btn)

                        val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                        val submitBtn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                        val button_cancel_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                        val right_white_arrow_button = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)

                        ViewUtils.makeViewsGone(left_backArrow_btn,submitBtn,button_cancel_btn,right_white_arrow_button)

                    }
                    else
                    {
                        // else the position are not answered yet
                        // we are showing Right Arrow button
                        val right_white_arrow_button = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                        // An unanswered page shows right_arrow_light and hides
                        // clicked_rightarrow_btn. Only the latter has a click listener, so moving
                        // forward first needs an answer.
                        val clicked_rightarrow_btn_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)
                        ViewUtils.makeViewsVisible(right_white_arrow_button, clicked_rightarrow_btn_btn)

                        val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                        val submitBtn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                        val button_cancel_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                        val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                        ViewUtils.makeViewsGone(left_backArrow_btn, submitBtn, button_cancel_btn,clicked_rightarrow_btn)


                    }
                }
             else if (position > 0 && position < quizPages.size-1)
               { // starts with left backward arrow

                 // Middle pages always show the active back arrow. The active forward arrow
                 // appears only once the page is answered.
                 if (quizPages[position].isAnswered)
                 {
                     val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                     val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)

                     ViewUtils.makeViewsVisible(left_backArrow_btn, clicked_rightarrow_btn)
                     val right_white_arrow_button_dark = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                     val submit_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                     val cancel_button = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                     val clicked_rightarrow_btn_white = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)
                     ViewUtils.makeViewsGone(right_white_arrow_button_dark, submit_btn, cancel_button, clicked_rightarrow_btn_white)
                 }
                 else
                 {
                     val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                     val right_white_arrow_button = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                     ViewUtils.makeViewsVisible(left_backArrow_btn, right_white_arrow_button)
                     val clicked_rightarrow_btn_imageview = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                     val submit_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                     val cancel_button = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                     val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)
                     ViewUtils.makeViewsGone(clicked_rightarrow_btn_imageview, submit_btn, cancel_button, clicked_rightarrow_btn)
                 }

               }
                else if (position == quizPages.size-1)
                {
                    // On the last page, an answered question shows submit_btn_dark, which has the
                    // click listener. An unanswered one shows submit_btn_light instead and hides
                    // submit_btn_dark.
                    if (quizPages[position].isAnswered)
                    {
                        // it is the last array
                        val submitBtn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                        val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                        ViewUtils.makeViewsVisible(submitBtn,left_backArrow_btn)
                        val right_white_arrow_button = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                        val button_cancel_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                        val clicked_rightarrow_btn_btn = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                        val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)
                        ViewUtils.makeViewsGone(right_white_arrow_button,button_cancel_btn,clicked_rightarrow_btn_btn, clicked_rightarrow_btn)

                    }
                    else
                    {
                        // it is the last array
                        val submitBtn = getViewById<AppCompatButton>(ViewIds.submit_btn_light)
                        val left_backArrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_dark)
                        ViewUtils.makeViewsVisible(submitBtn,left_backArrow_btn)
                        val right_white_arrow_button = getViewById<AppCompatImageView>(ViewIds.right_arrow_light)
                        val button_cancel_btn = getViewById<AppCompatButton>(ViewIds.submit_btn_dark)
                        val clicked_rightarrow_btn_btn = getViewById<AppCompatImageView>(ViewIds.clicked_rightarrow_btn)
                        val clicked_rightarrow_btn = getViewById<AppCompatImageView>(ViewIds.left_back_arrow_light)
                        ViewUtils.makeViewsGone(right_white_arrow_button,button_cancel_btn,clicked_rightarrow_btn_btn, clicked_rightarrow_btn)
                    }
                }

                // Runs after the visibility branches, on every scroll callback. If the position
                // matches none of the branches, only the strip is redrawn.
                buildProgressBar(quizPages.size,position)
            }

           override fun onPageSelected(position: Int) {

            }


        }

        /**
         * Redraws the progress strip from scratch: one equal-weight column per page, holding a "Q"
         * label and a 4px bar. Colour shows state: green for answered, alert colour for visited
         * but unanswered, hint colour for not yet visited. The current position overrides all of
         * these with black. With size 5 and position 2, five columns Q1..Q5 are drawn and Q3 is
         * black.
         */
        private fun buildProgressBar(size: Int, position: Int) {
     if (getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).childCount > 0) {
            getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).removeAllViews()
        }
        // A weightSum equal to the page count, with a weight of 1 per column, splits the strip
        // into equal parts.
        getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).weightSum = size.toFloat()
        for (i in 0 until size) {
            val lay = LinearLayout(this)
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f)
            lay.layoutParams = layoutParams
            lay.orientation = LinearLayout.VERTICAL
            getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).addView(lay)

            val txt = TextView(this)
            val child1 = TextView(this)
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_extra_large))
            val txtParams = LinearLayout.LayoutParams(
                    125,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            )

            val proParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    4,
                    1f
            )

            txt.gravity = Gravity.CENTER_HORIZONTAL
            child1.gravity = Gravity.CENTER_HORIZONTAL
            // The last column gets a wider right margin (25 for the bar, 20 for the label, instead
            // of 5 and 0) so it does not touch the end of the strip.
            if (i == size - 1) {
                proParams.setMargins(5, 15, 25, 0)
                txtParams.setMargins(0, 5, 20, 5)
            } else {
                proParams.setMargins(5, 15, 5, 0)
                txtParams.setMargins(0, 5, 0, 5)
            }
            txt.text = "Q${i + 1}"
            txt.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText))
            child1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSeekBarGreen))
            child1.layoutParams = proParams
            txt.layoutParams = txtParams

            if (quizPages[i].isAnswered) {
                ViewUtils.makeViewsVisible(txt)
                txt.setTextColor(ContextCompat.getColor(this, R.color.colorSeekBarGreen))
                child1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSeekBarGreen))
            } else if (quizPages[i].isVisited && !quizPages[i].isAnswered) {
                ViewUtils.makeViewsVisible(txt)
                txt.setTextColor(ContextCompat.getColor(this, R.color.colorStockAlert))
                child1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStockAlert))
            } else {
                ViewUtils.makeViewsVisible(txt)
                txt.setTextColor(ContextCompat.getColor(this, R.color.colorEditTextHint))
                child1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEditTextHint))
            }
            if (position == i) {
                ViewUtils.makeViewsVisible(txt)
                txt.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                child1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack))
            }
            lay.addView(txt)
            lay.addView(child1)
        }
        // Scrolling waits for the next layout pass because the new children have no position until
        // they are laid out. The listener removes itself on its first call, so each rebuild
        // scrolls only once.
        val vto = getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).viewTreeObserver
        vto.takeIf { v -> v.isAlive }?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).viewTreeObserver.removeOnGlobalLayoutListener(this)
                // keep the current question visible in the progress strip
                val view = getViewById<LinearLayout>(ViewIds.ll_progress_parent_le).getChildAt(position)
                // Scrolls the horizontal container to the current column's x, so with many
                // questions the current label stays in view.
                getViewById<HorizontalScrollView>(ViewIds.quiz_sv).smoothScrollTo(view.x.toInt(), view.y.toInt())
            }

        })
    }

        override fun onResume() {
            // Logs the screen view under the learnReviewAnswers screen key, with this class's
            // simple name, each time the activity resumes.
            utilsViewModel.logScreenView(utilsViewModel.learnReviewAnswers,LEQuizActivity::class.java.simpleName)
            super.onResume()
        }


}
