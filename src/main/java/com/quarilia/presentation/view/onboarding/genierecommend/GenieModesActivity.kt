/*
 * Shows an introductory screen with a back-arrow action bar and a next button that opens the QA
 * onboarding flow and then finishes. When a result comes back with RESULT_OK, that success is
 * passed on to this screen's caller and this screen closes. Each resume logs a screen view under
 * the onboarding mode-selection name.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.ThemeDateUtils

class GenieModesActivity : BaseActivity<BaseViewModel>() {

    companion object Launcher {

        fun createIntent(context: Context): Intent {
            return Intent(context, GenieModesActivity::class.java)
        }

    }

    override fun initView() {
        hideGenieBadge()
        setupActionBar(
            true,
            "Here is all you can do on Walletly",
            ThemeDateUtils.getDrawable(this,R.attr.backArrowIcon)
        )
        // The screen finishes right after starting QA onboarding, so going back from there skips
        // this screen.
        findViewById<AppCompatButton>(ViewIds.button_next).setOnClickListener {
            navigator.openQaOnBoarding(currentActivity)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The RESULT_OK check runs before super is called; any other result code leaves the screen
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(utilsViewModel.onboardingModeSelection, GenieModesActivity::class.java.simpleName)
    }

    override fun getLayoutId(): Int = R.layout.activity_two_modes_layout

}
