/*
 * Hosts the market dashboard as four tabs in a pager with swiping turned off and, until marked as
 * seen, walks the user through a six-step coach-mark guide. initView reads the starting tab from
 * the fragment arguments, builds the tabs, then starts the guide unless a stored preference says
 * it was already shown. Each guide step is a separate full-screen dialog whose next and previous
 * buttons open the neighbouring step before dismissing the current one, so the steps form a chain
 * from 1 to 6. The seen flag is written only by the skip text on any step or by the next button on
 * step 6.
 */
package com.quarilia.presentation.view.dashboard.market

import android.app.Dialog
import android.widget.TextView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.dashboard.market.indices.IndicesFragment
import com.quarilia.presentation.view.dashboard.market.actions.MarketTabFragment
import com.quarilia.presentation.view.dashboard.market.mutualfunds.MarketMutualFundTab
import com.quarilia.presentation.view.dashboard.portfolio.MyPortfoliosFragment
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.AppConstants.PrefKeys.PrefKeyValues
import kotlinx.android.synthetic.main.fragment_dashboard_market.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class MarketFragment : BaseFragment<MarketViewModel>() {

    override fun initView() {
        // requireArguments throws when the fragment was created without arguments, and getInt
        // yields 0 when the key is absent, which selects the first tab. This must run before
        // addTabs, whose delayed tab switch reads tabIndex.
        tabIndex = requireArguments().getInt("Market_tab_pos")
        viewModel.description()
        addTabs()
        dismissDialog()

        // Cancelling a step by back press or an outside touch leaves the flag unset, so the guide
        // starts again from step 1 on the next initView.
        if(!preferenceHelper.getMarketGuideShown()){
            showCoachmark1()
        }

    }



    /**
     * Step 1 has no previous button. When context is null the dialog is null, every later safe
     * call does nothing, and no step is shown.
     */
    private fun showCoachmark1(){

        val dialog : Dialog? = context?.let { DialogUtils.createDialog(it,
            R.layout.layout_market_coachmark_1,
            fullScreen = true,
            isCancelable = true ) }

        val text_market_coachmark_1_skip = dialog?.findViewById<TextView>(R.id.text_market_coachmark_1_skip)
        text_market_coachmark_1_skip?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog!!.dismiss()
        }

        val button_next_market_coachmark_1 = dialog?.findViewById<TextView>(R.id.button_next_market_coachmark_1)
        button_next_market_coachmark_1?.setOnClickListener {
            // The next step is created and shown before this dialog is dismissed, so the guide
            // never drops to zero open dialogs between steps.
            showCoachmark2()
            dialog!!.dismiss()
        }


        dialog?.show()

    }

    /**
     * Same structure as step 1 plus a previous button; going back builds a brand-new step-1
     * dialog, since no dialog is kept or reused between steps.
     */
    private fun showCoachmark2(){

        val dialog : Dialog? = context?.let { DialogUtils.createDialog(it,
            R.layout.layout_market_coachmark_2,
            fullScreen = true,
            isCancelable = true ) }

        val text_market_coachmark_2_skip = dialog?.findViewById<TextView>(R.id.text_market_coachmark_2_skip)
        text_market_coachmark_2_skip?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog!!.dismiss()
        }

        val button_next_market_coachmark_2 = dialog?.findViewById<TextView>(R.id.button_next_market_coachmark_2)
        button_next_market_coachmark_2?.setOnClickListener {
            showCoachmark3()
            dialog?.dismiss()
        }

        val button_previous_market_coachmark_2 = dialog?.findViewById<TextView>(R.id.button_previous_market_coachmark_2)
        button_previous_market_coachmark_2?.setOnClickListener {
            showCoachmark1()
            dialog?.dismiss()
        }


        dialog?.show()

    }

    private fun showCoachmark3(){

        val dialog : Dialog? = context?.let { DialogUtils.createDialog(it,
            R.layout.layout_market_coachmark_3,
            fullScreen = true,
            isCancelable = true ) }

        val text_market_coachmark_3_skip = dialog?.findViewById<TextView>(R.id.text_market_coachmark_3_skip)
        text_market_coachmark_3_skip?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog?.dismiss()
        }

        val button_next_market_coachmark_3 = dialog?.findViewById<TextView>(R.id.button_next_market_coachmark_3)
        button_next_market_coachmark_3?.setOnClickListener {
            showCoachmark4()
            dialog!!.dismiss()
        }

        val button_previous_market_coachmark_3 = dialog?.findViewById<TextView>(R.id.button_previous_market_coachmark_3)
        button_previous_market_coachmark_3?.setOnClickListener {
            showCoachmark2()
            dialog?.dismiss()
        }


        dialog?.show()

    }

    private fun showCoachmark4(){

        val dialog : Dialog? = context?.let { DialogUtils.createDialog(it,
            R.layout.layout_market_coachmark_4,
            fullScreen = true,
            isCancelable = true ) }

        val text_market_coachmark_4_skip = dialog?.findViewById<TextView>(R.id.text_market_coachmark_4_skip)
        text_market_coachmark_4_skip?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog?.dismiss()
        }

        val button_next_market_coachmark_4 = dialog?.findViewById<TextView>(R.id.button_next_market_coachmark_4)
        button_next_market_coachmark_4?.setOnClickListener {
            showCoachmark5()
            dialog?.dismiss()
        }

        val button_previous_market_coachmark_4 = dialog?.findViewById<TextView>(R.id.button_previous_market_coachmark_4)
        button_previous_market_coachmark_4?.setOnClickListener {
            showCoachmark3()
            dialog?.dismiss()
        }


        dialog?.show()

    }

    private fun showCoachmark5(){

        val dialog : Dialog? = context?.let { DialogUtils.createDialog(it,
            R.layout.layout_market_coachmark_5,
            fullScreen = true,
            isCancelable = true ) }

        val text_market_coachmark_5_skip = dialog?.findViewById<TextView>(R.id.text_market_coachmark_5_skip)
        text_market_coachmark_5_skip?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog?.dismiss()
        }

        val button_next_market_coachmark_5 = dialog?.findViewById<TextView>(R.id.button_next_market_coachmark_5)
        button_next_market_coachmark_5?.setOnClickListener {
            showCoachmark6()
            dialog?.dismiss()
        }

        val button_previous_market_coachmark_5 = dialog?.findViewById<TextView>(R.id.button_previous_market_coachmark_5)
        button_previous_market_coachmark_5?.setOnClickListener {
            showCoachmark4()
            dialog?.dismiss()
        }


        dialog?.show()

    }
    /**
     * Last step: its next button does not open another dialog but saves the seen flag, acting like
     * skip.
     */
    private fun showCoachmark6(){

        val dialog : Dialog? = context?.let { DialogUtils.createDialog(it,
            R.layout.layout_market_coachmark_6,
            fullScreen = true,
            isCancelable = true ) }

        val text_market_coachmark_6_skip = dialog?.findViewById<TextView>(R.id.text_market_coachmark_6_skip)
        text_market_coachmark_6_skip?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog?.dismiss()
        }

        val button_next_market_coachmark_6 = dialog?.findViewById<TextView>(R.id.button_next_market_coachmark_6)
        button_next_market_coachmark_6?.setOnClickListener {
            preferenceHelper.saveBoolean(PrefKeyValues.marketGuideShown, true)
            dialog?.dismiss()
        }

        val button_previous_market_coachmark_6 = dialog?.findViewById<TextView>(R.id.button_previous_market_coachmark_6)
        button_previous_market_coachmark_6?.setOnClickListener {
            showCoachmark5()
            dialog?.dismiss()
        }


        dialog?.show()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dashboard_market
    }

    /**
     * Assigned in addTabs; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: TabFragmentAdapter

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delegates.notNull throws IllegalStateException if the value is read before initView assigns
     * it.
     */
    private var tabIndex: Int by Delegates.notNull()

    private fun addTabs() {

        // Tab positions follow insertion order: 0 Markets, 1 Mutual Funds, 2 Indices, 3 My
        // Portfolios, so a Market_tab_pos of 2 opens Indices.
        adapter = TabFragmentAdapter(this)
        adapter.addFragment(MarketTabFragment(), "Markets")
        adapter.addFragment(MarketMutualFundTab(), "Mutual Funds")
        adapter.addFragment(IndicesFragment(), "Indices")
        adapter.addFragment(MyPortfoliosFragment(), "My Portfolios")
        view_pager_market.adapter = adapter
        // Keeps the page on each side of the current one alive alongside it.
        view_pager_market.offscreenPageLimit = 1

        adapter.attachTabs(market_tabs,
            view_pager_market)

        // Swiping between pages is turned off; the delayed setCurrentItem below can still move the
        // pager.
        view_pager_market.isUserInputEnabled =false

        // Switch to the requested tab after a short delay
        CoroutineScope(Dispatchers.Main).launch{
            // The scope is not tied to the fragment lifecycle, so this resumes after 300 ms even
            // if the view has been destroyed in the meantime.
            delay(300)
            // The safe call skips the switch if the synthetic lookup yields no view; ViewPager2
            // clamps an out-of-range index, so 7 lands on the last tab, 3.
            view_pager_market?.setCurrentItem(tabIndex, true)
        }
    }



}
