/*
 * Serves a help screen whose rows each start a guided walkthrough of modal coachmark dialogs, plus
 * a switch that reads and writes the app-tips preference. initView wires every row and the back
 * arrow to onClick, which maps the tapped view's id to the first step of one walkthrough. Each
 * step method builds a fresh dialog from its own layout, binds its skip, next and previous
 * buttons, and shows it. Next and previous open the neighbouring step and then dismiss the current
 * dialog, so the steps form a chain that exists only in these calls. No step keeps state, so
 * revisiting a step rebuilds it from its layout.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.DialogUtils

/**
 * Implements View.OnClickListener itself so that the single onClick can serve all eight views
 * registered in initView.
 */
class HelpFaqsActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * Named companion, so callers can write either HelpFaqsActivity.createIntent(context) or
     * HelpFaqsActivity.Launcher.createIntent(context).
     */
    companion object Launcher {
        /**
         * Builds an explicit intent with no extras or flags. The screen needs no input, because
         * everything it shows comes from its layouts and the stored app-tips flag.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HelpFaqsActivity::class.java)
        }
    }

    /**
     * Every id that initView looks up must exist in this layout. Otherwise findViewById returns
     * null, and setting a listener on it throws.
     */
    override fun getLayoutId(): Int = R.layout.activity_help_faqs

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        // The rows and the back arrow all share this activity as their listener. A row added here
        // also needs a matching branch in onClick, or its taps are silently ignored.
        findViewById<ConstraintLayout>(ViewIds.cl_home).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_markets).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_stocks_summary).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_mutual_fund_summary).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_play).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_practice).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_buy).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.image_back).setOnClickListener(this)

        // The stored value is applied before the listener is attached, so restoring the switch
        // does not write the preference back. If these two statements were swapped, the listener
        // would call setAppTipsEnabled whenever the stored value differs from the layout's
        // default.
        findViewById<SwitchCompat>(ViewIds.switch_app_tips).isChecked = preferenceHelper.isAppTipsEnabled()
        // Every toggle is saved at once. Leaving the screen has no separate save or undo step.
        findViewById<SwitchCompat>(ViewIds.switch_app_tips).setOnCheckedChangeListener { _, isChecked ->
            preferenceHelper.setAppTipsEnabled(isChecked)
        }
    }

    /**
     * v is nullable in the interface. A null view, or an id outside these branches, falls through
     * the when and does nothing. Each branch opens only step 1; later steps are reached only
     * through the dialogs' own buttons.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Finishes the activity without setting a result.
            R.id.image_back -> {
                finish()
            }
            R.id.cl_home -> {
                showHomeCoachmark1()
            }
            R.id.cl_markets -> {
                showMarketCoachmark1()
            }
            R.id.cl_stocks_summary -> {
                showStocksCoachmark1()
            }
            R.id.cl_mutual_fund_summary -> {
                showMfCoachmark1()
            }
            R.id.cl_practice -> {
                showPracticeCoachmark1()
            }
            R.id.cl_buy -> {
                showBuyCoachmark1()
            }
            R.id.cl_play -> {
                showPlayCoachmark1()
            }
        }
    }

    /**
     * Step 1 of 3 of the home walkthrough. It has skip and next but no previous button, since no
     * step comes before it. The dialog is a local value, so each call creates a new one, and only
     * the click lambdas hold on to it.
     */
    private fun showHomeCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_home_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_home_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        // The next step is shown before this one is dismissed, so the screen never has a moment
        // with no dialog. Each closure captures its own dialog, so dismiss always closes the step
        // that got the click.
        dialog.findViewById<TextView>(R.id.button_next).setOnClickListener {
            showHomeCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * A middle step. Previous rebuilds step 1 from scratch rather than reopening the earlier
     * dialog, which was already dismissed when this one appeared.
     */
    private fun showHomeCoachmark2() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_home_coachmark_2, true, true)

        dialog.findViewById<TextView>(R.id.text_home_coachmark_2_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_coachmark_2).setOnClickListener {
            showHomeCoachmark3()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_coachmark_2).setOnClickListener {
            showHomeCoachmark1()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The last home step. Its next button only dismisses, which ends the walkthrough the same way
     * skip does.
     */
    private fun showHomeCoachmark3() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_home_coachmark_3, true, true)

        dialog.findViewById<TextView>(R.id.text_home_coachmark_3_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_coachmark_3).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_previous_coachmark_3).setOnClickListener {
            showHomeCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 1 of 6 of the market walkthrough. The chain runs from showMarketCoachmark1 to
     * showMarketCoachmark6, and each method calls only its direct neighbours.
     */
    private fun showMarketCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_market_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_market_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_market_coachmark_1).setOnClickListener {
            showMarketCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 2 of 6. The button ids carry the market step number, so each layout must keep the id
     * this method looks up, or the lookup returns null and binding the listener throws.
     */
    private fun showMarketCoachmark2() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_market_coachmark_2, true, true)

        dialog.findViewById<TextView>(R.id.text_market_coachmark_2_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_market_coachmark_2).setOnClickListener {
            showMarketCoachmark3()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_market_coachmark_2).setOnClickListener {
            showMarketCoachmark1()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 3 of 6. Next here opens step 4, and previous on step 4 calls back into this method, so
     * each round trip creates two new dialogs.
     */
    private fun showMarketCoachmark3() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_market_coachmark_3, true, true)

        dialog.findViewById<TextView>(R.id.text_market_coachmark_3_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_market_coachmark_3).setOnClickListener {
            showMarketCoachmark4()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_market_coachmark_3).setOnClickListener {
            showMarketCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 4 of 6. It is wired like steps 2 and 3, with the neighbours shifted by one.
     */
    private fun showMarketCoachmark4() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_market_coachmark_4, true, true)

        dialog.findViewById<TextView>(R.id.text_market_coachmark_4_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_market_coachmark_4).setOnClickListener {
            showMarketCoachmark5()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_market_coachmark_4).setOnClickListener {
            showMarketCoachmark3()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 5 of 6. Its next button leads to the final market step.
     */
    private fun showMarketCoachmark5() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_market_coachmark_5, true, true)

        dialog.findViewById<TextView>(R.id.text_market_coachmark_5_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_market_coachmark_5).setOnClickListener {
            showMarketCoachmark6()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_market_coachmark_5).setOnClickListener {
            showMarketCoachmark4()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The final market step. Next and skip both just dismiss, and previous rebuilds step 5.
     */
    private fun showMarketCoachmark6() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_market_coachmark_6, true, true)

        dialog.findViewById<TextView>(R.id.text_market_coachmark_6_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_market_coachmark_6).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_previous_market_coachmark_6).setOnClickListener {
            showMarketCoachmark5()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 1 of 5 of the stocks walkthrough. It has skip and next only.
     */
    private fun showStocksCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_stocks_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_stocks_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_stocks_coachmark_1).setOnClickListener {
            showStocksCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 2 of 5. Previous goes back to step 1 and next goes on to step 3.
     */
    private fun showStocksCoachmark2() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_stocks_coachmark_2, true, true)

        dialog.findViewById<TextView>(R.id.text_stocks_coachmark_2_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_stocks_coachmark_2).setOnClickListener {
            showStocksCoachmark3()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_stocks_coachmark_2).setOnClickListener {
            showStocksCoachmark1()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 3 of 5, linking step 2 and step 4.
     */
    private fun showStocksCoachmark3() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_stocks_coachmark_3, true, true)

        dialog.findViewById<TextView>(R.id.text_stocks_coachmark_3_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_stocks_coachmark_3).setOnClickListener {
            showStocksCoachmark4()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_stocks_coachmark_3).setOnClickListener {
            showStocksCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 4 of 5. Its next button opens the closing stocks step.
     */
    private fun showStocksCoachmark4() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_stocks_coachmark_4, true, true)

        dialog.findViewById<TextView>(R.id.text_stocks_coachmark_4_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_stocks_coachmark_4).setOnClickListener {
            showStocksCoachmark5()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_stocks_coachmark_4).setOnClickListener {
            showStocksCoachmark3()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The last stocks step. Next closes the walkthrough, and previous reopens step 4.
     */
    private fun showStocksCoachmark5() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_stocks_coachmark_5, true, true)

        dialog.findViewById<TextView>(R.id.text_stocks_coachmark_5_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_stocks_coachmark_5).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_previous_stocks_coachmark_5).setOnClickListener {
            showStocksCoachmark4()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 1 of 4 of the Mf walkthrough. It has skip and next only, like the first step of every
     * other multi-step walkthrough.
     */
    private fun showMfCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_mf_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_mf_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_mf_coachmark_1).setOnClickListener {
            showMfCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 2 of 4. Previous goes back to step 1 and next goes on to step 3.
     */
    private fun showMfCoachmark2() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_mf_coachmark_2, true, true)

        dialog.findViewById<TextView>(R.id.text_mf_coachmark_2_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_mf_coachmark_2).setOnClickListener {
            showMfCoachmark3()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_mf_coachmark_2).setOnClickListener {
            showMfCoachmark1()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 3 of 4. Next opens the final Mf step.
     */
    private fun showMfCoachmark3() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_mf_coachmark_3, true, true)

        dialog.findViewById<TextView>(R.id.text_mf_coachmark_3_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_mf_coachmark_3).setOnClickListener {
            showMfCoachmark4()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_mf_coachmark_3).setOnClickListener {
            showMfCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The last Mf step. Next only dismisses, and previous rebuilds step 3.
     */
    private fun showMfCoachmark4() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_mf_coachmark_4, true, true)

        dialog.findViewById<TextView>(R.id.text_mf_coachmark_4_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_mf_coachmark_4).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_previous_mf_coachmark_4).setOnClickListener {
            showMfCoachmark3()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 1 of 5 of the practice walkthrough. Its ids do not follow one pattern (text_practice
     * versus text_pract, button_practice_next versus button_next_prac_N), so check each layout
     * when editing these steps.
     */
    private fun showPracticeCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_practice_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_practice_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_practice_next).setOnClickListener {
            showPracticeCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 2 of 5. Previous goes back to step 1 and next goes on to step 3.
     */
    private fun showPracticeCoachmark2() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_practice_coachmark_2, true, true)

        dialog.findViewById<TextView>(R.id.text_pract_coachmark_2_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_prac_2).setOnClickListener {
            showPracticeCoachmark3()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_prac_2).setOnClickListener {
            showPracticeCoachmark1()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 3 of 5, linking steps 2 and 4.
     */
    private fun showPracticeCoachmark3() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_practice_coachmark_3, true, true)

        dialog.findViewById<TextView>(R.id.text_pract_coachmark_3_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_prac_3).setOnClickListener {
            showPracticeCoachmark4()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_prac_3).setOnClickListener {
            showPracticeCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Step 4 of 5. Next opens the closing practice step.
     */
    private fun showPracticeCoachmark4() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_practice_coachmark_4, true, true)

        dialog.findViewById<TextView>(R.id.text_pract_coachmark_4_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_prac_4).setOnClickListener {
            showPracticeCoachmark5()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.button_previous_prac_4).setOnClickListener {
            showPracticeCoachmark3()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The last practice step. Next dismisses like skip does, and previous reopens step 4.
     */
    private fun showPracticeCoachmark5() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_practice_coachmark_5, true, true)

        dialog.findViewById<TextView>(R.id.text_pract_coachmark_5_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_prac_5).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_previous_prac_5).setOnClickListener {
            showPracticeCoachmark4()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The buy walkthrough has a single step, so next behaves exactly like skip and there is no
     * previous button.
     */
    private fun showBuyCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_buy_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_buy_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_buy_next).setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Step 1 of 2 of the play walkthrough.
     */
    private fun showPlayCoachmark1() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_play_coachmark_1, true, true)

        dialog.findViewById<TextView>(R.id.text_play_coachmark_1_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_play).setOnClickListener {
            showPlayCoachmark2()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The last play step. Next dismisses, and previous rebuilds step 1.
     */
    private fun showPlayCoachmark2() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_play_coachmark_2, true, true)

        dialog.findViewById<TextView>(R.id.text_play_coachmark_2_skip).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_next_play_2).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.button_previous_play_2).setOnClickListener {
            showPlayCoachmark1()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Logs a screen view on every resume, including returns from other activities. It passes the
     * class's simple name as the label and runs before super.onResume.
     */
    override fun onResume() {
        utilsViewModel.logScreenView(utilsViewModel.helpFaq, HelpFaqsActivity::class.java.simpleName)
        super.onResume()
    }
}
