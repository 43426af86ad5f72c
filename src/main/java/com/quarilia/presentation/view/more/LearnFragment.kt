package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.GetLessonCountRequest
import com.quarilia.e.c.d.a.viewmodel.LessonViewModel
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.activity_learn.*

/**
 * The Learn tab of the More screen: the signed-in user's lesson progress and the entries to the
 * lessons (learn and earn), the library and the glossary. It is LearnActivity's screen as a tab.
 */
class LearnFragment : BaseFragment<LessonViewModel>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_learn

    override fun initView() {
        // A tab has no screen to go back to.
        ivBackHeader.visibility = View.GONE
        layout_learnearn_card.setOnClickListener(this)
        layout_the_library.setOnClickListener(this)
        layout_glossary.setOnClickListener(this)

        observeLessonCount()
        // Only a signed-in user (a stored user id) has a lesson count; guests don't see progress.
        if (TextUtils.isEmpty(preferenceHelper.getUserId())) {
            ViewUtils.makeViewsGone(tv_lesson_completed_so_far, ll_progress_parent_le)
        }
    }

    // Asked each time the page shows, as LearnActivity asked each time it opened: lessons finished meanwhile count.
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.fetchLessonCount(GetLessonCountRequest().apply { userId = preferenceHelper.getUserId().toInt() })
        }
    }

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.learn, LearnFragment::class.java.simpleName)
        super.onAttach(context)
    }

    private fun observeLessonCount() {
        viewModel.lessonCountLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val completed = it.data?.completedLessons ?: 0
                    val total = it.data?.totalLessons ?: 0
                    tv_lesson_completed_so_far.text = "$completed/$total Lessons Completed so far"
                    renderLessonProgress(total, completed)
                }
                ResourceStatus.ERROR -> ViewUtils.showLongToast(this, it.message.toString())
                else -> {}
            }
        }
    }

    // One equal-width strip per lesson; the first completed ones are green.
    private fun renderLessonProgress(numberOfLessons: Int, completed: Int) {
        ll_progress_parent_le.removeAllViews()
        ll_progress_parent_le.weightSum = numberOfLessons.toFloat()
        for (index in 0 until numberOfLessons) {
            val strip = TextView(requireContext())
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5, 1f)
            params.setMargins(8, 15, 8, 0)
            strip.layoutParams = params
            val colour = if (index < completed) R.color.colorSeekBarGreen else R.color.colorWhite
            strip.setBackgroundColor(ContextCompat.getColor(requireContext(), colour))
            ll_progress_parent_le.addView(strip)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_learnearn_card -> startActivity(Intent(requireContext(), LearnAndEarnActivity::class.java))
            R.id.layout_the_library -> startActivity(Intent(requireContext(), LibraryActivity::class.java))
            R.id.layout_glossary -> startActivity(Intent(requireContext(), GlossaryActivity::class.java))
        }
    }
}
