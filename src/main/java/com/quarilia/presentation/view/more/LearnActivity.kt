/*
 * Shows a learning hub with three cards that open the Learn and Earn, Library and Glossary
 * screens. For a logged-in user it also requests lesson counts through LessonViewModel. When the
 * response arrives, the observer writes a summary line and rebuilds a segmented progress bar.
 * Logged-out users never send the request, and both progress views are hidden for them.
 */
package com.quarilia.presentation.view.more

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.GetLessonCountRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.gateway.client.model.api.ApiBadges
import com.quarilia.e.c.d.a.viewmodel.LessonViewModel
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.activity_learn.*

class LearnActivity : BaseActivity<LessonViewModel>(), View.OnClickListener {

    // The click listener for all three cards is this activity, and onClick tells them apart by
    // view id.
    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        actionBar?.hide()

        ivBackHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        layout_learnearn_card.setOnClickListener(this)
        layout_the_library.setOnClickListener(this)
        layout_glossary.setOnClickListener(this)

        // The observer is attached before the request is sent.
        observeLessonCount()

        // Counts as logged in when the stored user id is non-empty.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            requestLessonCount()
        } else {
            // Hide the view for non logged user.
            ViewUtils.makeViewsGone(
                tv_lesson_completed_so_far,
                ll_progress_parent_le
            )
        }
    }

    // toInt throws NumberFormatException if the stored id is not a decimal integer.
    private fun requestLessonCount() {
        viewModel.fetchLessonCount(buildLessonCountRequest(
            preferenceHelper.getUserId().toInt()))
    }

    private fun buildLessonCountRequest(userId: Int): GetLessonCountRequest {
        var request = GetLessonCountRequest()
        request.userId = userId
        return request
    }

    private fun observeLessonCount() {
        viewModel.lessonCountLiveData.observe(this, object :
            Observer<ResponseWrapper<ApiBadges>> {
            override fun onChanged(t: ResponseWrapper<ApiBadges>) {
                when (t.status) {
                    ResourceStatus.SUCCESS -> {

                        // For example, 3 completed out of 10 gives "3/10 Lessons Completed so
                        // far".
                        tv_lesson_completed_so_far.text =
                            t.data!!.completedLessons.toString() + "/" +
                                    t.data!!.totalLessons.toString() + " Lessons Completed so far"

                        // Passes the total first and the completed count second, matching
                        // renderLessonProgress's parameters; null counts throw here.
                        renderLessonProgress(t.data!!.totalLessons!!, t.data!!.completedLessons!!)
                    }

                    ResourceStatus.ERROR -> {
                        ViewUtils.showLongToast(this@LearnActivity, t.message.toString())
                    }

                    else -> {
                        // Do nothing.
                    }
                }
            }
        })
    }

    // Draws one bar segment per lesson, coloured green for completed lessons and white for the
    // rest. For example, with 4 lessons and 2 completed, segments 0 and 1 are green and segments 2
    // and 3 are white.
    fun renderLessonProgress(numberOfLessons: Int, currentIndex: Int) {

        // Clears the old segments so that a repeated response does not add a second set.
        if (ll_progress_parent_le.childCount > 0) {
            ll_progress_parent_le.removeAllViews()
        }
        // weightSum equals the lesson count and each child has weight 1, so every segment gets an
        // equal share of the width. With zero lessons the loop adds nothing.
        ll_progress_parent_le.weightSum = numberOfLessons.toFloat()

        for (index in 0 until numberOfLessons) {
            var llChild = LinearLayout(this)
            var linearLayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            llChild.layoutParams = linearLayoutParams
            llChild.orientation = LinearLayout.VERTICAL
            ll_progress_parent_le.addView(llChild)

            var viewLessonPosition = TextView(this)
            var layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )

            // The height of 5 and the margins are raw pixels, so the bar's thickness varies with
            // screen density.
            val layoutParamsSeekBar =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5,
                    1f
                )

            viewLessonPosition.gravity = Gravity.CENTER_HORIZONTAL
            layoutParamsSeekBar.setMargins(8, 15, 8, 0)
            layoutParams.setMargins(15, 5, 15, 5)

            // Lessons whose index is below the completed count are marked done.
            when (index < currentIndex) {
                true -> viewLessonPosition.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorSeekBarGreen
                    )
                )

                else -> viewLessonPosition.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }

            // Only the seek-bar parameters are applied to the segment view.
            viewLessonPosition.layoutParams = layoutParamsSeekBar
            llChild.addView(viewLessonPosition)
        }
    }

    // Each card opens its own screen on top of this one, and any other id does nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_learnearn_card -> {
                // go to LearnEarn Activity.
                startActivity(Intent(this@LearnActivity, LearnAndEarnActivity::class.java))
            }

            R.id.layout_the_library -> {
                // go to TheLibrary Activity.
                startActivity(Intent(this@LearnActivity, LibraryActivity::class.java))
            }

            R.id.layout_glossary -> {
                // go to Glossary Activity.
                startActivity(Intent(this@LearnActivity, GlossaryActivity::class.java))
            }

            else -> {
                // Nothing to do now.
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_learn
    }
}
