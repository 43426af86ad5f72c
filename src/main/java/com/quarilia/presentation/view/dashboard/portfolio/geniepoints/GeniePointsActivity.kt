/*
 * Shows the point totals (available, earned, spent) and a paged, filterable history of point
 * entries for the user id stored in preferenceHelper. initView runs the setup in a fixed order: it
 * builds the list and adapter, sets the filter handlers and clicks the ALL option in code, which
 * sets filterType and requests page 0. It then requests the totals and attaches the LiveData
 * observers. Each history request asks for 10 items at index page; a non-empty success is appended
 * to the adapter and advances page, and reaching the bottom of the list requests the next index.
 * The filter handlers, the scroll listener and the response handler share page and isLoading.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.adapter.GenieHistoryAdapter
import com.quarilia.presentation.view.geniecollections.GenieCollectionsViewModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

class GeniePointsActivity : BaseActivity<GenieCollectionsViewModel>(), GenieHistoryAdapter.GenieHistoryListener {

    /**
     * Backing list handed to GenieHistoryAdapter; rows are added and cleared only through the
     * adapter's methods.
     */
    lateinit var historyModels: ArrayList<GeniePointsHistoryModel>
    lateinit var historyAdapter: GenieHistoryAdapter
    /**
     * Set only by the filter handlers; the first value comes from the performClick in
     * setupFilterListeners, before the scroll listener that reads it is added.
     */
    lateinit var filterType: HistoryFilter

    // Number of history pages loaded for the current filter
    private var page = 0

    // True while a next-page request made from scrolling has not yet been answered
    private var isLoading = false

    override fun getLayoutId(): Int = R.layout.activity_genie_points

    /**
     * The user id comes from preferenceHelper.getUserId(). When it is empty nothing is requested;
     * otherwise it must parse as an Int.
     */
    private fun fetchPoints() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.fetchGeniePointsInfo(preferenceHelper.getUserId().toInt())
        }
    }

    /**
     * Must run before setupFilterListeners, because the ALL handler fired there calls
     * historyAdapter.clearItems(), and an unset lateinit adapter would throw.
     */
    private fun setupHistoryList() {
        historyModels = ArrayList()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_history).layoutManager = layoutManager
        historyAdapter = GenieHistoryAdapter(this, historyModels, this)
        findViewById<RecyclerView>(R.id.rv_history).adapter = historyAdapter
        findViewById<RecyclerView>(R.id.rv_history).setHasFixedSize(true)
    }

    private fun setupFilterListeners() {
        // Tapping the type card hides it and shows the sheet of filter options. Picking an option
        // makes the sheet INVISIBLE, so it keeps its space, and brings the card back.
        findViewById<CardView>(R.id.card_type).setOnClickListener {
            findViewById<CircularRevealFrameLayout>(R.id.sheet).visibility = View.VISIBLE
            findViewById<CardView>(R.id.card_type).visibility = View.GONE
        }
        // Each option resets paging before refetching: the adapter is emptied, page returns to 0
        // and isLoading is cleared. Page 0 of the chosen filter is then requested by its enum
        // name, so switching filters starts from an empty list.
        findViewById<AppCompatTextView>(R.id.tv_filter_all).setOnClickListener {
            findViewById<CircularRevealFrameLayout>(R.id.sheet).visibility = View.INVISIBLE
            findViewById<CardView>(R.id.card_type).visibility = View.VISIBLE
            filterType = HistoryFilter.ALL
            historyAdapter.clearItems()
            page = 0
            isLoading = false
            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                viewModel.fetchGeniePointsHistory(
                    filterType.name,
                    page,
                    10,
                    preferenceHelper.getUserId().toInt()
                )
            }
            // The menu label copies the chosen option's own text, so it always matches the string
            // shown in the sheet.
            findViewById<AppCompatTextView>(R.id.fabMenu).text =
                findViewById<AppCompatTextView>(R.id.tv_filter_all).text.toString()
        }
        findViewById<AppCompatTextView>(R.id.tv_filter_earned).setOnClickListener {
            findViewById<CircularRevealFrameLayout>(R.id.sheet).visibility = View.INVISIBLE
            findViewById<CardView>(R.id.card_type).visibility = View.VISIBLE
            filterType = HistoryFilter.EARNED
            historyAdapter.clearItems()
            page = 0
            isLoading = false
            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                viewModel.fetchGeniePointsHistory(
                    filterType.name,
                    page,
                    10,
                    preferenceHelper.getUserId().toInt()
                )
            }
            findViewById<AppCompatTextView>(R.id.fabMenu).text =
                findViewById<AppCompatTextView>(R.id.tv_filter_earned).text.toString()
        }
        findViewById<AppCompatTextView>(R.id.tv_filter_redeemed).setOnClickListener {
            findViewById<CircularRevealFrameLayout>(R.id.sheet).visibility = View.INVISIBLE
            findViewById<CardView>(R.id.card_type).visibility = View.VISIBLE
            filterType = HistoryFilter.REDEEMED
            historyAdapter.clearItems()
            page = 0
            isLoading = false
            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                viewModel.fetchGeniePointsHistory(
                    filterType.name,
                    page,
                    10,
                    preferenceHelper.getUserId().toInt()
                )
            }
            findViewById<AppCompatTextView>(R.id.fabMenu).text =
                findViewById<AppCompatTextView>(R.id.tv_filter_redeemed).text.toString()
        }
        // Clicking ALL in code performs the first history load and gives filterType its first
        // value, so it has to come after the ALL listener is set.
        findViewById<AppCompatTextView>(R.id.tv_filter_all).performClick()
        findViewById<RecyclerView>(R.id.rv_history).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list can't scroll any further down
                if (dy > 0) {
                    // canScrollVertically(1) is false only at the bottom edge. isLoading stops
                    // repeated scroll events there from sending the same page again until a
                    // response or an error arrives.
                    if (!isLoading && !findViewById<RecyclerView>(R.id.rv_history)
                            .canScrollVertically(1) && !TextUtils.isEmpty(
                            preferenceHelper.getUserId()
                        )
                    ) {
                        isLoading = true
                        viewModel.fetchGeniePointsHistory(
                            filterType.name,
                            page,
                            10,
                            preferenceHelper.getUserId().toInt()
                        )
                    }
                }
            }
        })
    }

    private fun observeViewModel() {
        viewModel.getGeniePointsInfoLiveData()
            .observe(this, Observer {
                this.handleGeniePointsInfo(it)
            })
        viewModel.getGeniePointsHistoryLiveData()
            .observe(this, Observer {
                this.handleGeniePointsHistory(
                    it
                )
            })
        // A failed request posts only an error here, so scrolling can ask for the page again.
        viewModel.messageLiveData.observe(this, Observer {
            if (it.status == ResourceStatus.ERROR) isLoading = false
        })
    }

    /**
     * On SUCCESS the three totals pass through NumberFormatUtils.formatRupeeWholeStrict; any other
     * status leaves the text views unchanged.
     */
    private fun handleGeniePointsInfo(wrapper: ResponseWrapper<GeniePointsInfoModel>) {
        when {
            wrapper.status == ResourceStatus.SUCCESS -> {
                findViewById<AppCompatTextView>(R.id.text_value_available_points).text =
                    NumberFormatUtils.formatRupeeWholeStrict(
                        wrapper.data?.availablePoints.toString()
                    )
                findViewById<AppCompatTextView>(R.id.text_value_points_earned).text =
                    NumberFormatUtils.formatRupeeWholeStrict(
                        wrapper.data?.earnedPoints.toString()
                    )
                findViewById<AppCompatTextView>(R.id.text_value_points_spent).text =
                    NumberFormatUtils.formatRupeeWholeStrict(
                        wrapper.data?.spentPoints.toString()
                    )
            }
        }
    }

    private fun handleGeniePointsHistory(wrapper: ResponseWrapper<List<GeniePointsHistoryModel>>) {
        when {
            wrapper.status == ResourceStatus.SUCCESS -> {
                // Every success clears isLoading, even an empty page, so scrolling to the bottom
                // again requests the same page index again.
                isLoading = false
                // A SUCCESS wrapper must carry data; null data throws here rather than being
                // treated as an empty page.
                val geniePointsHistoryModels = wrapper.data ?: throw NullPointerException()
                if (geniePointsHistoryModels.size > 0) {
                    val loadedHistory = ArrayList(geniePointsHistoryModels)
                    // page counts pages that returned rows. After the first 10-item response page
                    // is 1, so the next scroll request asks for page 1.
                    page++
                    if (findViewById<CardView>(R.id.rl_genie_history_list).visibility == View.GONE) {
                        ViewUtils.makeViewsVisible(findViewById<CardView>(R.id.rl_genie_history_list))
                    }
                    ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.text_no_history))
                    historyAdapter.addItems(loadedHistory)
                } else if (page == 0) {
                    if (findViewById<CardView>(R.id.rl_genie_history_list).visibility == View.GONE) {
                        ViewUtils.makeViewsVisible(findViewById<CardView>(R.id.rl_genie_history_list))
                    }
                    ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.text_no_history))
                }
            }
        }
    }

    /**
     * An empty title hides text_title_name; otherwise the title is capitalised into it. The back
     * image shows backButtonDrawable or turns INVISIBLE, though its click listener is set either
     * way. nav_menu is shown or removed according to shouldShowCollectionIcon.
     */
    private fun setupToolbar(
        shouldShowBackButton: Boolean,
        pageTitle: String,
        backButtonDrawable: Drawable?,
        shouldShowCollectionIcon: Boolean
    ) {

        if (!TextUtils.isEmpty(pageTitle)) {
            TextViewUtils.capitalize(findViewById<AppCompatTextView>(R.id.text_title_name), pageTitle)
        } else {
            findViewById<TextView>(R.id.text_title_name).visibility = View.GONE
        }

        if (shouldShowBackButton) {
            findViewById<AppCompatImageView>(R.id.image_back).setImageDrawable(
                backButtonDrawable
            )
        } else {
            findViewById<ImageView>(R.id.image_back).visibility = View.INVISIBLE
        }
        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener {
            onBackPressed()
        }

        val collectionsFab = findViewById<AppCompatImageView>(R.id.nav_menu)

        if (shouldShowCollectionIcon) {
            ViewUtils.makeViewsVisible(collectionsFab)
        } else {
            ViewUtils.makeViewsGone(collectionsFab)
        }
    }

    /**
     * Passes the tapped history entry to the listener interface's own implementation, adding no
     * behaviour in the activity.
     */
    override fun onHistoryItemSelected(position: GeniePointsHistoryModel) {
        super<GenieHistoryAdapter.GenieHistoryListener>.onHistoryItemSelected(position)
    }
    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        setupHistoryList()
        setupFilterListeners()
        fetchPoints()
        observeViewModel()
        // The back arrow comes from the current theme's backArrowIcon attribute, and the
        // collection icon is hidden on this screen.
        setupToolbar(true, getString(R.string.text_genie_points), ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon),false)
        findViewById<AppCompatTextView>(R.id.text_faqs).setOnClickListener {
            navigator.openGeniePointsFaqs(activityContext)
        }
    }

    companion object Companion {
        /**
         * The intent carries no extras, since the activity reads the user id from
         * preferenceHelper.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GeniePointsActivity::class.java)
        }
    }
}
