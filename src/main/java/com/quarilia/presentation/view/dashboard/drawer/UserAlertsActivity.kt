/*
 * Shows the user's alerts as up to four grouped entries and refetches them on every resume. The
 * LiveData observer builds the adapter list, stores the total and per-bucket unviewed counts in
 * preferences, and toggles the no-data text. setupRecyclerView must run before
 * observeUnviewedCounts, because the observer uses the lateinit adapter. Tapping an entry opens
 * the alert details, the settings controls open the notification settings, and an OK result for
 * request 409 closes this screen with OK.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.drawer.adapter.AlertsAdapter
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

class UserAlertsActivity : BaseActivity<StockAlertNotificationViewModel>(), View.OnClickListener {
    /**
     * Assigned in setupRecyclerView, which initView calls before attaching the observer that uses
     * it.
     */
    private lateinit var stocksTagAdapter: AlertsAdapter
    private var viewCache: HashMap<Int, View?>? = null
    override fun getLayoutId() = R.layout.activity_new_user_alerts

    private fun setupRecyclerView() {
        // Vertical and not reversed, so entries show top to bottom in list order.
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (findCachedViewById(ViewIds.recycler_view_alerts) as RecyclerView)
            .layoutManager = linearLayoutManager
        stocksTagAdapter =
            AlertsAdapter(this) { alertModel ->
                val bundle = Bundle()
                // The tapped model goes into the bundle as a Serializable under "alert_type".
                bundle.putSerializable("alert_type", alertModel)
                navigator.openAlertDetails(this, bundle)
            }
        (findCachedViewById(ViewIds.recycler_view_alerts) as RecyclerView)
            .adapter = stocksTagAdapter
        (findCachedViewById(ViewIds.recycler_view_alerts) as RecyclerView)
            .setHasFixedSize(true)
    }

    private fun observeUnviewedCounts() {
        viewModel.getUserAlertStatusLiveData().observe(
            this,
            object : Observer<ResponseWrapper<AlertBundle>> {
                override fun onChanged(response: ResponseWrapper<AlertBundle>) {
                    // The list order is older, today, week, then month, and null buckets are
                    // skipped. For example, only today and month present gives the list [today,
                    // month].
                    response.data?.let { alertBundle ->

                        val list = arrayListOf<AlertBundle.AlertModel>()
                        alertBundle.olderAlerts?.let { list.add(it) }
                        alertBundle.todayAlerts?.let { list.add(it) }
                        alertBundle.weekAlerts?.let { list.add(it) }
                        alertBundle.monthAlerts?.let { list.add(it) }

                        Logger.logInfo("Unviewed Count " + alertBundle.totalCount)
                        // A null total is stored as 0.
                        preferenceHelper.saveUnviewedCount(alertBundle.totalCount ?: 0)

                        // For each stored bucket count, a missing bucket or a null count is saved
                        // as 0.
                        if (alertBundle.todayAlerts != null)
                            preferenceHelper.saveTodayUnviewedCount(alertBundle.todayAlerts!!.unviewedAlertCount ?: 0)
                        else
                            preferenceHelper.saveTodayUnviewedCount(0)

                        if (alertBundle.olderAlerts != null)
                            preferenceHelper.saveOlderUnviewedCount(alertBundle.olderAlerts!!.unviewedAlertCount ?: 0)
                        else
                            preferenceHelper.saveOlderUnviewedCount(0)

                        if (alertBundle.weekAlerts != null)
                            preferenceHelper.saveWeekUnviewedCount(alertBundle.weekAlerts!!.unviewedAlertCount ?: 0)
                        else
                            preferenceHelper.saveWeekUnviewedCount(0)

                        // The adapter gets the new list before the empty check below, so itemCount
                        // reflects it.
                        stocksTagAdapter.setAlerts(list)

                        if (stocksTagAdapter.itemCount == 0) {
                            ViewUtils.makeViewsVisible(findCachedViewById(ViewIds.text_no_data) as AppCompatTextView)
                        } else {
                            ViewUtils.makeViewsGone(findCachedViewById(ViewIds.text_no_data) as AppCompatTextView)
                        }
                    } ?: run {
                        // With no data, the adapter keeps its previous items, and the no-data text
                        // follows whatever count it already has.
                        if (stocksTagAdapter.itemCount == 0) {
                            ViewUtils.makeViewsVisible(findCachedViewById(ViewIds.text_no_data) as AppCompatTextView)
                        } else {
                            ViewUtils.makeViewsGone(findCachedViewById(ViewIds.text_no_data) as AppCompatTextView)
                        }
                    }
                }
            }
        )
    }


    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        setupRecyclerView()
        (findCachedViewById(ViewIds.button_setting) as AppCompatImageView)
            .setOnClickListener(this)
        (findCachedViewById(ViewIds.ic_back) as AppCompatImageView)
            .setOnClickListener(this)
        (findCachedViewById(ViewIds.rl_pending_alerts) as RelativeLayout)
            .setOnClickListener(this)
        // The observer is attached after the adapter exists; the fetch itself starts in onResume.
        observeUnviewedCounts()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result for request 409 closes this screen and reports OK to its caller.
        if (requestCode == 409 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                onBackPressed()
            }
            R.id.rl_pending_alerts -> {
                // The pending-alerts row and the settings button both open the same notification
                // settings screen.
                navigator.openAlertNotificationSetting(this)
            }
            R.id.button_setting -> {
                navigator.openAlertNotificationSetting(this)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val fromScreen = UserAlertsActivity::class.java.simpleName
        utilsViewModel.logScreenView(utilsViewModel.alertsNotifications, fromScreen)
        // Refetches on every resume, but only for a non-empty user id that parses above 0; toInt
        // throws if the id is not numeric.
        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
            viewModel.fetchUserAlert(preferenceHelper.userId.toInt())
        }
    }

    // Looks up views by id and caches them
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null cannot be told apart from a missing key, so an id with no view is looked
        // up again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, UserAlertsActivity::class.java)
    }
}
