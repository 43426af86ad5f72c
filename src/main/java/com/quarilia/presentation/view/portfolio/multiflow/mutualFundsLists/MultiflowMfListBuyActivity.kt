package com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.portfolio.multiflow.model.NavigateStockModel
import com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists.adapter.MutualFundsAdapter
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.NumberFormatUtils

/**
 * The mutual-fund leg of a multi-flow order: lists the funds of the NavigateStockModel passed as
 * "navigate_stocks_to_listing" for editing the rupee amount of each, and hands the edited list back
 * ("Updated_MF", with the cash in hand under AppConstants.cashInHandKey) on Done or back. The
 * amounts may not take the funds beyond the cash in hand, the stock amount included.
 */
class MultiflowMfListBuyActivity : BaseActivity<BaseViewModel>() {

    private lateinit var mfModel: NavigateStockModel
    private lateinit var mfAdapter: MutualFundsAdapter
    private var funds: ArrayList<MutualFundItem> = ArrayList()
    private var cashInHand: Long = 0
    private var allocationPercent = 0.0

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MultiflowMfListBuyActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.multiflow_bulk_live_stocks_activity

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        mfModel = intent.extras?.getParcelable("navigate_stocks_to_listing") ?: NavigateStockModel()
        funds = mfModel.mf ?: ArrayList()
        cashInHand = mfModel.cashInHandValue

        findViewById<AppCompatTextView>(R.id.text_avg_return).text = NumberFormatUtils.formatRupees(mfModel.mfTotalAllocation) + "%"
        findViewById<AppCompatTextView>(R.id.text_stocks_size).text = funds.size.toString()
        mfAdapter = MutualFundsAdapter(this, object : MutualFundsAdapter.OnAllocationChangedListener {
            override fun onPositionChanged(position: Int) = refreshTotals()
        })
        mfAdapter.setItems(funds)
        findViewById<RecyclerView>(R.id.rl_onboarding_stocks).apply {
            layoutManager = LinearLayoutManager(this@MultiflowMfListBuyActivity, RecyclerView.VERTICAL, false)
            adapter = mfAdapter
        }

        val done = findViewById<AppCompatTextView>(R.id.button_buy)
        done.text = "Done"
        done.setOnClickListener { returnFunds() }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { returnFunds() }
    }

    override fun onBackPressed() = returnFunds()

    /**
     * The total of the fund amounts, with the stock amount, raises the cash in hand when it goes
     * beyond it; the percentage is the funds' share of the cash in hand.
     */
    private fun refreshTotals() {
        val mfTotal = mfAdapter.sumAllocations().toLong()
        findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum).text =
            NumberFormatUtils.formatRupeeWholeStrict(mfTotal.toString())
        val invested = mfModel.totalStockValue + mfTotal
        if (cashInHand < invested) {
            cashInHand = invested
        }
        allocationPercent = if (cashInHand > 0) mfTotal.toDouble() / cashInHand * 100 else 0.0
        findViewById<AppCompatTextView>(R.id.text_avg_return).text =
            "${NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(allocationPercent.toString()))}%"
    }

    private fun returnFunds() {
        if (allocationPercent.toInt() > 100) {
            showErrorSnackbar("Allocation should be less than 100", null)
            return
        }
        val result = Intent().apply {
            putParcelableArrayListExtra("Updated_MF", mfAdapter.items)
            putExtra(AppConstants.cashInHandKey, cashInHand.toInt())
        }
        setResult(Activity.RESULT_OK, result)
        preferenceHelper.saveMultiflowMFItems(mfAdapter.items)
        finish()
    }
}
