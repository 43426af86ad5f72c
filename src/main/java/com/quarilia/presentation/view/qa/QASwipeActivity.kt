/*
 * Shows the user's questions one per page in a ViewPager, records the answer picked on each page
 * and submits the collected answers. initView asks the view model for the user's questions and
 * registers two observers; when questions arrive, observeQuestions copies them into
 * answeredQuestions, attaches a QaPagerAdapter whose callback marks the choice, updates the answer
 * lists and moves to the next page, and draws a tappable progress strip. The page listener keeps
 * currentPosition in step with the pager, shows the submit button only on the last page and
 * redraws the strip. Submitting sends mTempAnswerList, and any result on the submission stream
 * leads to the login screen.
 */
package com.quarilia.presentation.view.qa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.quarilia.R
import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.GenieQaRequest.GenieQaItem
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.qa.QaResponse.QaQuestion
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.SwipeDirection
import com.quarilia.presentation.view.utils.text.gone
import com.quarilia.presentation.view.utils.text.visible
import kotlinx.android.synthetic.main.activity_qa_swipe.*

class QASwipeActivity : BaseActivity<QaViewModel>(),View.OnClickListener {

    // Page index highlighted when the progress strip is first drawn after the questions load.
    val initialPosition: Int = 0

    // Answer list rebuilt by updateAnswer; being lateinit, it must be created in initView before
    // any answer callback reads it.
    lateinit var mAnswerList: java.util.ArrayList<GenieQaItem>
    // Replaced by the loaded list; its size drives the last-page checks and the number of progress
    // segments.
    var questions = java.util.ArrayList<QaQuestion>()
    // Per-question copies given to the adapter and read by index in buildProgressBar; entries are
    // appended on each successful load.
    val answeredQuestions: java.util.ArrayList<QaQuestion> = java.util.ArrayList()
    // Working answer set that onClick submits: updateAnswer adds to it and a skip in the adapter
    // callback removes the skipped question's entries.
    lateinit var mTempAnswerList: java.util.ArrayList<GenieQaItem>
    // Index of the page being shown, set from onPageScrolled and advanced by the adapter callback
    // before the pager is moved.
    var currentPosition: Int = 0
    // Assigned only once a non-empty question list arrives.
    lateinit var mSwipeAdapter: QaPagerAdapter

