package com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.portfolio.multiflow.model.NavigateStockModel
import com.quarilia.presentation.view.portfolio.multiflow.mutualFundsLists.adapter.MutualFundsAdapter
import com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowPortfolioViewModel2
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.NumberFormatUtils

/**
 * The mutual funds of a multi-flow allocation, for editing the rupee amount of each fund. The
 * allocation screen opens it for result 9298 with the allocation (a NavigateStockModel under
 * "navigate_stocks_to_listing"); Done, the back icon and back return the edited funds under
 * "Updated_MF" with the cash in hand, which grows when stocks and funds together exceed it. Leaving
 * is refused while the funds take more than 100% of the cash.
 */
class MultiflowMfListBuyActivity : BaseActivity<MultiFlowPortfolioViewModel2>() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MultiflowMfListBuyActivity::class.java)
        }
    }

    private lateinit var fundModel: NavigateStockModel
    private lateinit var fundsAdapter: MutualFundsAdapter
    private var cashInHand: Long = 0
    private var allocationPercent = 0.0

    override fun getLayoutId(): Int = R.layout.multiflow_bulk_live_stocks_activity

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        fundModel = intent?.extras?.getParcelable<NavigateStockModel>("navigate_stocks_to_listing")
            ?: NavigateStockModel()
        val funds = fundModel.mutualFunds ?: ArrayList<MutualFundItem>()
        cashInHand = fundModel.cashInHand

        fundsAdapter = MutualFundsAdapter(this, object : MutualFundsAdapter.OnAllocationChangedListener {
            override fun onPositionChanged(position: Int) {
                refreshTotal()
            }
        })
        fundsAdapter.setItems(funds)
        findViewById<RecyclerView>(R.id.rl_onboarding_stocks).apply {
            layoutManager = LinearLayoutManager(this@MultiflowMfListBuyActivity, RecyclerView.VERTICAL, false)
            adapter = fundsAdapter
        }
        findViewById<AppCompatTextView>(R.id.text_stocks_size).text = funds.size.toString()

        val doneButton = findViewById<AppCompatTextView>(R.id.button_buy)
        doneButton.text = "Done"
        doneButton.setOnClickListener { returnFunds() }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { returnFunds() }
        (childView?.findViewById<View>(R.id.toolbar_portfolio) as? Toolbar)
            ?.setNavigationOnClickListener { returnFunds() }
        refreshTotal()
    }

    /**
     * Shows the funds' total and its share of the cash in hand. When the stocks and the funds
     * together come to more than the cash, the cash is raised to that sum.
     */
    private fun refreshTotal() {
        val fundsTotal = fundsAdapter.sumAllocations().toLong()
        findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum).text =
            NumberFormatUtils.formatRupeeWholeStrict(fundsTotal.toString())
        val invested = fundModel.stockValue + fundsTotal
        if (cashInHand < invested) {
            cashInHand = invested
            fundModel.cashInHand = cashInHand
        }
        allocationPercent = if (cashInHand > 0) fundsTotal.toDouble() / cashInHand * 100 else 0.0
        findViewById<AppCompatTextView>(R.id.text_avg_return).text =
            "${NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(allocationPercent.toString()))}%"
    }

    private fun returnFunds() {
        // The percent is truncated, so only 101 or more blocks leaving.
        if (allocationPercent.toInt() > 100) {
            showErrorSnackbar("Allocation should be less than 100", null)
            return
        }
        val result = Intent().apply {
            putParcelableArrayListExtra("Updated_MF", fundsAdapter.items)
            putExtra(AppConstants.cashInHandKey, cashInHand.toInt())
        }
        setResult(Activity.RESULT_OK, result)
        preferenceHelper.saveMultiflowMFItems(fundsAdapter.items)
        finish()
    }

    override fun onBackPressed() {
        returnFunds()
    }
}
