/*
 * Shows the steps for importing a portfolio from a CAMS statement and hands off to a web view
 * screen that opens the statement page. initView sets the title and wires the back, home and
 * proceed buttons to onClick. It starts with the instruction panel (rlParent) shown and the home
 * panel (rlCamsHome) hidden. Two card containers toggle against each other to show or hide an info
 * section. onActivityResult swaps the two panels depending on the request code and result.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.text.ViewUtils

class CamsInstructionActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_cams_instruction_activity

    override fun initView() {

        hideActionBar()

        hideGenieBadge()

        val view = findViewById<AppCompatTextView>(ViewIds.textTitleName)
        view.text = "Import Portfolio on Quarilia"

        findViewById<AppCompatImageView>(ViewIds.imageBack).setOnClickListener(this)

        findViewById<Button>(ViewIds.btnGoToHomePage).setOnClickListener(this)

        findViewById<Button>(ViewIds.btnProceed).setOnClickListener(this)

        // Sets the starting panels; onActivityResult is the only other place that changes these
        // two views.
        ViewUtils.makeViewsVisible(findViewById<RelativeLayout>(ViewIds.rlParent))
        ViewUtils.makeViewsGone(findViewById<RelativeLayout>(ViewIds.rlCamsHome))
        // Clicking the plain card hides it and shows the yellow card with the info list. The
        // yellow card's listener below does the reverse, so after either click exactly one card is
        // visible.
        findViewById<RelativeLayout>(ViewIds.rlCardContainerCardSectorData)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<RelativeLayout>(ViewIds.rlCardContainerCardSectorData).visibility = View.GONE
                    findViewById<RelativeLayout>(ViewIds.rlYellowContainerCardSectorData).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.llInfo).visibility = View.VISIBLE
                }
            })

        findViewById<RelativeLayout>(ViewIds.rlYellowContainerCardSectorData)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<RelativeLayout>(ViewIds.rlCardContainerCardSectorData).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(ViewIds.rlYellowContainerCardSectorData).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llInfo).visibility = View.GONE
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 8080 with RESULT_OK shows the home panel. Code 8080 with any other
        // result leaves both panels as they were. Every other request code puts the instruction
        // panel back.
        if (requestCode == 8080) {
            if (resultCode == Activity.RESULT_OK) {
                ViewUtils.makeViewsGone(findViewById<RelativeLayout>(ViewIds.rlParent))
                ViewUtils.makeViewsVisible(findViewById<RelativeLayout>(ViewIds.rlCamsHome))
            }
        } else {
            ViewUtils.makeViewsVisible(findViewById<RelativeLayout>(ViewIds.rlParent))
            ViewUtils.makeViewsGone(findViewById<RelativeLayout>(ViewIds.rlCamsHome))
        }
    }


    override fun onClick(view: View?) {
        // A null view matches no branch and does nothing. The card containers have their own
        // listeners and never reach this method.
        when (view?.id) {
            R.id.image_back -> {
                onBackPressed()
            }
            R.id.btn_go_to_home_page -> {
                // The home button behaves the same as the back icon.
                onBackPressed()
            }
            R.id.btn_proceed -> {
                // The statement address goes in the bundle under the key cams_url, which
                // CamsWebviewActivity reads in initView.
                val bundle = Bundle()
                bundle.putString("cams_url", "https://www.camsonline.com/Investors/Statements/Consolidated-Account-Statement")
                navigator.openCamsWebview(this, bundle)
            }
        }
    }

    companion object Launcher {
        /**
         * Builds a plain explicit intent with no extras, so any data must be added by the caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CamsInstructionActivity::class.java)
        }
    }
}
