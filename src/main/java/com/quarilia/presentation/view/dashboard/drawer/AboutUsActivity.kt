/*
 * Shows a full-screen about page with the action bar and badge hidden. Tapping the close icon
 * finishes the activity, and the two legal links open the navigator's web page screen. The about
 * text comes from the view model: initView registers an observer on its LiveData and then asks it
 * to load.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.dashboard.drawer.viewmodel.AboutUsViewModel

class AboutUsActivity : BaseActivity<AboutUsViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.layout_about_us
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        findViewById<AppCompatImageView>(ViewIds.imageClose).setOnClickListener(View.OnClickListener { finish() })
        // Both legal links pass their address under the "News" key of the bundle given to
        // navigateToWebPage.
        findViewById<AppCompatTextView>(ViewIds.textTermsOfUse).setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("News", "https://quarilia.livemint.com/terms-of-use")
            navigator.navigateToWebPage(this.getActivityContext(), bundle)
        })
        findViewById<AppCompatTextView>(ViewIds.textPrivacyPolicy).setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("News", "https://quarilia.livemint.com/privacy-policy")
            navigator.navigateToWebPage(this.getActivityContext(), bundle)
        })
        // The version line joins a fixed prefix with the app_version_code string resource.
        findViewById<TextView>(ViewIds.textVersionName).text =
            "QuariLia ${getString(R.string.app_version_code)}"
        // The observer is registered before the load is requested, and it writes the text of the
        // first entry in the returned list.
        observeAboutText()
        viewModel.loadAboutUs()
    }

    override fun onResume() {
        // Logs the screen view to analytics before the base onResume runs.
        firebaseAnalyticsUtils.logScreenView(
            firebaseAnalyticsUtils.aboutUs,
            AboutUsActivity::class.java.simpleName
        )
        super.onResume()
    }

    fun observeAboutText() {
        viewModel.aboutUsLiveData.observe(this, Observer { response ->
            val aboutUsText = response.data?.data?.dataModel?.getOrNull(0)?.text ?: ""
            findViewById<TextView>(ViewIds.textAboutUs).text = aboutUsText
        })
    }

    companion object IntentFactory {
        /**
         * Factory method to get intent for this activity
         *
         * @param context Context from which activity will be started
         * @return Intent object
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AboutUsActivity::class.java)
        }
    }
}