    companion object {
        /**
         * Carries no extras; the activity reads the user id from preferenceHelper instead.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QASwipeActivity::class.java)
        }
    }

    // The layout supplies the views used through the synthetic import: vp_qa, ll_progress_parent,
    // button_submit, button_close and text_no_data.
    override fun getLayoutId(): Int {
        return R.layout.activity_qa_swipe
    }

    override fun initView() {
        // Both lists are created before the load request and observers, so no callback finds them
        // uninitialized.
        mAnswerList = ArrayList()
        mTempAnswerList = ArrayList()
        hideActionBar()
        viewModel.loadUserQa(preferenceHelper.getUserId())

        // These are LiveData observers, so a value posted before they are registered is still
        // delivered once the activity is active.
        observeQuestions()
        observeSubmission()


        // A view keeps only one click listener, so the lambda set next replaces this one; either
        // way the click reaches onClick.
        button_submit.setOnClickListener(this)
        button_submit.setOnClickListener {
            onClick(button_submit)
        }
        // Closes without submitting anything.
        button_close.setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    // Records the chosen answer and rebuilds mAnswerList from mTempAnswerList.
    private fun updateAnswer(answerId: Int, questionId: Int) {
        // Answer built from the picked ids, e.g. question 3 with answer 7.
        val answer = GenieQaItem()

        answer.answerId = answerId
        answer.questionId = questionId

        // First call, e.g. (question 3, answer 7): mAnswerList is empty, so the else branch leaves
        // both lists as [(3,7)].
        if (mAnswerList.size > 0) {

            // Because of the break, only the first element of mAnswerList is examined: if its
            // questionId matches, that element leaves mTempAnswerList before the new answer is
            // added, otherwise the new answer is simply appended.
            for (mAnswer in mAnswerList) {
                if (mAnswer.questionId == answer.questionId) {
                    mTempAnswerList.remove(mAnswer)
                    mTempAnswerList.add(answer)
                } else {
                    mTempAnswerList.add(answer)

                }
                break
            }

            // Entries of mAnswerList for which answer.equalsObject returns true are collected,
            // then removed from mTempAnswerList by removeAll.
            val tempAnswers = ArrayList<GenieQaItem>()
            for (ans in mAnswerList) {
                if (answer.equalsObject(ans)) {
                    tempAnswers.add(ans)
                }
            }

            mTempAnswerList.removeAll(tempAnswers)
            // mAnswerList always ends as a copy of mTempAnswerList, in both branches.
            mAnswerList.clear()

            mAnswerList.addAll(mTempAnswerList)
        } else {
            mTempAnswerList.add(answer)
            mAnswerList.clear()
            mAnswerList.addAll(mTempAnswerList)
        }


    }

    // Rebuilds the whole strip each call: one vertical segment per question, each holding a label
    // over a thin line, coloured green if answered, in the button-text colour if it is the page at
    // position, otherwise in the hint colour. Reads answeredQuestions[i] for every i below
    // questionSize, so questionSize must not exceed that list's size.
    private fun buildProgressBar(questionSize: Int, position: Int) {
        // Old segments are dropped so the many calls from onPageScrolled do not stack new segments
        // on old ones.
        if (ll_progress_parent.childCount > 0) {
            ll_progress_parent.removeAllViews()
        }
        // Each segment has weight 1, so with weightSum equal to the question count they share the
        // width equally, e.g. five questions give each a fifth.
        ll_progress_parent.weightSum = questionSize.toFloat()
        for (i in 0 until questionSize) {
            val childViewLayout = LinearLayout(this)
            childViewLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
            childViewLayout.orientation = LinearLayout.VERTICAL
            ll_progress_parent.addView(childViewLayout)
            val textView = TextView(this)
            val lineView = TextView(this)
            val layoutParamTxt = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            // Height and margins here are raw pixels, so the line is 4 px high whatever the screen
            // density.
            val layoutParamLine = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                4,
                1.0f
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL
            lineView.gravity = Gravity.CENTER_HORIZONTAL
            layoutParamLine.setMargins(2, 0, 2, 0)
            layoutParamTxt.setMargins(0, 5, 0, 5)
            // Labels are 1-based: i = 0 gives "Q1".
            textView.text = "Q" + (i + 1)
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText))
            lineView.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorSeekBarGreen
                )
            )
            lineView.layoutParams = layoutParamLine
            textView.layoutParams = layoutParamTxt
            // An answered question stays green even when it is the current page; the position
            // colour applies only to unanswered ones.
            if (answeredQuestions[i].answered) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorSeekBarGreen
                    )
                )
                lineView.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorSeekBarGreen
                    )
                )
            } else {
                if (position == i) {
                    textView.visible()
                    textView.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorButtonText
                        )
                    )
                    lineView.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorButtonText
                        )
                    )
                } else {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorEditTextHint
                        )
                    )
                    lineView.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorEditTextHint
                        )
                    )
                }
            }

            // Each listener captures its own index, so tapping a segment jumps the pager to that
            // question.
            val p = i
            childViewLayout.setOnClickListener {
                vp_qa.setCurrentItem(p, true)

            }
            childViewLayout.addView(textView)

            childViewLayout.addView(lineView)

        }
    }

    // Reacts to every emission, whatever its content: stores the submitted flag, opens login with
    // "From" set to AppConstants.moreQaKey and closes this screen.
    private fun observeSubmission() {
        viewModel.genieQaMutableData.observe(this, Observer {

            val bundle = Bundle()
            bundle.putString("", "")
            bundle.putString("From", AppConstants.moreQaKey)
            preferenceHelper.saveQnaSubmittedFlag(true)
            navigator.openLogin(this@QASwipeActivity, bundle)
            finish()
        })
    }

    // Only SUCCESS is handled; other statuses change nothing. A null or empty list takes the
    // no-data path.
    private fun observeQuestions() {
        viewModel.userQaMutableData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {

                    val qaList = it.data?.data
                    if (qaList != null && qaList.size > 0) {

                        button_close.gone(text_no_data)
                        questions = qaList

                        // Each copy gets text, answers and id; the answers list is the same
                        // ArrayList object, so isSelected changes also show through questions.
                        // answered starts false.
                        for (i in 0 until questions.size) {
                            val qaQuestion = QaQuestion()
                            qaQuestion.text = questions[i].text
                            qaQuestion.answers = questions[i].answers
                            qaQuestion.id = questions[i].id
                            answeredQuestions.add(qaQuestion)
                        }

                        setInitialPosition(questions.size)
                        // The adapter reports (questionId, answerId) for the page shown, and the
                        // callback works on answeredQuestions[currentPosition].
                        mSwipeAdapter = QaPagerAdapter(false,this@QASwipeActivity, answeredQuestions )
                        { questionId, answerId ->

                            if (currentPosition < answeredQuestions.size) {
                                // Marks the answer whose id matches as selected and clears the
                                // rest; answered becomes true only on a match. answers!! throws if
                                // a question came without an answers list.
                                for (answer in answeredQuestions[currentPosition].answers!!) {
                                    if (answer.answerId == answerId) {
                                        answeredQuestions[currentPosition].answered = true
                                        answer.isSelected = true
                                    } else {
                                        answer.isSelected = false
                                    }
                                }

                            }

                            // An answerId above 0 is a choice; 0 or less is a skip that removes
                            // any stored answer for this question.
                            if ((answerId > 0)) {
                                answeredQuestions[currentPosition].selectAnswer(answerId)
                                updateAnswer(answerId, questionId)

                                // Advances unless on the last page, e.g. with 5 questions,
                                // position 4 stays put.
                                if (currentPosition != questions.size - 1) {
                                    currentPosition++

                                    vp_qa.setCurrentItem(currentPosition, true)

                                }

                            } else {

                                // Iterates a copy, tempAnswerList, because removing from
                                // mTempAnswerList while looping over it would throw
                                // ConcurrentModificationException.
                                if (currentPosition < questions.size - 1) {
                                    val tempAnswerList = ArrayList<GenieQaItem>()
                                    tempAnswerList.addAll(this.mTempAnswerList)
                                    for (qaQuestion in answeredQuestions) {
                                        if (qaQuestion.id == questionId) {
                                            for (answer in tempAnswerList) {
                                                if (questionId == answer.questionId) {
                                                    this.mTempAnswerList.remove(answer)
                                                    qaQuestion.answered = false
                                                }
                                            }

                                        }
                                    }
                                    // The skip still moves on to the next question.
                                    this.currentPosition++
                                    vp_qa.setCurrentItem(currentPosition, true)

                                } else if (currentPosition == questions.size - 1) {
                                    // On the last page the skip only clears the stored answer;
                                    // there is no next page to move to.
                                    val tempAnswerList = ArrayList<GenieQaItem>()
                                    tempAnswerList.addAll(this.mTempAnswerList)
                                    for (qaQuestion in answeredQuestions) {
                                        if (qaQuestion.id == questionId) {
                                            for (answer in tempAnswerList) {
                                                if (questionId == answer.questionId) {
                                                    this.mTempAnswerList.remove(answer)
                                                    qaQuestion.answered = false
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        // Attached only after answeredQuestions is filled, since the adapter
                        // renders from that list.
                        vp_qa.adapter = mSwipeAdapter
                        vp_qa.addOnPageChangeListener(pageListener)
                        vp_qa.setAllowedSwipeDirection(SwipeDirection.NONE)
                        // Initial strip highlights page 0 until the first onPageScrolled redraw.
                        buildProgressBar(questions.size, initialPosition)

                    } else {
                        // Reached when the list is null or empty.
                        button_close.visible(text_no_data)
                    }
                }
                else -> {}
            }
        })
    }

    fun setInitialPosition(size: Int) {

    }

    // All the work happens in onPageScrolled, which ViewPager calls repeatedly during a scroll
    // with the index of the first visible page, so currentPosition, the submit button and the
    // strip follow the scroll.
    private val pageListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPosition = position

            // The submit button shows only on the last question, e.g. position 4 of 5.
            if (currentPosition == questions.size - 1) {
                button_submit.visible()
            } else {
                button_submit.gone()
            }
            buildProgressBar(questions.size, position)

        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    // Submits mTempAnswerList, not mAnswerList, under the stored user id; the outcome comes back
    // through observeSubmission.
    override fun onClick(v: View?) {
        if (v?.id == R.id.button_submit) {
            val request = GenieQaRequest()
            request.userQuestionAnswers = ArrayList()
            request.userId = preferenceHelper.getUserId().toInt()
            request.userQuestionAnswers.addAll(mTempAnswerList)
            viewModel.loadGenieQa(request)
        }
    }

}
