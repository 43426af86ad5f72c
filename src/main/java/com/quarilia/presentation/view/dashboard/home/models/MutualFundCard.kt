/*
 * Card that lists mutual funds in a vertical RecyclerView under a header. The adapter is created
 * once in init and kept for the card's lifetime. setMfLists feeds it data and setMfClick gives it
 * the item handler, while the header label, view-all text and icon each receive their own listener
 * from the host.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.adapter.MutualFundAdapter
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel

class MutualFundCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val rvPfolioMutualFund: RecyclerView
    val tvMutualFundLabel: TextView
    val tvViewAll: TextView
    val ivIcon: ImageView
    var homePfolioMutualFundAdapter: MutualFundAdapter

    init {
        inflate(context, R.layout.home_nested_mutual_fund_item, this)
        rvPfolioMutualFund = findViewById(R.id.rv_home_mutual_fund)
        tvMutualFundLabel = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)

        // The constructor lambda ignores its arguments, so item taps do nothing until setMfClick
        // registers a handler.
        homePfolioMutualFundAdapter = MutualFundAdapter(context) { position, view ->
        }
        rvPfolioMutualFund.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        rvPfolioMutualFund.adapter = homePfolioMutualFundAdapter
    }

    /**
     * Long clicks land on the same label whose text setPortFolioMutualFundTitle changes.
     */
    fun setHeaderLongClick(listener: OnLongClickListener?) {
        tvMutualFundLabel.setOnLongClickListener(listener)
    }

    fun setMfLists(mfList: ArrayList<MfMarketAllModel>?) {
        // A null or empty list is skipped rather than passed on, so the adapter keeps whatever
        // items it showed before.
        if (mfList != null && mfList.size > 0)
            homePfolioMutualFundAdapter.setItems(mfList)
    }

    fun setMfViewListener(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    fun setMfClick(l: ((MfMarketAllModel) -> Unit)?) {
        // A null handler is ignored, which leaves any handler set earlier in place.
        if (l != null) {
            homePfolioMutualFundAdapter.setOnItemClickListener(l)
        }
    }

    fun setPortFolioMutualFundTitle(title: CharSequence) {
        tvMutualFundLabel.text = title
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }


}
