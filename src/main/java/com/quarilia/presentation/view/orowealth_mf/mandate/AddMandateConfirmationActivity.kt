/*
 * Shows a confirmation step before a mandate is added. The activity hides the action bar and sends
 * clicks from both the continue button and the cancel image to its own onClick. From there it
 * either hands off to the navigator's add-mandate flow or goes back. Each resume logs a
 * screen-view event.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.quarilia.ViewIds
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel

class AddMandateConfirmationActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    override fun getLayoutId(): Int
        = R.layout.add_mandate_confirmation_activity
    override fun initView() {
        hideActionBar()

        val btnContinue = findViewById<AppCompatButton>(ViewIds.btn_continue)
        btnContinue.setOnClickListener(this)

        val btnCancel = findViewById<AppCompatImageView>(ViewIds.button_cancel)
        btnCancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and matches neither branch, so the click is ignored.
        when (v?.id) {
            R.id.btn_continue -> {
                val bundle = Bundle()
                bundle.putString("", "")
                navigator.navigateToAddMandate(this, bundle)
            }

            R.id.button_cancel -> {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        // Runs on every resume, so coming back to this screen from the next one logs the view
        // again.
        utilsViewModel.logScreenView(utilsViewModel.oroWealthMandateConfirmation, AddMandateConfirmationActivity::class.java.simpleName)
        super.onResume()
    }

    companion object launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, AddMandateConfirmationActivity::class.java)
        }
    }
}
