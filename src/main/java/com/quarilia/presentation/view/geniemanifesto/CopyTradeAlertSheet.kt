/*
 * Shows a bottom sheet for a followed-portfolio notification that cannot be cancelled by the user.
 * The companion factory passes in the listener, preferences, alert type and payload before any
 * view exists. Once the view is built, the sheet greets the user and, for the order-status-change
 * type, fills the trade fields from the payload. Its buttons open the portfolio screen, report a
 * remind-later choice to the listener, or send an unfollow request through PracticeViewModel. The
 * LiveData observed from onCreate reports the request's outcome, and the listener is told of every
 * dismissal until onDestroy clears it.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.practice.PracticeViewModel
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload
import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_manifesto_copy_trade_alert.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CopyTradeAlertSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null
    private val practiceViewModel: PracticeViewModel by viewModel<PracticeViewModel>()
    /**
     * Only the value "FOLLOWED_PORTFOLIO_ORDER_STATUS_CHANGE" makes bindPortfolio fill the trade
     * fields; the empty default skips them.
     */
    private var type = "";
    private var portfolioName: String? = null
    private var portfolio: NotificationPayload? = null
    private val session: ActivityNavigator by inject()
    private lateinit var mSP: PreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // The observer is registered once per fragment instance, with the fragment itself as
        // lifecycle owner.
        observePortfolioState()
    }

    fun observePortfolioState() {
        practiceViewModel.followPortfolioResultLiveData.observe(this, Observer<ResponseWrapper<PortfolioDeleteResult>> {
            // States other than SUCCESS and ERROR fall to the empty branch and change nothing.
            when(it.status){
                ResourceStatus.SUCCESS->{
                    // After either outcome the follow label is hidden, so it cannot be tapped
                    // again; a toast appears only for a non-empty message.
                    ViewUtils.makeViewsInvisible(text_label_follow)
                    it.data?.message?.let { message ->
                        if (message.isNotEmpty())
                            ViewUtils.showLongToast(this, message)
                    }
                }

                ResourceStatus.ERROR->{
                    ViewUtils.makeViewsInvisible(text_label_follow)
                    it.message?.let { message ->
                        if (message.isNotEmpty())
                            ViewUtils.showLongToast(this, message)
                    }
                }

                else -> {}
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manifesto_copy_trade_alert, container, false)
    }

    override fun onDestroy() {
        // Once cleared, a later onDismiss skips the listener call, because both calls go through
        // the safe-call operator.
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, preferences or alert, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        // The greeting replaces the layout's text only when the name's string form is non-empty.
        val optionalValue = mSP.getUserName();
        if (optionalValue.toString().isNotEmpty()) {
            text_genie_label.text = "Hello ${mSP.getUserName()}! How Can I help you?"
        }
        bindPortfolio()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With both flags off, neither the back key nor a tap outside closes the sheet; it closes
        // only through dismiss().
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun bindPortfolio() {
        // For any other type, the trade views keep whatever text the layout gives them.
        if (type.equals("FOLLOWED_PORTFOLIO_ORDER_STATUS_CHANGE")) {
            text_portfolio_name.text = portfolio?.transactionDetails?.portfolioName // name
            text_stock_name.text = portfolio?.transactionDetails?.tickerName // stockname
            text_portfolio_alert_title.text = portfolio?.message // message
            text_se_type.text = portfolio?.transactionDetails?.exchangeType
            btn_buy.text = portfolio?.transactionDetails?.buySell
            // A null quantity leaves the field untouched; a quantity of 1500 is passed to the
            // formatter as the string "1500".
            portfolio?.transactionDetails?.quantity?.toString()?.let {
                text_stock_qty_value.text = NumberFormatUtils.formatRupeeWholeStrict(it)
            }
            text_stock_price.text = NumberFormatUtils.formatRupees(portfolio?.transactionDetails?.stockPrice) // stockPrice
        }

        btn_showPortfolio.setOnClickListener {
            val bundle = Bundle()
            val p = PortfolioListResponse.Portfolio()
            // The portfolio id goes into tradeCount and the name into currency, as the receiving
            // screen reads them; a missing id becomes 0.
            p.tradeCount = portfolio?.transactionDetails?.portfolioId?.toInt() ?: 0
            p.currency = portfolio?.transactionDetails?.portfolioName
            bundle.putSerializable("PortfolioDetails", p)
            bundle.putString("From", "ShowPortfolio")
            // The theme preference is saved as "LightTheme" before the portfolio screen is opened.
            mSP.saveTheme("LightTheme")
            session.openPortfolio(requireActivity(), bundle)
        }

        tv_remindLater.setOnClickListener {
            // Sends -1 together with the payload, or with an empty NotificationPayload when there
            // is none, and then passes this sheet to onSheetShown.
            listener?.onObjectSelected(-1, portfolio ?: NotificationPayload())
            listener?.onSheetShown(this)
        }

        text_label_follow.setOnClickListener {
            // The followed id defaults to 0 and the user id comes from the preferences as an Int;
            // the result arrives through the observer set up in onCreate.
            practiceViewModel.followPortfolio(FollowPortfolioRequest(
                followType = "Unfollow",
                followedPortfolioId = portfolio?.transactionDetails?.portfolioId?.toInt() ?: 0,
                followingUserId = mSP.getUserId().toInt()
            ))
        }
    }

    override fun onClick(v: View?) {
        // No view id is matched, so every click reaches the empty branch; the buttons rely on
        // their own listeners set in bindPortfolio.
        when (v?.id) {
            else -> {}
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports each dismissal with the same -1 and payload (or empty payload) as remind-later,
        // before the base class finishes dismissing.
        listener?.onObjectSelected(-1, portfolio ?: NotificationPayload())
        super.onDismiss(dialog)
    }

    /**
     * Always build through create(): mSP is lateinit and is read in onViewCreated, so a sheet made
     * any other way closes before reading it.
     */
    companion object {
        fun create(
            listener: ObjectDialogListener,
            mSP: PreferenceHelper,
            type: String,
            portfolioName: String,
            portfolio: NotificationPayload?
        ): CopyTradeAlertSheet {
            val sheet = CopyTradeAlertSheet()
            // The values go into fields rather than into the arguments Bundle, so they last only
            // as long as this instance.
            sheet.listener = listener
            sheet.mSP = mSP
            sheet.type = type
            sheet.portfolioName = portfolioName
            sheet.portfolio = portfolio
            return sheet
        }
    }
}
