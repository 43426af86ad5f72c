/*
 * Shows a paged, day-grouped list of the notifications in one alert category and opens a matching
 * detail sheet when one is tapped. initView reads the category from the launching intent and wires
 * up the list, its scroll paging, the click handler, the sticky headers and the observers, then
 * asks the view model for page 0. observeViewModel appends each returned page to actionLists and
 * mAdapter and handles refreshes after read updates. The page/lastPage pair and actionLists are
 * shared by the scroll listener, the header decoration and the observers. A tapped item's JSON
 * description is parsed into a PortfolioNotification, marked read on the server, and passed to
 * showAlertSheet, which picks a sheet by its type string.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.quarilia.R
import com.quarilia.data.cloud.request.GetMarkAllReadRequest
import com.quarilia.data.cloud.request.UserNotificationDetailRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.HowToShortSellSheet
import com.quarilia.presentation.view.dashboard.LearnMoreShortSellSheet
import com.quarilia.presentation.view.dashboard.ShortSellSheet
import com.quarilia.presentation.view.dashboard.SwitchModeBottomSheet
import com.quarilia.presentation.view.dashboard.drawer.adapter.AlertDetailAdapter
import com.quarilia.presentation.view.dashboard.drawer.adapter.SectionHeaderDecoration
import com.quarilia.presentation.view.geniemanifesto.ConcentrationAlertDialog
import com.quarilia.presentation.view.geniemanifesto.CopyTradeAlertSheet
import com.quarilia.presentation.view.geniemanifesto.GenieManifestoDialog
import com.quarilia.presentation.view.geniemanifesto.LearningTipsBottomSheet
import com.quarilia.presentation.view.geniemanifesto.ManifestoAlertSheet
import com.quarilia.presentation.view.geniemanifesto.NewsAlertBottom
import com.quarilia.presentation.view.geniemanifesto.PortfolioAlertSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioDeviationBottomSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioRecommendationSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioStockAlertSheet
import com.quarilia.presentation.view.geniemanifesto.RiskProfileTransactionLimitBottomSheet
import com.quarilia.presentation.view.geniemanifesto.UserAlertDialog
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.portfolio.pfolioReco.RecommendationModel
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.ViewUtils2
import kotlinx.android.synthetic.main.activity_alert_details.*

class AlertDetailsActivity : BaseActivity<StockAlertNotificationViewModel>() {

    // Named companion so callers can write AlertDetailsActivity.Launcher.createIntent as well as
    // the plain form.
    companion object Launcher {
        /**
         * Returns an intent with no extras. The caller must still add the "alert_type" extra that
         * initView reads.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AlertDetailsActivity::class.java)
        }
    }

    // Index of the next page to request. It goes up by one only when a response brings at least
    // one item.
    private var page = 0
    // Index of the page last requested or answered. While it equals page, the scroll listener
    // sends no request, so only one fetch is in flight at a time.
    private var lastPage = 0
    // Created in initView before any observer can fire. It receives every page that is also
    // appended to actionLists.
    lateinit var mAdapter: AlertDetailAdapter
    // Category read from the "alert_type" extra. Its categoryName selects the fetched
    // notifications, the title and the mark-all-read key.
    lateinit var userAlertDetailModel: AlertBundle.AlertModel
    // Every item loaded so far, in list order. The header decoration indexes it by adapter
    // position, so it must stay in step with what was added to mAdapter.
    lateinit var actionLists: ArrayList<NotificationSettings>

    // Layout that supplies rvNotifications, ivCross, text_title, text_mark_all_read and
    // text_no_data, used through synthetic view imports.
    override fun getLayoutId(): Int = R.layout.activity_alert_details

    // Adds a header above each run of items that share a relative day label. The label comes from
    // passing each item's platform value to DateFormatUtils.getRelativeDayLabel.
    private fun setupStickyHeaders() {

        // Add section header decoration
        val decoration = SectionHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.padding_30sdp),
            true,
            object : SectionHeaderDecoration.SectionCallback {
                // The decoration asks this for each position. A header is drawn where the label
                // differs from the item before. Example: labels Today, Today, Yesterday put
                // headers at positions 0 and 2.
                override fun isSectionStart(position: Int): Boolean {
                    // The first item always opens a section, and there is no previous item to
                    // compare.
                    if (position == 0) return true
                    // A position one past the last item gets no header and is never used as an
                    // index.
                    if (position == actionLists.size) return false
                    val current = DateFormatUtils.getRelativeDayLabel(actionLists[position].platform)
                    val previous = DateFormatUtils.getRelativeDayLabel(actionLists[position - 1].platform)
                    if (position != 0 && current == previous) {
                        return false
                    }
                    return true
                }


                // Gives the same label that isSectionStart compared, so the header text matches
                // the grouping.
                override fun getSectionTitle(position: Int): CharSequence {
                    return DateFormatUtils.getRelativeDayLabel(actionLists[position].platform)
                }
            })
        // Called from initView after actionLists is assigned, since both callbacks read it.
        rvNotifications.addItemDecoration(decoration)
    }

    // Chooses and shows a bottom sheet for the notification's type string. Any type not listed
    // shows nothing. portfolioName is the tapped item's token and is used only by the transaction
    // sheets. In most branches onSheetShown dismisses the sheet it is given.
    private fun showAlertSheet(alertType: String, payload: PortfolioNotification.NotificationPayload?, portfolioName: String) {
        // Types are matched as exact strings, including the spaced "Order Status Change".
        when (alertType) {
            "RISK_MANAGEMENT_PORTFOLIO_STOCK_CONCENTRATION",
            "RISK_MANAGEMENT_PORTFOLIO_STOCK_AND_PERCENTAGE",
            "CHANGE_IN_MODEL_PORTFOLIO" -> {
                // The three risk and model-portfolio types share one sheet and pass it the type so
                // it can tell them apart. The sheet's selections are ignored here.
                PortfolioAlertSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                    }
                }, preferenceHelper,
                    alertType, "", null, payload
                )
                    .show(supportFragmentManager, "")
            }

            "PORTFOLIO_VOLUME_SHOCKER", "PORTFOLIO_PRICE_SHOCKER" -> {
                // Volume and price shocker alerts share one sheet and receive the type string.
                PortfolioStockAlertSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                    }
                }, payload, alertType)
                    .show(supportFragmentManager, "")
            }

            "Order Status Change" -> {
                // Order status changes reuse the same sheet and arguments as the risk alerts
                // above.
                PortfolioAlertSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                    }
                }, preferenceHelper,
                    alertType, "", null, payload
                )
                    .show(supportFragmentManager, "")
            }

            "GENIE_CORPORATE_ACTION_EVENT" -> {
                // Corporate action events open the manifesto sheet, and its selections are
                // ignored.
                ManifestoAlertSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {

                    }
                }, preferenceHelper,
                    alertType, "", payload)
                    .show(supportFragmentManager, "")
            }

            "FOLLOWED_PORTFOLIO_ORDER_STATUS_CHANGE" -> {
                // Order status changes for a followed portfolio open the copy-trade sheet.
                CopyTradeAlertSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                    }
                }, preferenceHelper,
                    alertType, "", payload)
                    .show(supportFragmentManager, "")
            }

            "SECTORAL_RISK_CONCENTRATION_ALERT" -> {
                // Sector concentration alerts open a dialog that receives only the type and the
                // payload.
                ConcentrationAlertDialog.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                    }
                }, preferenceHelper,
                    alertType, payload)
                    .show(supportFragmentManager, "")
            }

            "TAKE_MORE_QNA" -> {
                // Offers more questions. The enable tag starts the QA swipe screen for a result,
                // and any other message is ignored.
                GenieManifestoDialog.create(object : MessageDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        if (data == GenieManifestoDialog.enableQaTag) {
                            navigator.openQaSwipeForResult(this@AlertDetailsActivity)
                        }
                    }

                }, payload)
                    .show(supportFragmentManager, "Notification")
            }

            "TRANSACTION_COST", "TOO_MANY_TRADES" -> {
                // Transaction cost and trade-count alerts share one sheet.
                RiskProfileTransactionLimitBottomSheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        // Any positive position is treated as a request for the portfolio report.
                        // The sheet must then send the NotificationPayload itself as data, or the
                        // cast below throws.
                        if (position > 0) {
                            data as PortfolioNotification.NotificationPayload
                            val bundle = bundleOf()
                            // A missing portfolioId is sent as 0.
                            bundle.putInt("portfolio_report_id", data.portfolioId ?: 0)
                            bundle.putString("portfolio_name", portfolioName)
                            navigator.openPortfolioReports(this@AlertDetailsActivity, bundle)
                        }
                    }

                }, payload)
                    .show(supportFragmentManager, "")
            }
            "PORTFOLIO_REBALANCE" -> {
                // The rebalance sheet reports position 1 or 2. Both check the login type first,
                // and any other position does nothing.
                PortfolioDeviationBottomSheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        when (position) {
                            1 -> {
                                // A user whose login type differs from the customer key is sent to
                                // the welcome screen with "ShowSignUp" instead of either
                                // follow-up.
                                if (preferenceHelper.loginType != AppConstants.customerLoginKey) {
                                    val bundle = bundleOf("From" to "ShowSignUp")
                                    navigator.openWelcome(this@AlertDetailsActivity, bundle, true)

                                } else {
                                    // Customers get the manifesto dialog. Its enable tag opens the
                                    // QA swipe screen and its onboarding tag opens QA onboarding.
                                    GenieManifestoDialog.create(object : MessageDialogListener {
                                        override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                                            dialog.dismiss()
                                        }

                                        override fun onMessageSelected(data: String) {
                                            if (data == GenieManifestoDialog.enableQaTag) {
                                                navigator.openQaSwipeForResult(this@AlertDetailsActivity)
                                            } else if (data == GenieManifestoDialog.onboardingQaTag) {
                                                navigator.openQaOnBoarding(this@AlertDetailsActivity)
                                            }
                                        }
                                    }).show(supportFragmentManager, "login_dialog")
                                }
                            }
                            2 -> {
                                if (preferenceHelper.loginType != AppConstants.customerLoginKey) {
                                    val bundle = bundleOf("From" to "ShowSignUp")
                                    navigator.openWelcome(this@AlertDetailsActivity, bundle, true)

                                } else {
                                    // Customers choosing option 2 get the recommendation sheet.
                                    // Its data decides whether to open the risk profile, show an
                                    // error or start onboarding.
                                    PortfolioRecommendationSheet.newInstance(object : ObjectDialogListener {
                                        override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                                            dialog.dismiss()
                                        }

                                        override fun onObjectSelected(position: Int, data: Any) {
                                            // A map result is expected to hold a
                                            // RecommendationModel under the key "1". Any other
                                            // data type goes to QA onboarding.
                                            if (data is Map<*, *>) {
                                                val rec = data["1"] as RecommendationModel
                                                // A null summary or count counts as 0 and gives the
                                                // error snackbar. One or more entries open the risk
                                                // profile marked as post-login.
                                                if ((rec.summary?.count ?: 0) > 0) {
                                                    val bundle = Bundle()
                                                    bundle.putBoolean("isGeniePostLogin", true)
                                                    navigator.openGeniePortfolioRiskProfile(activityContext, bundle)
                                                } else {
                                                    showErrorSnackbar("Unable to find your genie portfolio", bgView)
                                                }
                                            } else {
                                                navigator.openQaOnBoarding(activityContext)
                                            }

                                        }

                                    }, "").show(supportFragmentManager, "")

                                }
                            }
                        }
                    }
                }, payload)
                    .show(supportFragmentManager, "")
            }
            "NEWS_ALERT" -> {
                // News alerts: position 1 opens a ticker's link and position 2 jumps to the news
                // section of the dashboard.
                NewsAlertBottom.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        // For position 1 the data must be a TickerItem. An empty link opens
                        // nothing.
                        if (position == 1) {
                            data as PortfolioNotification.NotificationPayload.TickerItem
                            if (!TextUtils.isEmpty(data.link)) {
                                val bundle = Bundle()
                                bundle.putString("News", data.link)
                                navigator.openWebView(activityContext, bundle)
                            }
                        } else if (position == 2) {
                            val bundle = bundleOf("From" to "")
                            bundle.putString("Open", "News")
                            navigator.openDashBoard(this@AlertDetailsActivity, bundle)
                            // Returns RESULT_OK to whoever started this screen, then closes it,
                            // because the dashboard has taken over.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }, payload)
                    .show(supportFragmentManager, "")
            }
            "GLOSSARY_TERMS" -> {
                // Glossary tips: only position 1 acts, opening the glossary.
                LearningTipsBottomSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        if (position == 1) {
                            navigator.openGlossary(activityContext)
                        }
                    }
                }, payload)
                    .show(supportFragmentManager, "")
            }
            "UPSCALING_USER_ACCOUNT_TO_LIVE_MODE", "UPSCALING_INACTIVE_GAME_USER" -> {
                // Both upscaling alerts share the mode switch sheet. Position 2 opens the
                // dashboard from "Market" and position 1 from "Practice", and each then finishes
                // with RESULT_OK.
                SwitchModeBottomSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        if (position == 2) {
                            val bundle = bundleOf("From" to "Market")
                            navigator.openDashBoard(this@AlertDetailsActivity, bundle)
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else if (position == 1) {
                            val bundle = bundleOf("From" to "Practice")
                            navigator.openDashBoard(this@AlertDetailsActivity, bundle)
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }, payload, alertType)
                    .show(supportFragmentManager, "login_dialog")
            }
            "SHORT_SELL" -> {
                // Short-sell alerts chain sheets. This first sheet and the learn-more sheet do not
                // dismiss themselves through onSheetShown.
                ShortSellSheet.create(object : ObjectDialogListener {
                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        // Position 1 opens the learn-more sheet. Any selection there opens the
                        // how-to sheet.
                        if (position == 1) {
                            LearnMoreShortSellSheet.create(object : ObjectDialogListener {
                                override fun onSheetShown(dialog: BottomSheetDialogFragment) {

                                }

                                override fun onObjectSelected(position: Int, data: Any) {
                                    HowToShortSellSheet.newInstance(object : ObjectDialogListener {

                                        override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                                            dialog.dismiss()
                                        }

                                        override fun onObjectSelected(position: Int, data: Any) {
                                        }
                                    }, payload, alertType)
                                        .show(supportFragmentManager, "login_dialog")
                                }
                            }, payload, alertType)
                                .show(supportFragmentManager, "login_dialog")
                        } else if (position == 2) {
                            // Position 2 skips straight to the how-to sheet.
                            HowToShortSellSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(dialog: BottomSheetDialogFragment) {
                                    dialog.dismiss()
                                }

                                override fun onObjectSelected(position: Int, data: Any) {
                                }
                            }, payload, alertType)
                                .show(supportFragmentManager, "login_dialog")


                        }
                    }

                }, payload, alertType)
                    .show(supportFragmentManager, "login_dialog")
            }
        }
    }

    // Called by the base class to build the screen. The order of its steps matters: actionLists is
    // created before the decoration and observers that read it, and observeViewModel runs before
    // the first fetch is sent.
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        // A fresh empty list each time. Positions in it must match those in mAdapter.
        actionLists = ArrayList()
        if (intent.hasExtra("alert_type")) {
            // This screen needs an "alert_type" extra holding a AlertBundle.AlertModel. Without
            // it the lateinit stays unset, and the first read of it later in initView throws.
            userAlertDetailModel = intent.getSerializableExtra("alert_type") as AlertBundle.AlertModel
        }

        // Paging trigger. Only a downward scroll that reaches the bottom can ask for more.
        rvNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list is scrolled to its end
                if (dy > 0) {
                    if (!rvNotifications.canScrollVertically(1)) {
                        // Paging example: page 0 is answered with items, so lastPage becomes 0 and
                        // page becomes 1. Reaching the bottom then sets lastPage to 1 and fetches
                        // page 1. An empty answer leaves the two equal, which stops further
                        // requests.
                        if (page != lastPage) {
                            lastPage = page
                            // Requests 20 items per page for this category. A null categoryName is
                            // sent as an empty string.
                            val request = UserNotificationDetailRequest(userAlertDetailModel.categoryName ?: "", page, 20, preferenceHelper.userId.toInt())
                            viewModel.fetchUserAlertDetail(request)
                        }
                    }
                }

            }
        })

        // Pages are appended over time, so the list size is not fixed.
        rvNotifications.setHasFixedSize(false)
        rvNotifications.layoutManager = LinearLayoutManager(activityContext)

        // Click handler given to the adapter. It marks the item read locally and opens details
        // only for the three category names checked below. Items from any other category are just
        // marked read.
        val onItemClick: (alert: NotificationSettings) -> Unit =
                { alert ->
                    alert.enabled = true
                    alert.run {
                        // Genie and news items store a JSON PortfolioNotification in description,
                        // which is parsed with Gson.
                        if (alert.name == "Genie Alerts" || alert.name == "News Alerts") {
                            // An empty description opens nothing, but the item stays marked read.
                            if (!TextUtils.isEmpty(alert.description)) {
                                val portfolioNotification = Gson().fromJson(alert.description.toString(), PortfolioNotification::class.java) as PortfolioNotification
                                val payload = portfolioNotification.payload
                                // Only a non-empty notificationId is sent to the server as read.
                                // The updateAlert observer then redraws the list.
                                if (!TextUtils.isEmpty(payload?.notificationId)) {
                                    viewModel.updateAlert(payload?.notificationId!!)
                                }
                                // A null type becomes an empty string, which no branch matches, so
                                // no sheet is shown.
                                showAlertSheet(portfolioNotification.type ?: "", portfolioNotification.payload, alert.token ?: "")
                            }
                        } else if (alert.name == "User Alerts") {
                            // User alerts are also parsed to report the read state. The dialog,
                            // though, receives the whole tapped item rather than the parsed
                            // payload.
                            if (!TextUtils.isEmpty(alert.description)) {
                                val portfolioNotification = Gson().fromJson(alert.description.toString(), PortfolioNotification::class.java) as PortfolioNotification
                                val payload = portfolioNotification.payload
                                if (!TextUtils.isEmpty(payload?.notificationId)) {
                                    viewModel.updateAlert(payload?.notificationId!!)
                                }
                                UserAlertDialog.create(object : ObjectDialogListener {
                                    override fun onSheetShown(dialog: BottomSheetDialogFragment) {

                                    }

                                    override fun onObjectSelected(position: Int, data: Any) {

                                    }
                                }, alert)
                                    .show(supportFragmentManager, "")
                            }
                        }
                    }
                }
        // The adapter starts empty and is filled by the detail observer.
        mAdapter = AlertDetailAdapter(this, onItemClick)
        rvNotifications.setAdapter(mAdapter)

        // The close button just finishes the screen, with no result set.
        ivCross.setOnClickListener { v: View? -> finish() }

        // The decoration and the observers must be in place before the first page arrives.
        setupStickyHeaders()
        observeViewModel()
        // With no stored user id no request is sent, so the list stays empty and the no-data text
        // is never shown.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            // First request uses page 0. Later pages come from the scroll listener.
            val request = UserNotificationDetailRequest(userAlertDetailModel.categoryName ?: "", page, 20, preferenceHelper.userId.toInt())
            viewModel.fetchUserAlertDetail(request)
        }
        // A null category name shows "Alerts".
        text_title.setText(userAlertDetailModel.categoryName ?: "Alerts")
        // Builds the mark-all-read key from the category name, matching case-insensitively in the
        // order genie, user, news. Example: "News Alerts" sends NEWS_ALERTS. A name containing
        // none of the three words sends nothing.
        text_mark_all_read.setOnClickListener { v: View? ->
            if (userAlertDetailModel.categoryName != null && !userAlertDetailModel.categoryName.isNullOrEmpty() && !TextUtils.isEmpty(preferenceHelper.userId)) {
                if (userAlertDetailModel.categoryName.toString().contains("genie", true)) {
                    viewModel.markAllAlertsRead(GetMarkAllReadRequest("GENIE_ALERTS", preferenceHelper.userId.toInt()))
                } else if (userAlertDetailModel.categoryName.toString().contains("user", true)) {
                    viewModel.markAllAlertsRead(GetMarkAllReadRequest("USER_ALERTS", preferenceHelper.userId.toInt()))
                } else if (userAlertDetailModel.categoryName.toString().contains("news", true)) {
                    viewModel.markAllAlertsRead(GetMarkAllReadRequest("NEWS_ALERTS", preferenceHelper.userId.toInt()))
                }
            }
        }
    }

    // When the activity started for request code 410 returns RESULT_OK, this screen closes too.
    // The base class still receives every result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 410 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Full redraws are used because a read change can touch any row, or all of them.
    @SuppressLint("NotifyDataSetChanged")
    fun observeViewModel() {
        // Page results. lastPage is set to the answered page first, so the next bottom-of-list
        // scroll can ask for the page after it.
        viewModel.getUserAlertDetailStatusLiveData().observe(this, { response: ResponseWrapper<List<NotificationSettings>> ->
            lastPage = page
            val detailList = response.data
            // A non-empty page advances page, is added to both actionLists and the adapter in the
            // same order, and shows the mark-all-read action.
            if (detailList != null && detailList.isNotEmpty()) {
                page += 1
                actionLists.addAll(detailList as ArrayList<NotificationSettings>)
                mAdapter.addItems(detailList)
                ViewUtils2.makeViewsVisible(text_mark_all_read)
            } else {
                // An empty answer on the first page means the category has no notifications. An
                // empty later page only ends paging and changes no views.
                if (page == 0) {
                    ViewUtils2.makeViewsVisible(text_no_data)
                    ViewUtils2.makeViewsGone(text_mark_all_read)
                }
            }
        })
        viewModel.updateAlertLiveData.observe(this, { response: ResponseWrapper<StockAlertMessage> ->
            if (response.status == ResourceStatus.SUCCESS) {
                // A successful single update redraws the rows, so the read state the click handler
                // set locally becomes visible.
                mAdapter.notifyDataSetChanged()
            }
        })
        // A successful mark-all-read updates only the loaded items locally. Pages loaded later
        // come with whatever state the server sends.
        viewModel.markAllReadLiveData.observe(this, { response: ResponseWrapper<StockAlertMessage> ->
            if (response.status == ResourceStatus.SUCCESS) {
                // Marks every loaded item read, matching what the click handler does for one item.
                for (alert in actionLists) {
                    alert.enabled = true
                }
                mAdapter.notifyDataSetChanged()
                showSuccessSnackbar("All notifications marked as read.", bgView)
            }
        })
    }
}
