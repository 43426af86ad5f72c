/*
 * Shows a user's points summary and a list of point-history entries, and may open an out-of-points
 * bottom sheet. Setup builds the list, wires two links to the navigator, requests the summary and
 * the first history page for the stored user id, and then observes two LiveData streams from the
 * view model. Each summary update fills three counters and stores the summary, which
 * showOutOfPointsSheet reads from both the summary observer and onResume. The outOfPointsShown
 * flag limits the sheet to one showing per instance. History pages are appended to the adapter
 * that loadHistory cleared, and they toggle the list card and the empty-state text.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.adapter.GenieHistoryAdapter
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.outofpoints.OutOfPointsSheet
import com.quarilia.presentation.view.geniecollections.GenieCollectionsViewModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class RevampedGeniePointsFragment : BaseActivity<GenieCollectionsViewModel>(), GenieHistoryAdapter.GenieHistoryListener {

    /**
     * Page index sent with each history request; it starts at 0, and loadHistory pairs it with a
     * page size of 10.
     */
    private var page: Int = 0
    /**
     * Backing list handed to the adapter in setupHistoryList; it is created in that same call,
     * just before the adapter.
     */
    lateinit var historyModels: ArrayList<GeniePointsHistoryModel>
    lateinit var historyAdapter: GenieHistoryAdapter
    /**
     * Last successful summary; it stays null until the summary observer delivers data, so
     * showOutOfPointsSheet does nothing before then.
     */
    private var geniePointsInfo: GeniePointsInfoModel? = null
    /**
     * Set once the out-of-points sheet has been shown, so later resumes and summary updates do not
     * show it again on this instance.
     */
    private var outOfPointsShown = false

    override fun getLayoutId(): Int = R.layout.fragment_revamped_genie_points

    override fun initView() {
        setupToolbar(true,getString(R.string.text_genie_points), ThemeDateUtils.resolveThemeDrawable(this,
            R.attr.backArrowIcon))
        hideGenieBadge()
        // Must run before loadHistory, which calls clearItems on the lateinit historyAdapter and
        // would throw if the adapter were not yet assigned.
        setupHistoryList()
        setupClickListeners()
        loadHistory()
        // Observing after the requests are started still works, because LiveData hands an active
        // observer its latest value.
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logInfo("${this::class.java.simpleName} : OnPause Called")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logInfo("${this::class.java.simpleName} : OnResume Called")
        // If the summary has not arrived, geniePointsInfo is null and nothing shows; the summary
        // observer makes the same check when data lands.
        if (!outOfPointsShown) {
            showOutOfPointsSheet()
        }
    }

    private fun loadHistory() {
        // TextUtils.isEmpty is true for a null or empty id, which skips both requests; a
        // non-numeric id makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.fetchGeniePointsInfo(Integer.parseInt(preferenceHelper.getUserId()))
        }
        // Clearing the rows and hiding the card first means the card reappears only when a
        // successful history response arrives.
        historyAdapter!!.clearItems()
        findViewById<CardView>(ViewIds.rl_genie_history_list).makeViewsGone()
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            // Requests the unfiltered history, 10 entries at the current page.
            viewModel.fetchGeniePointsHistory(
                HistoryFilter.ALL.name, page, 10, Integer.parseInt(
                    preferenceHelper.getUserId()
                )
            )
        }
    }

    private fun setupHistoryList() {
        historyModels = arrayListOf()
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.recyl_history).run {
            layoutManager = linearLayoutManager
            historyAdapter = GenieHistoryAdapter(this@RevampedGeniePointsFragment, historyModels, this@RevampedGeniePointsFragment)
            adapter = historyAdapter
            // Tells RecyclerView that adapter content changes do not change the RecyclerView's own
            // size.
            setHasFixedSize(true)
        }
    }

    private fun setupClickListeners() {
        findViewById<AppCompatTextView>(ViewIds.text_open_genie_points).setOnClickListener {
            navigator.openGeniePoints(activityContext!!)
        }

        findViewById<AppCompatTextView>(ViewIds.text_open_genie_points_faqs).setOnClickListener {
            navigator.openGeniePointsFaqs(
                activityContext!!
            )
        }
    }

    private fun observeViewModel() {
        viewModel.getGeniePointsInfoLiveData().observe(this, object : Observer<ResponseWrapper<GeniePointsInfoModel>?> {
                override fun onChanged(data: ResponseWrapper<GeniePointsInfoModel>?) {
                    // Only SUCCESS updates the screen and other statuses are ignored; a null
                    // wrapper throws at data!!.
                    if (data!!.status == ResourceStatus.SUCCESS) {
                        // The summary is stored before the check, so showOutOfPointsSheet sees the
                        // new availablePoints; a null payload keeps the previous summary.
                        data.data?.let {
                            geniePointsInfo = it
                            if (!outOfPointsShown) {
                                showOutOfPointsSheet()
                            }
                        }
                        // Each counter is formatted from the Int's string form, so availablePoints
                        // 250 is passed as "250" and a null field is passed as "null".
                        findViewById<AppCompatTextView>(ViewIds.text_available_points_earned).run {

                            text = NumberFormatUtils.formatRupeeWholeStrict(
                                data?.data?.availablePoints.toString()
                            )
                        }
                        findViewById<AppCompatTextView>(ViewIds.text_value_earned_points).run {

                            text = NumberFormatUtils.formatRupeeWholeStrict(
                                data?.data?.earnedPoints.toString()
                            )
                        }
                        findViewById<AppCompatTextView>(ViewIds.text_value_spent_points).run {

                            text = NumberFormatUtils.formatRupeeWholeStrict(
                                data?.data?.spentPoints.toString()
                            )
                        }
                    }
                }
            })

        viewModel.getGeniePointsHistoryLiveData().observe(this, object : Observer<ResponseWrapper<List<GeniePointsHistoryModel>>?> {
            override fun onChanged(data: ResponseWrapper<List<GeniePointsHistoryModel>>?) {
                // Non-SUCCESS statuses leave the list as it is; a null wrapper throws at data!!.
                if (data!!.status == ResourceStatus.SUCCESS) {
                    // data.data!! throws if a SUCCESS response carries no list. A non-empty page
                    // is copied into a new ArrayList and appended, so later pages add to the rows
                    // already shown.
                    if (data.data!!.size > 0) {
                        val historyModelArrayList: ArrayList<GeniePointsHistoryModel> =
                            arrayListOf()
                        historyModelArrayList.addAll(data.data!!)

                        // The card is shown in both branches because loadHistory hid it; the
                        // visibility check only skips a redundant call.
                        if (findViewById<CardView>(ViewIds.rl_genie_history_list).visibility == View.GONE) {
                            findViewById<CardView>(ViewIds.rl_genie_history_list).makeViewsVisible()
                        }
                        findViewById<AppCompatTextView>(ViewIds.text_no_history).makeViewsGone()
                        historyAdapter.addItems(historyModelArrayList)
                    } else {
                        if (findViewById<CardView>(ViewIds.rl_genie_history_list).visibility == View.GONE) {
                            findViewById<CardView>(ViewIds.rl_genie_history_list).makeViewsVisible()
                        }

                        // An empty page shows the no-history text and leaves any rows already in
                        // the adapter as they are.
                        findViewById<AppCompatTextView>(ViewIds.text_no_history).makeViewsVisible()
                    }
                }
            }
        })
    }

    private fun showOutOfPointsSheet() {
        // Only availablePoints of exactly 0 opens the sheet. With 0 it shows once and sets
        // outOfPointsShown; with 5 or null nothing happens, and later resumes check again.
        geniePointsInfo?.availablePoints?.let {
            if (it == 0) {
                val fragmentManager: FragmentManager = supportFragmentManager
                // Each showing gets a new OutOfPointsListener, and the sheet is added to
                // supportFragmentManager under the tag "OutOfPointsTag".
                OutOfPointsSheet.create(OutOfPointsListener()).show(fragmentManager, "OutOfPointsTag")
                outOfPointsShown = true
            }
        }
    }

    override fun onHistoryItemSelected(model: GeniePointsHistoryModel) {
        // Delegates to the default body that GenieHistoryListener declares for this method.
        super<GenieHistoryAdapter.GenieHistoryListener>.onHistoryItemSelected(model)
    }

    /**
     * Nested without inner, so it holds no reference to the enclosing activity.
     */
    private class OutOfPointsListener : ObjectDialogListener {
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            // When the sheet reports that it is shown, this dismisses that same sheet.
            bottmSheet.dismiss()
        }

        override fun onObjectSelected(pos: Int, obj: Any) {
            // Compares obj with three label strings by equality; a value that matches none of them
            // falls through with no effect.
            when (obj) {
                "Connect Broker" -> {
                }

                "Upload CSV" -> {
                }

                "Manual Import" -> {
                }
            }
        }
    }

}
