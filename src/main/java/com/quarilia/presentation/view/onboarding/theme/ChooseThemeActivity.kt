/*
 * Shows three theme buttons that each save a theme name through preferenceHelper.saveFlagB, open
 * home with a bundle whose From entry is empty, and finish this activity. The dark button saves
 * DarkTheme, while the other two both save LightTheme.
 */
package com.quarilia.presentation.view.onboarding.theme

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import soup.neumorphism.NeumorphButton

class ChooseThemeActivity : BaseActivity<BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_choose_theme
    }

    /**
     * dark2 is bound to the light theme button and light to the default theme button; the ids come
     * from ViewIds.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        val dark = findViewById<NeumorphButton>(ViewIds.darkThemeButton)
        val dark2 = findViewById<NeumorphButton>(ViewIds.lightThemeButton)
        val light = findViewById<NeumorphButton>(ViewIds.defaultThemeButton)
        dark.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                preferenceHelper.saveFlagB("DarkTheme")
                val response = Bundle()
                response.putString("From", "")
                val bundle = bundleOf("From" to "")
                navigator.openHome(this@ChooseThemeActivity, bundle)
                // Finishing after openHome removes this screen from the back stack, so pressing
                // back from home does not return to theme selection.
                finish()
            }
        })
        dark2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                preferenceHelper.saveFlagB("LightTheme")
                val bundle = bundleOf("From" to "")
                navigator.openHome(this@ChooseThemeActivity, bundle)
                finish()
            }
        })
        light.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                preferenceHelper.saveFlagB("LightTheme")
                val bundle = bundleOf("From" to "")
                navigator.openHome(this@ChooseThemeActivity, bundle)
                finish()
            }
        })
    }

    /**
     * Logs the screen view under the themeSelection name and this class's simple name before
     * calling super.onResume.
     */
    override fun onResume() {
        utilsViewModel.logScreenView(
            utilsViewModel.themeSelection,
            ChooseThemeActivity::class.java.simpleName
        )
        super.onResume()
    }
}
