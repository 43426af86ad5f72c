/*
 * Shows the summary screen for one mutual fund. It reads the fund code from the hosting detail
 * activity, asks the view model for the fund summary and its risk category, and listens to two
 * LiveData streams for the results. A summary fills the description, the rating, the 52-week high
 * and low, a read-only slider placing the NAV between those two values, and the return-bar
 * segments. A risk label picks which risk-meter segments show. The visibility helpers change only
 * the views passed to them, so each branch has to hide the other segments itself. Views a branch
 * leaves out keep whatever state an earlier call gave them.
 */
package com.quarilia.presentation.view.mutualfunds.details.summary

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MfRiskCategoryRequest
import com.quarilia.navigation.NavigationLabel
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PercentageUtils
import com.quarilia.presentation.view.utils.PortfolioTab
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MFSummaryFragment : BaseFragment<MutualFundSummaryViewModel>() {

    // HSL colour of the price label; the hue follows the slider position
    val hsvColor: FloatArray = floatArrayOf(360.0F, 0.65F, 0.5F)
    /**
     * Fund code from the hosting activity, set in initView before any request. While it is empty,
     * requestFundData sends nothing.
     */
    private var tickerId: String = ""
    override fun getLayoutId(): Int = R.layout.fragment_mf_summary

    /**
     * Uses the slider as a gauge of where ltp (the NAV, from bindFundDetails) lies between low and
     * high. It also keeps a label over the thumb whose background tint runs with the slider
     * position.
     */
    private fun setupPriceSlider(ltp: Float, low: Float, high: Float) {
        requireView().findViewById<SeekBar>(ViewIds.dj).max = 100
        // Disabled so the user cannot drag it; only the code below changes its progress.
        requireView().findViewById<SeekBar>(ViewIds.dj).isEnabled = false
        requireView().findViewById<SeekBar>(ViewIds.dj)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                    // Adds one unit per progress step to low, and is used only in the debug log
                    // below.
                    val seekVal = low.toDouble() + 1 * progress
                    // The label always shows ltp, not a value taken from the slider position, so
                    // the text is the same wherever the thumb sits.
                    requireView().findViewById<TextView>(ViewIds.Gt).text =
                        NumberFormatUtils.formatAmountWithThreeDecimals(ltp.toString())
                    // Centre of the thumb drawable's bounds, used as the label's x position; a
                    // negative value hides the label instead.
                    val thumbX = requireView().findViewById<SeekBar>(ViewIds.dj).thumb.bounds.exactCenterX()
                    Logger.logDebug("Seekbar val - $seekVal")
                    if (thumbX >= 0) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<TextView>(ViewIds.Gt))
                        requireView().findViewById<TextView>(ViewIds.Gt).x = thumbX
                    } else {
                        ViewUtils.makeViewsGone(requireView().findViewById<TextView>(ViewIds.Gt))
                    }
                    // Maps progress 0..100 onto hue 0..120 in the shared array, red through yellow
                    // to green at fixed saturation and lightness. For example, progress 50 gives
                    // hue 60, and the capped progress 92 gives hue 110.4.
                    hsvColor[0] = 1.2F * progress.toFloat()
                    val color = ColorUtils.HSLToColor(hsvColor)
                    val hexColor = Integer.toHexString(color)
                    // Tints the label's background drawable with the colour just computed; the hex
                    // string below is only logged.
                    requireView().findViewById<TextView>(ViewIds.Gt).background.setTint(color)
                    Logger.logDebug("color_pick: $color \t hexcolor: $hexColor progress:${progress.toFloat()} \tx-axis: $thumbX")
                }

                override fun onStartTrackingTouch(seek: SeekBar) {
                    Logger.logDebug("seekbar start...")
                }

                override fun onStopTrackingTouch(p0: SeekBar) {
                    Logger.logDebug("seekbar stop...")
                }
            })
        // Runs on the main thread. The listener above is attached before this, so when the new
        // progress differs from the current one, onProgressChanged fires and positions, fills and
        // colours the label.
        CoroutineScope(Dispatchers.Main).launch {
            var calculatePercent:Int =
                PercentageUtils.calculateRelativePercent(high!!, low!!, ltp!!)

            // Clamps the percent to at most 92: a result of 97 becomes 92, while 40 stays 40. The
            // thumb therefore never reaches the right end through this path.
            calculatePercent = if(calculatePercent>92) 92 else calculatePercent
            requireView().findViewById<SeekBar>(ViewIds.dj).progress =
                calculatePercent
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The SeekBar clamps -1 to its minimum, so the slider starts at 0 until setupPriceSlider
        // sets a real position.
        requireView().findViewById<SeekBar>(ViewIds.dj).progress = -1


    }
    /**
     * Sends both requests only for a non-empty fund code. Results arrive through the LiveData that
     * observeFundDetails and observeRiskLevel watch, not as return values.
     */
    private fun requestFundData() {
        if (!TextUtils.isEmpty(tickerId.toString()))
            viewModel.fetchSummary(
                MFTickerIdRequest(tickerId)
            )

        if (!TextUtils.isEmpty(tickerId.toString()))
            viewModel.fetchRiskCategory(
                MfRiskCategoryRequest(tickerId, "json")
            )
    }

    /**
     * Wires the info icon to open a tips bottom sheet for the fund details screen's summary tab.
     */
    private fun setupInfoButton() {
        requireView().findViewById<AppCompatImageView>(ViewIds.N7).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialogPlus = TipsBottomSheet.newInstanceBasic(
                    ScreenDestination.MF_DETAILS.type,
                    PortfolioTab.SUMMARY.name,
                    0, object : ObjectDialogListener {
                        override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                            bottomSheet.dismiss()
                        }

                        // Selections made in the sheet are ignored.
                        override fun onObjectSelected(position: Int, data: Any) {

                        }
                    })

                // Shown on the activity's fragment manager with an empty tag.
                dialogPlus.show(requireActivity().supportFragmentManager, "")

            }
        })


    }

    /**
     * Picks risk-meter segments with substring checks tried in order: Low, Moderate, Medium, High,
     * Extreme. The first match wins, and a label matching none changes nothing. Low and Moderate
     * share the g9/qz segment and differ only in which text view shows; High and Extreme share
     * l9/uz in the same way.
     */
    private fun showRiskLevel(riskLabel: String) {
        if (riskLabel.contains("Low risk")) {
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<View>(ViewIds.qz),
                requireView().findViewById<TextView>(ViewIds.iw)
            )
            // Invisible rather than gone, so the hidden label still holds its place in the layout.
            ViewUtils.makeViewsInvisible(
                requireView().findViewById<TextView>(ViewIds.kw),
                requireView().findViewById<TextView>(ViewIds.kw)
            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<View>(ViewIds.rz),
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<View>(ViewIds.uz)
            )
        } else if (riskLabel.contains("Moderate risk")) {
            // Moderate first shows iw and kw, then the gone call below hides iw again. The net
            // result is kw visible and iw gone.
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<View>(ViewIds.qz),
                requireView().findViewById<TextView>(ViewIds.iw),
                requireView().findViewById<TextView>(ViewIds.kw)
            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<TextView>(ViewIds.iw),
                requireView().findViewById<TextView>(ViewIds.iw),
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<View>(ViewIds.rz),
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<View>(ViewIds.uz)
            );
        } else if (riskLabel.contains("Medium risk")) {
            // Medium leaves the iw, kw, jw and hw text views untouched, so they keep the state
            // from any earlier risk label.
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<View>(ViewIds.rz)

            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<View>(ViewIds.qz),
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<View>(ViewIds.uz)
            )
        } else if (riskLabel.contains("High risk")) {
            // High shows jw and hides hw; Extreme below does the opposite, with jw only made
            // invisible.
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<View>(ViewIds.uz),
                requireView().findViewById<TextView>(ViewIds.jw)
            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<TextView>(ViewIds.hw),
                requireView().findViewById<TextView>(ViewIds.hw),
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<View>(ViewIds.qz),
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<View>(ViewIds.rz)
            );
        } else if (riskLabel.contains("Extreme risk")) {
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<LinearLayout>(ViewIds.l9),
                requireView().findViewById<View>(ViewIds.uz),
                requireView().findViewById<TextView>(ViewIds.hw)
            )
            ViewUtils.makeViewsInvisible(
                requireView().findViewById<TextView>(ViewIds.jw),
                requireView().findViewById<TextView>(ViewIds.jw)
            )
            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<LinearLayout>(ViewIds.g9),
                requireView().findViewById<View>(ViewIds.qz),
                requireView().findViewById<LinearLayout>(ViewIds.k9),
                requireView().findViewById<View>(ViewIds.rz)
            );
        }
    }

    /**
     * Binds one summary into the screen. It sets the text fields, places the price slider when all
     * three prices are present, and picks the return-bar segments from the returnBar prefix.
     */
    private fun bindFundDetails(item: MutualFundSummaryModel) {
        requireView().findViewById<TextView>(ViewIds.Kk).text = item.aboutFund.toString()
        // A missing or zero rating is shown as "not rated"
        if (item.overAllRatings != null && !(item.overAllRatings.equals("0")) && !(item.overAllRatings.equals(
                "0.00"
            ))
        ) {
            // Only values equal to the strings "0" or "0.00" count as zero here. A value such as
            // "0.0" is still shown as a rating.
            ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.kx))
            ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.zx))
            requireView().findViewById<TextView>(ViewIds.kx).text = item.overAllRatings.toString()
        } else {
            ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.zx))
            ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.kx))
        }

        // Both 52-week values go through toString before formatting to three decimal places.
        requireView().findViewById<TextView>(ViewIds.tn).text =
            NumberFormatUtils.formatAmountWithThreeDecimals(item.high52Week.toString())
        requireView().findViewById<TextView>(ViewIds.Xo).text =
            NumberFormatUtils.formatAmountWithThreeDecimals(item.low52Week.toString())

        // A null returnBar becomes an empty string. That matches none of the prefixes below, so
        // the return-bar segments stay as they were.
        var returnbar=item.returnBar ?: ""
        // If NAV, the 52-week low or the 52-week high is null, the price slider is left as it
        // was. The return-bar views below are still updated.
        if (item.nav != null && item.low52Week != null && item.high52Week != null)
            // Converts NAV, low and high with toFloat after the null checks above and passes them
            // in that order: ltp, low, high.
            setupPriceSlider(item!!.nav!!.toFloat(),item!!.low52Week!!.toFloat(), item!!.high52Week!!.toFloat())

        // Case-sensitive prefix checks tried in order: Low, Moderate, Good, High, Exceptional. The
        // structure mirrors showRiskLevel, with h9/tz, i9/sz and j9/vz as the three segments.
        if(returnbar.startsWith("Low",false)){
            com.quarilia.presentation.view.utils.text.ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.h9),requireView().findViewById<LinearLayout>(ViewIds.h9),
                requireView().findViewById<View>(ViewIds.tz),requireView().findViewById<TextView>(ViewIds.mw))
            // Low keeps ow's space in the layout but hides it. Moderate below shows ow and removes
            // mw entirely.
            com.quarilia.presentation.view.utils.text.ViewUtils.makeViewsInvisible(
                requireView().findViewById<TextView>(ViewIds.ow))

            com.quarilia.presentation.view.utils.text.ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.i9),requireView().findViewById<LinearLayout>(ViewIds.i9),
                requireView().findViewById<View>(ViewIds.sz),requireView().findViewById<LinearLayout>(ViewIds.j9),
                requireView().findViewById<View>(ViewIds.vz))
        }
        else if(returnbar.startsWith("Moderate",false)){
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.h9),requireView().findViewById<LinearLayout>(ViewIds.h9),
                requireView().findViewById<View>(ViewIds.tz),requireView().findViewById<TextView>(ViewIds.ow))

            ViewUtils.makeViewsGone(
                requireView().findViewById<TextView>(ViewIds.mw))

            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.i9),requireView().findViewById<LinearLayout>(ViewIds.i9),
                requireView().findViewById<View>(ViewIds.sz),requireView().findViewById<LinearLayout>(ViewIds.j9),
                requireView().findViewById<View>(ViewIds.vz))
        }
        else if(returnbar.startsWith("Good",false)){
            // Good shows only the middle segment and leaves the mw, ow, nw and lw text views as
            // they were.
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.i9), requireView().findViewById<LinearLayout>(ViewIds.i9),
                requireView().findViewById<View>(ViewIds.sz)
                )

            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.h9),requireView().findViewById<LinearLayout>(ViewIds.h9),
                requireView().findViewById<View>(ViewIds.tz),
                requireView().findViewById<LinearLayout>(ViewIds.j9),
                requireView().findViewById<View>(ViewIds.vz))
        }
        else if(returnbar.startsWith("High",false)){
            // High shows nw and hides lw; Exceptional below shows lw and only makes nw invisible.
            ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(ViewIds.j9),requireView().findViewById<LinearLayout>(ViewIds.j9),
                requireView().findViewById<View>(ViewIds.vz),requireView().findViewById<TextView>(ViewIds.nw))

            ViewUtils.makeViewsGone(
                requireView().findViewById<TextView>(ViewIds.lw)
                )

            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.h9),requireView().findViewById<LinearLayout>(ViewIds.h9),
                requireView().findViewById<View>(ViewIds.tz),
                requireView().findViewById<LinearLayout>(ViewIds.i9),
                requireView().findViewById<View>(ViewIds.sz))

        }
        else if(returnbar.startsWith("Exceptional",false)){
            ViewUtils.makeViewsVisible(
                requireView().findViewById<LinearLayout>(ViewIds.j9),
                requireView().findViewById<LinearLayout>(ViewIds.j9),
                requireView().findViewById<View>(ViewIds.vz),
                requireView().findViewById<TextView>(ViewIds.lw))

            ViewUtils.makeViewsInvisible(
                requireView().findViewById<TextView>(ViewIds.nw),
                requireView().findViewById<TextView>(ViewIds.nw))

            ViewUtils.makeViewsGone(
                requireView().findViewById<LinearLayout>(ViewIds.h9),requireView().findViewById<LinearLayout>(ViewIds.h9),
                requireView().findViewById<View>(ViewIds.tz),
                requireView().findViewById<LinearLayout>(ViewIds.i9),
                requireView().findViewById<View>(ViewIds.sz))

        }
    }

    /**
     * The fund code must be read before requestFundData, which sends nothing while it is empty.
     * LiveData passes its latest value to an observer once that observer is active, so results
     * that land before the observers are registered are still delivered.
     */
    override fun initView() {
        viewModel.logTag
        // The cast throws if this fragment is hosted by any other activity.
        tickerId = (activity as MutualFundsDetailActivity).getFundCode()
        requestFundData()
        observeFundDetails()
        observeRiskLevel()
        viewModel.logTag

        // The info button is wired last and does not depend on the fetched data.
        setupInfoButton()
    }


    override fun onDestroyView() {
        super.onDestroyView()


    }

    /**
     * The fragment is the lifecycle owner, so summaries arrive only while it is active. A null
     * wrapper or null data is skipped without touching the views.
     */
    private fun observeFundDetails() {
        viewModel.getSummaryLiveData.observe(
            this,
            object : Observer<ResponseWrapper<MutualFundSummaryModel>> {
                override fun onChanged(item: ResponseWrapper<MutualFundSummaryModel>?) {
                    item?.data?.let { fundItem ->
                        bindFundDetails(fundItem)
                        return
                    }
                }

            })
    }
    /**
     * Forwards only a non-null label to showRiskLevel; a null wrapper, data or label leaves the
     * risk meter unchanged.
     */
    private fun observeRiskLevel() {
        viewModel.getRiskCategoryLiveData().observe(
            this,
            object : Observer<ResponseWrapper<NavigationLabel>> {
                override fun onChanged(item: ResponseWrapper<NavigationLabel>?) {
                    item?.data?.let { riskLevel ->
                        riskLevel.label ?.let {
                            showRiskLevel(it)
                        }
                        return
                    }
                }

            })
    }
}
