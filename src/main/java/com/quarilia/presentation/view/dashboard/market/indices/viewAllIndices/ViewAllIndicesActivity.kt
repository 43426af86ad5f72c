/*
 * Hosts the Contributors and Constituents tabs for one index, reading the index detail, exchange
 * code, name and origin screen from intent extras. initView must read the extras before
 * setupViewPager, because the starting tab depends on fromScreen. The tabs read indiceDetail and
 * exchangeCode back from this activity through its read-only properties. The BSE and NSE radio
 * buttons are styled through ViewUtils, and BSE is selected at start.
 */
package com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices

import android.content.Context
import android.content.Intent
import android.view.View
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.activity_view_all_indices.*

/**
 * Activity opened from the indices component to view all contributors and constituents.
 */
class ViewAllIndicesActivity : BaseActivity<BaseViewModel>() ,View.OnClickListener{

    private var fromScreen:String=""
    var indiceDetail = ""
        private set
    var exchangeCode = ""
        private set
    private var indiceName = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_view_all_indices
    }
    companion object {

        /**
         * The intent carries no extras, so callers must add "From", "IndiceDetail",
         * "exchange_code" and "IndiceName"; otherwise those fields stay empty.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ViewAllIndicesActivity::class.java)

            return intent
        }
    }
    override fun initView() {
        hideActionBar()
        // Each extra is read only when present, so a missing key keeps its empty default.
        if (intent.hasExtra("From")) {
            fromScreen = intent.getStringExtra("From") as String
        }
        if (intent.hasExtra("IndiceDetail")) {
            indiceDetail = intent.getStringExtra("IndiceDetail") as String
        }

        if (intent.hasExtra("exchange_code")) {
            exchangeCode = intent.getStringExtra("exchange_code") as String
        }
        if (intent.hasExtra("IndiceName")) {
            indiceName = intent.getStringExtra("IndiceName") as String
        }

        text_title.text=indiceName
        setupViewPager()
        ic_back.setOnClickListener(this)
        rd_btn_bse.setOnClickListener(this)
        rd_btn_nse.setOnClickListener(this)
        // performClick goes through onClick, so BSE gets the selected styling as soon as the
        // screen opens.
        rd_btn_bse.performClick()

    }
    private fun setupViewPager(){
        val adapter = TabFragmentAdapter(this@ViewAllIndicesActivity)
        adapter.addFragment(ContributorsTab(), "Contributors")
        adapter.addFragment(ConstituentsTab(), "Constituents")
        viewPagerIndices.adapter = adapter
        // With two pages, a limit of 1 keeps the tab that is not shown alive as well.
        viewPagerIndices.offscreenPageLimit = 1
        adapter.attachTabs(view_all_indices, viewPagerIndices)
        // Only "view_all_contst" opens Constituents at index 1; every other value, including
        // empty, opens Contributors at index 0.
        if(fromScreen == "view_all_contst"){
            viewPagerIndices.setCurrentItem(1, true)
        }else if(fromScreen == "view_all_contrb"){
            viewPagerIndices.setCurrentItem(0, true)
        }else{
            viewPagerIndices.setCurrentItem(0, true)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ic_back -> {
                onBackPressed()
            }
            R.id.rd_btn_bse -> {
                // The tapped button is passed first, the other button in the array, together with
                // the current theme name.
                ViewUtils.setOneToManyRadioSelector(rd_btn_bse, arrayOf(rd_btn_nse), preferenceHelper.themeName)
            }
            R.id.rd_btn_nse -> {
                ViewUtils.setOneToManyRadioSelector(rd_btn_nse, arrayOf(rd_btn_bse), preferenceHelper.themeName)
            }

        }
    }
}
