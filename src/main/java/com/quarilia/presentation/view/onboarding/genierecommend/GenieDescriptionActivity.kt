/*
 * Shows a closing onboarding screen whose button stores the customer login key, user level "Pro"
 * and theme "LightTheme" in preferences. It then opens the dashboard with a "From" entry set to an
 * empty string, reports RESULT_OK and finishes. The back press is swallowed, so the button is the
 * only way forward. A RESULT_OK coming back from a launched screen is passed on to this screen's
 * caller in the same way.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.AppConstants

class GenieDescriptionActivity : BaseActivity<BaseViewModel>() {

    companion object Launcher {

        fun createIntent(context: Context): Intent {
            return Intent(context, GenieDescriptionActivity::class.java)
        }

    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        hideLoading()
        findViewById<AppCompatButton>(ViewIds.button_next).setOnClickListener {
            preferenceHelper.saveCustomerLoginKey(AppConstants.ACCESSOR.customerLoginKey)
            preferenceHelper.saveUserLevel("Pro")
            preferenceHelper.saveThemeType("LightTheme")
            // The dashboard receives "From" with an empty value rather than no bundle.
            val bundle = bundleOf("From" to "")
            navigator.openDashBoard(this, bundle)
            // Sets RESULT_OK before finishing, so the activity that opened this screen also sees
            // success.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes leave this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getLayoutId() = R.layout.fragment_genie_rec_loader

}
