/*
 * Loads and displays a stock's key metrics, technical price values and debt ratios. initView sends
 * a summary request for the selected asset's title on "BSE". Later values of "NSE" or "BSE" from
 * the view model's switchMessages send the request again with the exchange code "NSI" or "BSE".
 * Each response with data reaches showKeyMetrics through metricsData, which writes every non-null
 * value into its text view and leaves the views for null values as they were. Three info icons
 * open tips bottom sheets at indexes 0, 1 and 2, each with a callback that dismisses the sheet it
 * is handed when the sheet is shown.
 */
package com.quarilia.presentation.view.stocks.details.keymetrics

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.StockDetailTab

class KeyMetricsFragment : BaseFragment<KeyMetricRatioViewModel>() {

    /**
     * Must be assigned before initView runs, because reading it unassigned throws. It is kept in
     * the arguments, so a fragment the system recreates has it.
     */
    var stockSelection: AssetItem
        get() = requireArguments().getSerializable("stockSelection") as AssetItem
        set(value) { arguments = Bundle().apply { putSerializable("stockSelection", value) } }

    /**
     * Every ViewIds lookup in this class expects its view in this layout; if one is missing,
     * findViewById yields null and the call that follows throws.
     */
    override fun getLayoutId(): Int = R.layout.fragment_stock_detail_key_metrics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached here, before any view exists, so each fragment instance registers
        // them once; with the fragment as lifecycle owner, they get values only while it is at
        // least started.
        observeViewModel()
    }

    override fun initView() {
        // With a title of "ABC", this sends tickerId "ABC" and exchangeType "BSE". A null title
        // means no request is sent, here or from switch messages, so the views keep their layout
        // text.
        if (stockSelection.title != null) viewModel.loadKeyMetrics(createSummaryRequest(stockSelection.title!!, "BSE"))
        bindInfoButtons()
    }

    private fun bindInfoButtons() {
        // Each icon opens the tips sheet for the STOCK_DETAILS screen and the KEY_METRICS tab at
        // its own index, 0, 1 or 2, with a callback whose onSheetShown dismisses the sheet it is
        // given.
        requireView().findViewById<AppCompatImageView>(ViewIds.image_info_first_tip).setOnClickListener {
            val bottmSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.STOCK_DETAILS.type,
                StockDetailTab.KEY_METRICS.name,
                0,
                DismissSheetCallbackOne()
            )
            // The sheet goes on the activity's fragment manager with an empty tag, so it is not
            // one of this fragment's child fragments and cannot be looked up by a distinct tag.
            bottmSheet.show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.image_info_second_tip).setOnClickListener {
            val bottmSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.STOCK_DETAILS.type,
                StockDetailTab.KEY_METRICS.name,
                1,
                DismissSheetCallbackTwo()
            )
            bottmSheet.show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.image_info_third_tip).setOnClickListener {
            val bottmSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.STOCK_DETAILS.type,
                StockDetailTab.KEY_METRICS.name,
                2,
                DismissSheetCallbackThree()
            )
            bottmSheet.show(requireActivity().supportFragmentManager, "")
        }
    }

    /**
     * Builds a new request on each call; the callers pass "BSE" or "NSI" as exchangeType.
     */
    private fun createSummaryRequest(tickerId: String, exchangeType: String): StockSummaryRequest{
        val summaryRequest = StockSummaryRequest()
        summaryRequest.tickerId = tickerId
        summaryRequest.exchangeType = exchangeType
        return summaryRequest
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun observeViewModel() {
        // A response whose data is null is dropped, so the views keep whatever they showed before.
        viewModel.metricsData.observe(this, Observer<ResponseWrapper<KeyMetricsState>> { t ->
            t?.data?.let { keyMetricsState ->
                showKeyMetrics(keyMetricsState)
            }
        })
        viewModel.observeSwitch()
        // Here data must be non-null or the !! throws. "NSE" is sent as the exchange code "NSI"
        // and "BSE" as "BSE"; any other text does nothing. For example, "NSE" with the title "ABC"
        // requests tickerId "ABC" on "NSI".
        viewModel.switchMessages.observe(this, Observer<ResponseWrapper<String>> { t ->
            t.data!!.let {

                if (it == "NSE") {
                    stockSelection.title?.let { nseTicker ->
                        viewModel.loadKeyMetrics(createSummaryRequest(nseTicker, "NSI"))
                    }
                } else if (t.data == "BSE") {
                    stockSelection.title?.let { nseTicker ->
                        viewModel.loadKeyMetrics(createSummaryRequest(nseTicker, "BSE"))
                    }
                }
            }
        })
    }

    private fun showKeyMetrics(state: KeyMetricsState) {
        state.keyMetrics?.let { metrics ->
            if (state.keyMetrics != null) {
                // lastPrice and pe are Strings and are set as they are. Every other metric goes
                // through toString and then NumberFormatUtils.formatRupeesOrZero, so a Double 12.5
                // is passed in as "12.5".
                metrics.lastPrice?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_last_price).text = it
                }
                metrics.pe?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_pe).text = it
                }
                // sectorPb and sectorPe start at -1.0 rather than null, so on a fresh KeyMetrics
                // they are still written, with "-1.0" passed to the formatter.
                metrics.sectorPb?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_sector_pb).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.sectorPe?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_sector_pe).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.marketCap?.let {
                    // marketCap is narrowed to Float before formatting, which keeps about seven
                    // significant digits: 123456789.0 becomes 123456792.
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_km_market_cap).text = NumberFormatUtils.formatRupeeWholeFromFloat(
                        it.toFloat()
                    )
                }
                // relVolume and relVol are separate fields, and each fills its own view.
                metrics.relVolume?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_rel_volume).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.relVol?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_rel_vol).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                // mgField is already a String, so toString hands it to the formatter unchanged.
                metrics.mgField?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mg_field).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.netProfitMargin?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_net_profit_margin).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.operatingProfitMargin?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_operating_profit_margin).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.grossProfitMargin?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_gross_profit_margin).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }

                metrics.roe?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_roe).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.roa?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_roa).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.roi?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_roi).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.currentRatio?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_current_ratio).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
                metrics.payoutRatio?.let {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_payout_ratio).text = NumberFormatUtils.formatRupeesOrZero(
                        it.toString()
                    )
                }
            }
        }
        // The technicals' open, high, low and close values fill text_rsa, text_ema_10days,
        // text_ema_5days and text_pb, in that order.
        state.technicals?.let { technicals ->
            technicals.open?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_rsa).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
            technicals.high?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_ema_10days).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
            technicals.low?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_ema_5days).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
            technicals.close?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_pb).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
        }
        // In a fresh DebtRatios, debtToEquity is null while mgTda, debtToAsset and
        // enterpriseToRevenue are 0.0. Those three get "0.0" formatted, and the debt-to-equity
        // view is left unchanged.
        state.debtRatios?.let { debtRatios ->
            debtRatios.mgTda?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mg_tda).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
            debtRatios.debtToAsset?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_debt_to_asset).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
            debtRatios.debtToEquity?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_debt_to_equity).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
            debtRatios.enterpriseToRevenue?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_enterprise_to_revenue).text = NumberFormatUtils.formatRupeesOrZero(
                    it.toString()
                )
            }
        }
    }
}
