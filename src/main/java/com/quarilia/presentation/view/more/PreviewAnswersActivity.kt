/*
 * Loads a module's quiz answers and shows them one per page in a ViewPager, with a strip of Q1..Qn
 * tabs above it that marks visited and current questions. initView reads the "moduleId" and "flag"
 * extras, and it sends the request through QuizViewModel and starts observing the result only when
 * the flag is true; createIntent adds neither extra. On success the answers list is filled and
 * handed to QuizAnswerPagerAdapter. From then on the pager's scroll listener marks each answer it
 * reaches as selected and rebuilds the strip. currentPage is shared by that listener and the arrow
 * buttons, so swiping and tapping stay in step.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.PreviewAnswersRequest
import com.quarilia.gateway.client.model.api.AnswersResponse
import com.quarilia.gateway.client.model.api.ApiSummary
import com.quarilia.e.c.d.a.viewmodel.QuizViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.more.learning.QuizAnswerPagerAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.layout_lequiz.*

internal class PreviewAnswersActivity : BaseActivity<QuizViewModel>(), View.OnClickListener {

    // The same list instance is given to the pager adapter, and the isSelected flags set on its
    // items decide which tabs are drawn as visited.
    val answers = ArrayList<ApiSummary>()
    // Index of the page last reported by the pager or moved to by the arrow buttons.
    private var currentPage = 0
    private var hasFlag: Boolean = false
    private var moduleId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_lequiz
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        moduleId=intent.getIntExtra("moduleId",0)
        hasFlag=intent.getBooleanExtra("flag",false)
        if (hasFlag==true) {
            requestAnswers()
            observeAnswers()
        }
        left_back_arrow_dark.setOnClickListener(this)
        clicked_rightarrow_btn.setOnClickListener(this)
        button_cancel_bottom.setOnClickListener(this)
        ViewUtils.makeViewsGone(submit_btn_dark)
    }

    // Rebuilds the whole strip from scratch, with one vertical cell per question holding a "Q"
    // label and a thin bar under it. Expects answers to hold at least size entries, since each
    // cell reads answers[i].
    private fun buildProgressBar(size: Int, currentIndex: Int) {

        if (ll_progress_parent_le.childCount > 0) {
            ll_progress_parent_le.removeAllViews()
        }
        // Every cell has weight 1, so with size 5 the weight sum is 5 and each cell gets a fifth
        // of the width.
        ll_progress_parent_le.weightSum = size.toFloat()

        for (i in 0 until size) {
            var linearLayout = LinearLayout(this)
            linearLayout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            linearLayout.orientation = LinearLayout.VERTICAL

            ll_progress_parent_le.addView(linearLayout)

            val textView = TextView(this)
            val bottomView = TextView(this)

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.text_size_extra_large))

            val layoutParams1 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )

            val layoutParams2 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    4, 1.0f
            )

            textView.gravity = Gravity.CENTER_HORIZONTAL
            bottomView.gravity = Gravity.CENTER_HORIZONTAL

            layoutParams2.setMargins(10, 15, 10, 0)
            layoutParams1.setMargins(20, 5, 20, 5)

            textView.text = "Q" + (i + 1)

            textView.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText))
            bottomView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSeekBarGreen))

            bottomView.layoutParams = layoutParams2
            textView.layoutParams = layoutParams1

            // Visited questions turn green, and the current-index check comes after it, so the
            // current one wins. With currentIndex 2 and questions 0 to 2 visited, Q1 and Q2 are
            // green and Q3 is black.
            if (answers[i].isSelected) {
                ViewUtils.makeViewsVisible(textView)
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorSeekBarGreen))
                bottomView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSeekBarGreen))
            }

            if (currentIndex == i) {
                ViewUtils.makeViewsVisible(textView)
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                bottomView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack))
            }

            linearLayout.addView(textView)
            linearLayout.addView(bottomView)
        }
        // Scroll the progress strip to the current question once laid out
        val observer = ll_progress_parent_le.viewTreeObserver
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes it fire once per rebuild; the child's x is
                    // only known after layout, which is why the scroll waits for this callback.
                    ll_progress_parent_le.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val currentFocus = ll_progress_parent_le.getChildAt(currentIndex)
                    iheader3.smoothScrollTo(currentFocus.x.toInt(), currentFocus.y.toInt())
                }
            })
        }
    }

    private fun observeAnswers() {
        viewModel.previewAnswersResult.observe(this, androidx.lifecycle.Observer<ResponseWrapper<AnswersResponse>> { t ->
            when (t.status) {
                ResourceStatus.SUCCESS -> {
                    // A null answers list still attaches the adapter, which leaves the pager
                    // empty.
                    if(t.data?.answers != null){
                        answers.addAll(t.data!!.answers!!)
                    }
                    vp_le.adapter = QuizAnswerPagerAdapter(this, answers)
                    vp_le.clipToPadding = false
                    // With clipToPadding false, the 60 px side padding lets parts of the
                    // neighbouring pages show at the edges.
                    vp_le.setPadding(60, 0, 60, 0)
                    vp_le.addOnPageChangeListener(pageChangeListener)
                }
                // Only SUCCESS and ERROR are handled, and any other status leaves the screen
                // unchanged.
                ResourceStatus.ERROR -> ViewUtils.showLongToast(this, t.message.toString())
                else -> {}
            }
        })
    }

    private fun requestAnswers() {
        viewModel.previewAnswers(buildRequest(moduleId, preferenceHelper.userId.toInt()) )
    }

    private fun buildRequest(moduleId: Int, userId: Int): PreviewAnswersRequest {
        val request = PreviewAnswersRequest()
        request.moduleId = moduleId
        request.userId = userId
        return request
    }
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        // Called repeatedly while a page moves, with position being the page at the left edge, so
        // the page being left stays current until the next one settles. Each call records that
        // page, marks it visited and redraws the strip with it highlighted.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            setCurrentPage(position)

            answers[position].isSelected = true
            buildProgressBar(answers.size, position)
        }

        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clicked_rightarrow_btn -> {
                // Moves forward only while not on the last page, and the pre-increment updates
                // currentPage before it is passed. With 3 answers, page 1 goes to 2, and on page 2
                // nothing happens.
                if (currentPage < answers.size - 1 && currentPage != answers.size) {
                    vp_le.setCurrentItem(++currentPage, true)
                }
            }

            R.id.left_back_arrow_dark -> {
                // Clamped at 0, so on the first page the pager is simply set to page 0 again.
                if (currentPage > 0) {
                    --currentPage
                }
                vp_le.setCurrentItem(currentPage, true)
            }
            R.id.button_cancel_bottom -> onBackPressed()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PreviewAnswersActivity::class.java)
        }
    }
}
