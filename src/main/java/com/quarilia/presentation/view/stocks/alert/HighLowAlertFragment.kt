/*
 * Shows two toggles for the high and low alerts, and keeps their selected state both on the views
 * and in two public flags. initView wires the click listeners and then calls observeResetResult.
 * That call subscribes the view model to reset events and observes its result. A successful reset
 * clears both toggles and both flags and reapplies their backgrounds.
 */
package com.quarilia.presentation.view.stocks.alert

import android.view.View
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import kotlinx.android.synthetic.main.fragment_stock_alert_high_low.*

class HighLowAlertFragment : BaseFragment<HighLowAlertViewModel>(), View.OnClickListener {
    // Mirrors rd_high.isSelected after each tap and goes back to false on a reset; lowSelected
    // does the same for rd_low.
    var highSelected = false
    var lowSelected = false
    override fun initView() {

        viewModel.getResetEventName()



        rd_high.setOnClickListener(this)
        rd_low.setOnClickListener(this)
        rl_low_week.setOnClickListener(this)
        rl_high_week.setOnClickListener(this)

        observeResetResult()
    }

    override fun getLayoutId(): Int = R.layout.fragment_stock_alert_high_low

    override fun onClick(v: View?) {
        when (v?.id) {
            // The button and its surrounding row share one branch, so a tap on either flips the
            // same toggle.
            R.id.rd_high, R.id.rl_high_week -> {

                // Inverts the current state, e.g. false becomes true, and the next line copies the
                // new value into the flag.
                rd_high.isSelected = !rd_high.isSelected
                highSelected = rd_high.isSelected
            }
            R.id.rd_low, R.id.rl_low_week -> {
                rd_low.isSelected = !rd_low.isSelected
                lowSelected = rd_low.isSelected
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeResetResult(){
        viewModel.subscribeToResetEvents()
        // Uses the fragment as lifecycle owner; every status other than SUCCESS is ignored.
        viewModel.resultData.observe(this, Observer { response ->
            when(response.status){
                ResourceStatus.SUCCESS -> {
                    rd_high.isSelected = false
                    rd_low.isSelected = false
                    highSelected = false
                    lowSelected = false
                    rd_high.setBackgroundResource(R.drawable.selector_alerts_toggle)
                    rd_low.setBackgroundResource(R.drawable.selector_alerts_toggle)
                }
                else -> {}
            }
        })
    }
}
