/*
 * Shows the favourite chapters of one module in a padded ViewPager, with a tappable chapter
 * progress strip above it. initView reads the module extras, sets the titles, asks the view model
 * for the list and subscribes to two LiveData results. A list success appends the items to
 * chapters and installs a new ChapterPagerAdapter whose callback asks to flip a chapter's
 * favourite flag. A successful flip clears chapters and fetches again, so the list observer runs
 * once more. Scrolling the pager rebuilds the strip from chapters, and an empty list closes the
 * screen.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.quarilia.R
import com.quarilia.data.cloud.request.lms.FavouriteChapterRequest
import com.quarilia.data.cloud.request.lms.GetFavouriteChapterRequest
import com.quarilia.gateway.client.model.api.ApiSections
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.drawer.adapter.ChapterPagerAdapter
import com.quarilia.presentation.view.dashboard.drawer.viewmodel.FavouriteChapterViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class FavouriteChapterActivity : BaseActivity<FavouriteChapterViewModel>(),
    View.OnClickListener {
    /**
     * Read from the launching intent in initView. Each of the three numeric extras falls back to 0
     * when absent, and moduleId is sent in both requests.
     */
    private var moduleId: Int = 0
    private var lessonNumber: Int = 0
    private var moduleName: String? = null
    /**
     * Readable from outside but only set here; handed to ChapterPagerAdapter together with
     * chapters.
     */
    var totalChapters: Int = 0
        private set
    /**
     * Shared by both observers, the adapter and the progress strip, whose column count comes from
     * chapters.size.
     */
    val chapters = ArrayList<ApiSections>()

    /**
     * onPageScrolled fires many times during a drag or a smooth scroll, so the strip is rebuilt on
     * each call with the leftmost visible page as position. The submit buttons are hidden every
     * time.
     */
    private var pageChangeListener = object : ViewPager.OnPageChangeListener {
        @SuppressLint("SetTextI18n")
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onPageChanged(position)
            ViewUtils.makeViewsGone(findViewById<LinearLayoutCompat>(R.id.button_submit_light))
            ViewUtils.makeViewsGone(findViewById<LinearLayoutCompat>(R.id.button_submit))
            buildProgressBar(chapters.size, position)
        }

        override fun onPageSelected(value: Int) {}

        override fun onPageScrollStateChanged(value: Int) {}
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FavouriteChapterActivity::class.java)
        }
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        moduleId = intent.getIntExtra("moduleId", 0)
        lessonNumber = intent.getIntExtra(AppConstants.ACCESSOR.moduleCountKey, 0)
        totalChapters = intent.getIntExtra("totalChapters", 0)
        moduleName = intent.getStringExtra("moduleName")

        findViewById<AppCompatTextView>(R.id.text_title_2).text = moduleName
        // The title line shows the lesson number from the AppConstants.ACCESSOR.moduleCountKey
        // extra; for example, 3 gives "LESSON 3".
        findViewById<AppCompatTextView>(R.id.text_title_1).text = "LESSON $lessonNumber"
        fetchFavouriteChapters()
        observeChapters()
        observeFavouriteUpdates()
        findViewById<AppCompatImageView>(R.id.button_cancel).setOnClickListener(this)
    }

    /**
     * Redraws the strip from scratch: one equal-weight column per chapter, holding a "C<n>" label
     * over a 4 px bar. weightSum is set to listSize so the columns share the width evenly.
     */
    private fun buildProgressBar(
        listSize: Int,
        position: Int
    ) {
        // Old columns are removed first because the method runs on every scroll callback and would
        // otherwise keep appending.
        if (findViewById<LinearLayout>(R.id.ll_progress_parent_le).childCount > 0) {
            findViewById<LinearLayout>(R.id.ll_progress_parent_le).removeAllViews()
        }
        findViewById<LinearLayout>(R.id.ll_progress_parent_le).weightSum = listSize.toFloat()
        for (positions in 0 until listSize) {
            val linearLayout = LinearLayout(this@FavouriteChapterActivity)

            val param =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
            linearLayout.layoutParams = param
            linearLayout.orientation = LinearLayout.VERTICAL

            findViewById<LinearLayout>(R.id.ll_progress_parent_le).addView(linearLayout)

            val textView = TextView(this@FavouriteChapterActivity)
            val textView1 = TextView(this@FavouriteChapterActivity)
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@FavouriteChapterActivity.getResources().getDimension(R.dimen.text_size_extra_large)
            )
            val textViewparams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
            val textViewparams1 =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 4, 1.0f
                )
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView1.gravity = Gravity.CENTER_HORIZONTAL

            // setMargins and the bar height of 4 take raw pixels, not dp.
            textViewparams1.setMargins(5, 15, 5, 0)
            textViewparams.setMargins(0, 5, 0, 5)
            // Labels are one-based: the column at index 0 reads "C1".
            textView.text = "C" + (positions + 1)
            textView.setTextColor(
                ContextCompat.getColor(this@FavouriteChapterActivity, R.color.colorButtonText)
            )
            textView1.setBackgroundColor(
                ContextCompat.getColor(this@FavouriteChapterActivity, R.color.colorSeekBarGreen)
            )
            textView1.layoutParams = textViewparams1
            textView.layoutParams = textViewparams

            // Columns at or before position take the colorswipetabs_learnEarn theme colour, and
            // later ones take colorswipetabs_unselected_le. For listSize 4 and position 1, C1 and
            // C2 are highlighted while C3 and C4 are not.
            if (position == positions) {
                ViewUtils.makeViewsVisible(textView)
                textView.setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this@FavouriteChapterActivity,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
                textView1.setBackgroundColor(
                    ThemeDateUtils.resolveThemeColor(
                        this@FavouriteChapterActivity,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
            } else if (position > positions) {
                textView.setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this@FavouriteChapterActivity,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
                textView1.setBackgroundColor(
                    ThemeDateUtils.resolveThemeColor(
                        this@FavouriteChapterActivity,
                        R.attr.colorswipetabs_learnEarn
                    )
                )
            } else {
                textView.setTextColor(
                    ThemeDateUtils.resolveThemeColor(
                        this@FavouriteChapterActivity,
                        R.attr.colorswipetabs_unselected_le
                    )
                )
                textView1.setBackgroundColor(
                    ThemeDateUtils.resolveThemeColor(
                        this@FavouriteChapterActivity,
                        R.attr.colorswipetabs_unselected_le
                    )
                )
            }

            // Tapping a column smooth-scrolls the pager to that chapter, and the scroll callbacks
            // then redraw the strip with it as current.
            linearLayout.setOnClickListener {
                findViewById<ViewPager>(R.id.vp_le).setCurrentItem(
                    positions,
                    true
                )
            }
            linearLayout.addView(textView)
            linearLayout.addView(textView1)
        }
    }

    /**
     * Sends the requested favourite state for chapterId, adding this screen's moduleId and the
     * stored user id converted to Int.
     */
    private fun requestFavouriteChapter(chapterId: Int, favourite: Boolean) {
        viewModel.updateFavouriteChapter(
            buildFavouriteRequest(
                chapterId,
                favourite,
                this@FavouriteChapterActivity.moduleId,
                this@FavouriteChapterActivity.preferenceHelper.getUserId().toInt()
            )
        )
    }

    private fun buildFavouriteRequest(
        chapterId: Int,
        favourite: Boolean,
        moduleId: Int,
        userId: Int
    ): FavouriteChapterRequest {
        val request = FavouriteChapterRequest()
        request.chapterId = chapterId
        request.isFavourite = favourite
        request.moduleId = moduleId
        request.userId = userId
        return request
    }

    private fun buildGetFavouriteRequest(
        moduleId: Int,
        userId: Int
    ): GetFavouriteChapterRequest {
        val request = GetFavouriteChapterRequest()
        request.moduleId = moduleId
        request.userId = userId
        return request
    }


    /**
     * Requests the module's favourite chapters for the stored user. The answer arrives in
     * observeChapters, both on open and after each successful favourite change.
     */
    private fun fetchFavouriteChapters() {
        viewModel.loadFavouriteChapters(
            buildGetFavouriteRequest(
                this@FavouriteChapterActivity.moduleId,
                this@FavouriteChapterActivity.preferenceHelper.getUserId().toInt()
            )
        )
    }

    private fun observeChapters() {
        viewModel.getChapterList().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A success must carry non-null data and items; if either is null, this line
                    // throws.
                    if (it.data?.items!!.isNotEmpty()) {
                        it.data.items.let { list ->
                            this@FavouriteChapterActivity.chapters.addAll(
                                list
                            )
                        }
                        // A new adapter is built on every successful load, reading the same
                        // chapters list that was filled just above.
                        val chapterPagerAdapter =
                            ChapterPagerAdapter(this@FavouriteChapterActivity, totalChapters, chapters) {
                                // The callback flips the flag: a chapter that is now a favourite
                                // is sent as false, and any other as true. The screen shows no
                                // change until the refetch after the update succeeds.
                                if (it.isFavourite) {
                                    requestFavouriteChapter(
                                        it.chapterId,
                                        false
                                    )
                                } else if (!it.isFavourite) {
                                    requestFavouriteChapter(
                                        it.chapterId,
                                        true
                                    )
                                }
                            }
                        findViewById<ViewPager>(R.id.vp_le).adapter = chapterPagerAdapter
                        findViewById<ViewPager>(R.id.vp_le).clipToPadding = false
                        findViewById<ViewPager>(R.id.vp_le).clipChildren = false
                        findViewById<ViewPager>(R.id.vp_le).offscreenPageLimit = 2
                        // Side padding of 60 px with clipping turned off lets neighbouring pages
                        // show at the edges. offscreenPageLimit 2 keeps two pages on each side
                        // built.
                        findViewById<ViewPager>(R.id.vp_le).setPadding(60, 0, 60, 0)
                        findViewById<ViewPager>(R.id.vp_le).addOnPageChangeListener(
                            pageChangeListener
                        )
                    } else {
                        // An empty list closes the activity, including one returned after the last
                        // favourite is removed.
                        finish()
                    }
                }
                ResourceStatus.ERROR -> {
                    // The message goes through a string template, so a null message shows as the
                    // text "null".
                    ViewUtils.showLongToast(this@FavouriteChapterActivity, "${it.message}")
                }
                else -> {}
            }
        })
    }

    private fun observeFavouriteUpdates() {
        // Handles the result of requestFavouriteChapter.
        viewModel.getFavouriteStatus().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Cleared before the refetch because the list observer only appends; without
                    // this, every reload would hold the chapters twice.
                    chapters.clear()
                    fetchFavouriteChapters()
                    // A success must carry data with non-null text, which is shown as the toast; a
                    // null here throws.
                    ViewUtils.showLongToast(
                        this@FavouriteChapterActivity,
                        it.data!!.text!!
                    )
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showLongToast(this@FavouriteChapterActivity, "${it.message}")
                }
                else -> {}
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun onPageChanged(position: Int) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_cancel -> {
                // The cancel button behaves like the system back action.
                onBackPressed()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.favourite_chapter_layout
    }

}

// A favourite chapter in the section fields ResponseMapper.mapFavouriteChapters fills.
private val ApiSections.isFavourite: Boolean get() = hidden
/**
 * The chapter id sent in favourite requests is read from the section's end value, just as the
 * favourite flag above is read from hidden.
 */
private val ApiSections.chapterId: Int get() = end
