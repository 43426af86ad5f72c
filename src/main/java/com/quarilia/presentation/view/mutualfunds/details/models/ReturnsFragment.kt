/*
 * Fills the returns tab of a fund's detail screen: a list of period returns, a block of three-year
 * risk statistics, and two info icons that open tip sheets. initView requests both data sets from
 * ReturnsViewModel, using the fund code read from MutualFundsDetailActivity. It then subscribes to
 * the view model's two LiveData streams and attaches the adapter. The returns stream feeds
 * ReturnsAdapter. The risk stream feeds showSummaryStats, which writes straight into views found
 * by id.
 */
package com.quarilia.presentation.view.mutualfunds.details.models

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PortfolioTab
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.ViewUtils

class ReturnsFragment : BaseFragment<ReturnsViewModel>() {
    /**
     * This is assigned in setupRecyclerView and used by the returns observer, so it must be set
     * before the first SUCCESS value is handled.
     */
    lateinit var mfReturnsAdapter: ReturnsAdapter
    /**
     * The fund code is read fresh from the host activity on every access. The cast requires the
     * fragment to be hosted by MutualFundsDetailActivity.
     */
    private val tickerId: String? get() = (activity as MutualFundsDetailActivity).fundCode


    override fun getLayoutId(): Int {
        return R.layout.fragment_mf_returns
    }

    /**
     * Requests are sent before the observers attach. LiveData keeps its latest value and delivers
     * it once an observer subscribes and is active, so an early result is still shown.
     */
    override fun initView() {
        viewModel.getViewModelName()
        fetchReturnsData()
        observeViewModel()
        setupRecyclerView()
        setupInfoClicks()
    }

    /**
     * Each statistic is written only when it is non-null, so a missing one leaves the layout's
     * existing text. Alpha, standard deviation and tracking error get a "%" suffix, e.g. alpha
     * "1.8" shows "1.8%". Beta, Sharpe ratio and the benchmark index name are shown as given.
     */
    private fun showSummaryStats(details: MutualFundRiskVoltModel) {
        val alpha = details.alpha3Year
        val beta = details.beta3Year
        val deviation = details.stdDev3Year
        val toSharp = details.sharpeRatio3Year
        val benchMarkIndex = details.benchMarkPrimaryIndexName
        val yearError = details.trackingError3Year
        if (alpha != null) {
            val quickAlz = requireView().findViewById<AppCompatTextView>(R.id.text_last_price)
            quickAlz.text = "$alpha%"
        }
        if (beta != null) {
            val betData = requireView().findViewById<AppCompatTextView>(R.id.text_pe)
            betData.text = beta
        }
        if (toSharp != null) {
            val sharpRatio = requireView().findViewById<AppCompatTextView>(R.id.text_sector_pb)
            sharpRatio.text = toSharp
        }
        if (benchMarkIndex != null) {
            val index = requireView().findViewById<AppCompatTextView>(R.id.text_index_name_value)
            index.text = benchMarkIndex
        }
        if (deviation != null) {
            val deviationData = requireView().findViewById<AppCompatTextView>(R.id.text_sector_pe)
            deviationData.text = "$deviation%"
        }
        if (yearError != null) {
            val weekError = requireView().findViewById<AppCompatTextView>(R.id.text_tracking_error_value)
            weekError.text = "$yearError%"
        }
    }


    private fun fetchReturnsData() {
        // Without a fund code no request is made, and both sections stay as the layout defines
        // them.
        if (tickerId != null) {
            viewModel.fetchFactRiskVolt(MFTickerIdRequest(tickerId!!))
            viewModel.fetchReturns(MFTickerIdRequest(tickerId!!))
        }
    }

    private fun setupInfoClicks() {
        // Both icons open a basic tips sheet for the mutual fund details screen and the returns
        // tab. They differ only in the index passed: 0 for the first icon and 1 for the second.
        requireView().findViewById<AppCompatImageView>(R.id.image_info_returns_first).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val tipsBottomSheet =
                    TipsBottomSheet.newInstanceBasic(ScreenDestination.MF_DETAILS.type, PortfolioTab.RETURNS.name, 0, object : ObjectDialogListener {
                        override fun onObjectSelected(position: Int, data: Any) {

                        }

                        // The listener ignores selections and dismisses the sheet passed to
                        // onSheetShown.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }
                    })
                tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
            }
        })
        requireView().findViewById<AppCompatImageView>(R.id.image_info_returns_second).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val tipsBottomSheet =
                    TipsBottomSheet.newInstanceBasic(ScreenDestination.MF_DETAILS.type, PortfolioTab.RETURNS.name, 1, object : ObjectDialogListener {
                        override fun onObjectSelected(position: Int, data: Any) {
                        }

                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }
                    })
                tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
            }
        })
    }

    fun setupRecyclerView() {
        val returns = requireView().findViewById<RecyclerView>(R.id.recycler_mf_returns)
        returns.layoutManager = LinearLayoutManager(activity)
        mfReturnsAdapter = ReturnsAdapter(returns.context)
        returns.adapter = mfReturnsAdapter
    }

    fun observeViewModel() {
        // The observers are bound to the fragment's lifecycle. Only SUCCESS and ERROR are acted
        // on; other statuses are ignored.
        viewModel.returnsLiveDataRef.observe(this, object : Observer<ResponseWrapper<List<MutualFundReturnsModel>>> {
            override fun onChanged(state: ResponseWrapper<List<MutualFundReturnsModel>>) {
                when (state.status) {
                    ResourceStatus.SUCCESS -> {
                        Logger.logInfo("Success")
                        // setItems takes an ArrayList, so the delivered list is cast before the
                        // adapter copies its elements.
                        mfReturnsAdapter.setItems(state.data as ArrayList<MutualFundReturnsModel>)
                    }
                    ResourceStatus.ERROR -> {
                        // A null message shows as the text "null".
                        ViewUtils.showLongToast(this@ReturnsFragment, state.message.toString())
                    }
                    else -> {
                    }
                }
            }
        })
        viewModel.riskVoltLiveDataRef.observe(this, object : Observer<ResponseWrapper<MutualFundRiskVoltModel>> {
            override fun onChanged(state: ResponseWrapper<MutualFundRiskVoltModel>?) {
                // A null state or null data is skipped, so any statistics already shown stay in
                // place.
                state?.data?.let {
                    showSummaryStats(details = it)
                }
            }
        })
    }
}
