/*
 * Shows a bottom sheet of settings for one portfolio and turns taps on its rows into either
 * view-model requests or option strings handed to a MessageDialogListener. The companion create
 * method sets the portfolio, preference helper, callbacks and source-screen tag, and onViewCreated
 * reads them to set the primary selector, the visibility switch and which rows are shown. Requests
 * go out through PortfolioViewModel. Three LiveData observers registered in onCreate react to the
 * replies by updating the selector, saving the primary flag, notifying the StateCallback or
 * forwarding messages. Each message forwarded to the listener is followed by onSheetShown with
 * this sheet.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.gateway.StateCallback
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.PortfolioMenuOption
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class PortfolioSettingsSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private val viewModel by viewModel<PortfolioViewModel>()
    /**
     * Told the new primary flag after each successful primary update. Unlike actionListener, it is
     * not cleared on detach.
     */
    private var isClickedCallback: StateCallback? = null
    /**
     * Receives option strings and server messages. It is set to null in onDetach, so every later
     * actionListener?.apply call does nothing.
     */
    private var actionListener: MessageDialogListener? = null
    private lateinit var mPortfolioModel: PortfolioListResponse.Portfolio
    private  lateinit var  mSP:PreferenceHelper
    /**
     * Only the value "TagArenaPortfolio" changes behaviour: it hides extra rows, including delete,
     * in onViewCreated.
     */
    private var fromScreen = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is built, so it belongs in
        // onCreate rather than onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GenieBottomDialogTheme);
        observeViewModel()
        // This colours the host activity's window, not the sheet's own dialog window.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    /**
     * The observers use the fragment, not its view, as lifecycle owner, so each is registered once
     * per fragment instance, before the view exists.
     */
    fun observeViewModel() {
        viewModel.updateStatus.observe(this@PortfolioSettingsSheet) {
            it?.run {
                // TextUtils.isEmpty is true for null as well as "", so the !! on the next line
                // only runs on non-empty text.
                if (!TextUtils.isEmpty(data?.text)) {
                    actionListener?.apply {
                        onMessageSelected(data?.text!!)
                        onSheetShown(this@PortfolioSettingsSheet)
                    }
                }
            }
        }

        viewModel.primaryUpdateStatus.observe(this@PortfolioSettingsSheet) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {

                    // The new state is the saved local flag toggled, not a value read from the
                    // response. For example, flag true on success gives saved false, selector off
                    // and onStateChanged(false).
                    if (mSP.getPrimaryFlag()){
                     mSP.savePrimaryFlag( false)
                        requireView().findViewById<AppCompatImageView>(ViewIds.btn_primary_selector).isSelected = false
                      isClickedCallback?.onStateChanged(false )
                    }else{
                      mSP.savePrimaryFlag(true)
                        requireView().findViewById<AppCompatImageView>(ViewIds.btn_primary_selector).isSelected = true
                        isClickedCallback?.onStateChanged(true)

                    }
                    actionListener?.apply {
                        onMessageSelected("Primary Portfolio Updated Successfully")
                        onSheetShown(this@PortfolioSettingsSheet)
                    }
                }
                // Errors only show a toast; the flag, selector and callback stay unchanged.
                // Statuses other than SUCCESS and ERROR are ignored.
                ResourceStatus.ERROR -> {
                    ViewUtils.showViewToast(this@PortfolioSettingsSheet,"${it.message}")
                }
                else -> {
                }
            }
        }

        viewModel.buySellStatus.observe(this@PortfolioSettingsSheet) {
          // A null response, null list or empty list all count as size 0 and skip the block. Any
          // plan type other than "Play" also does nothing.
          if ((it.data?.portfolios?.size ?: 0) > 0) {
              val selectPortfolios =  ArrayList<PortfolioListResponse.Portfolio>()
                if (mSP.getPlanType() == "Play") {
                    // Play plan: mark the primary selector when a listed portfolio is the favourite
                    for (i in 0 until it.data!!.portfolios!!.size) {
                        if (it.data!!.portfolios!![i].quantity == 2) {
                            selectPortfolios.add(it.data!!.portfolios!![i])
                        }
                        // This runs for every matching entry, so two favourite entries with
                        // quantity 2 forward it.message twice.
                        if (it.data!!.portfolios!![i].quantity == 2 && it.data!!.portfolios!![i].favorite == true){
                            requireView().findViewById<AppCompatImageView>(ViewIds.btn_primary_selector).isSelected = true
                            actionListener?.apply {
                                onMessageSelected("${it.message}")
                                onSheetShown(this@PortfolioSettingsSheet)
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_portfolio_settings, container, false)

    override fun onDetach() {
        actionListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mPortfolioModel is set only by create, so a sheet recreated without it closes at once
        // instead of throwing on first access.
        if (!::mPortfolioModel.isInitialized) {
            dismiss()
            return
        }
        view.findViewById<AppCompatImageView>(ViewIds.btn_primary_selector).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(ViewIds.cl_cash_in_hand).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(ViewIds.ll_view_reports).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(ViewIds.ll_delete_pfolio).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(ViewIds.cl_share_portfolio).setOnClickListener(this)
        // The selector starts from the portfolio's favorite field. Later it follows the saved flag
        // in the primaryUpdateStatus observer.
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_primary_selector).isSelected =
            mPortfolioModel.favorite
        // Checked means private, the inverse of isPublic. The check state is set before the
        // listener is attached, so this initial value sends no update request.
        requireView().findViewById<SwitchCompat>(ViewIds.switch_mode).isChecked = !mPortfolioModel.isPublic
        requireView().findViewById<SwitchCompat>(ViewIds.switch_mode)
            .setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    requireView().findViewById<AppCompatImageView>(ViewIds.iv_visibility)
                        .setImageResource(R.drawable.ic_private)
                } else {
                    requireView().findViewById<AppCompatImageView>(ViewIds.iv_visibility)
                        .setImageResource(R.drawable.ic_public)
                }
              // The request sends portfolioPublic as the inverse of the switch, with empty fund
              // and stock lists and the other fields copied from the model. For example, turning
              // the switch on (b true) shows the private icon and sends portfolioPublic = false.
              viewModel.updatePortfolio(
                  UpdatePortfolioRequest(
                      cashInHand = mPortfolioModel.cashInHand,
                      currentGamingMode = mPortfolioModel.active,
                      portfolioPublic = !b,
                      mutualFunds = arrayListOf<CreatePortfolioRequest.MutualFund>(),
                      portfolioName = mPortfolioModel.currency,
                      portfolioTypeEnum = mPortfolioModel.subtitle,
                      portfolioTypeId = mPortfolioModel.quantity,
                      stocks = arrayListOf<CreatePortfolioRequest.Stock>(),
                      userId = mSP.getPortfolioId().toLong(),
                      portfolioId = mPortfolioModel.tradeCount.toLong()
                  )
              )
            }

        // The plan type comes from preferences, not from the portfolio, so it applies to every
        // portfolio shown.
        val getPlanType =mSP.getPlanType()
        // Any one of the three conditions hides the nine rows and separators. For example, plan
        // "Play" with label "Live Portfolio" hides them, while plan "Play" with quantity 2 and
        // another label shows them.
        if (getPlanType=="Pro" || mPortfolioModel.label == "Live Portfolio" || mPortfolioModel.quantity == 1){
            ViewUtils.makeViewsGone(requireView().findViewById<ConstraintLayout>(ViewIds.ll_pfolio_visibility),
                requireView().findViewById<ImageView>(ViewIds.view_separator_two),
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_cash_in_hand),
                requireView().findViewById<ImageView>(ViewIds.view_separator_three),
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_view_reports),
                requireView().findViewById<ImageView>(ViewIds.view_separator_four),
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_my_pfolio),
                requireView().findViewById<ImageView>(ViewIds.view_separator),
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_share_portfolio),
            )
        }else{
            ViewUtils.makeViewsVisible(requireView().findViewById<ConstraintLayout>(ViewIds.ll_pfolio_visibility),
                requireView().findViewById<ImageView>(ViewIds.view_separator_two),
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_cash_in_hand),
                requireView().findViewById<ImageView>(ViewIds.view_separator_three),
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_view_reports),
                requireView().findViewById<ImageView>(ViewIds.view_separator_four),
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_my_pfolio),
                requireView().findViewById<ImageView>(ViewIds.view_separator),
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_share_portfolio),
            )
        }

        // This check runs after the plan check and overrides it. For example, a "Play" portfolio
        // with quantity 2 first shows all nine views, then loses eight of them plus the delete
        // row. Only the view-reports row stays visible.
        if (fromScreen == "TagArenaPortfolio") {
            ViewUtils.makeViewsGone(requireView().findViewById<ConstraintLayout>(ViewIds.ll_pfolio_visibility),
                requireView().findViewById<ImageView>(ViewIds.view_separator_two),
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_cash_in_hand),
                requireView().findViewById<ImageView>(ViewIds.view_separator_three),
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_my_pfolio),
                requireView().findViewById<ImageView>(ViewIds.view_separator),
                requireView().findViewById<ImageView>(ViewIds.view_separator_four),
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_share_portfolio),
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_delete_pfolio)
            )
        }
    }

    /**
     * Rows are matched here by R.id values, while onViewCreated looks the same rows up through
     * ViewIds.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_primary_selector -> {
                // The reply arrives through the primaryUpdateStatus observer, which does the
                // toggling. The selector is not changed here. The request uses the same tradeCount
                // and getPortfolioId values as the switch's update request, but converts the user
                // id with toInt instead of toLong.
                viewModel.updatePrimaryPortfolio(
                    UpdatePrimaryPortfolioRequest(
                        portfolioId = mPortfolioModel.tradeCount,
                        userId = mSP.getPortfolioId().toInt()
                    )
                )
            }
            // The listener receives each option's toString value and decides what to do with it.
            // The sheet does not dismiss itself after forwarding.
            R.id.cl_cash_in_hand -> actionListener?.apply {
                onMessageSelected(PortfolioMenuOption.CASH_IN_HAND.toString())
                onSheetShown(this@PortfolioSettingsSheet)
            }
            R.id.ll_view_reports -> actionListener?.apply {
                onMessageSelected(PortfolioMenuOption.VIEW_REPORTS.toString())
                onSheetShown(this@PortfolioSettingsSheet)
            }
            R.id.ll_delete_pfolio -> actionListener?.apply {
                onMessageSelected(PortfolioMenuOption.DELETE_PORTFOLIO.toString())
                onSheetShown(this@PortfolioSettingsSheet)
            }
            R.id.cl_share_portfolio -> {
                // The message is chosen from the switch's current position, which starts as
                // !mPortfolioModel.isPublic.
                if (!requireView().findViewById<SwitchCompat>(ViewIds.switch_mode).isChecked){
                    actionListener?.apply {
                        onMessageSelected(PortfolioMenuOption.IS_PUBLIC_PORTFOLIO.toString())
                        onSheetShown(this@PortfolioSettingsSheet)
                    }
                }else{
                    actionListener?.apply {
                        onMessageSelected(PortfolioMenuOption.IS_PRIVATE_PORTFOLIO.toString())
                        onSheetShown(this@PortfolioSettingsSheet)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Every dependency is passed in here rather than through arguments, so none of it survives
         * the fragment being recreated by the system.
         */
        fun create(
            from:String,
            isclicked: StateCallback,
            listener: MessageDialogListener,
            portfolioModel: PortfolioListResponse.Portfolio,
            mSP: PreferenceHelper,
        ): PortfolioSettingsSheet {
            // Build this sheet only through create. mPortfolioModel and mSP are lateinit and set
            // only here, so a sheet the system recreates without them is dismissed in onViewCreated.
            val fragment = PortfolioSettingsSheet()
            fragment.isClickedCallback = isclicked
            fragment.actionListener = listener
            fragment.mPortfolioModel = portfolioModel
            fragment.mSP = mSP
            // An unknown or empty tag leaves only the plan-based row rules in effect.
            fragment.fromScreen=from
            return fragment
        }
    }
}

/** A portfolio others may look at and follow. */
private val PortfolioListResponse.Portfolio.isPublic: Boolean get() = shared
