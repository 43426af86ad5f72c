/*
 * Lets the user pick one of three stored theme names. On start it marks the button for the
 * currently saved name, and a tap on a theme button saves the new name, opens the dashboard and
 * closes this screen with RESULT_OK. The close icon finishes without setting a result. The theme
 * is shared with the rest of the app only through the name saved by preferenceHelper, which
 * initView reads back the next time the screen opens.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import soup.neumorphism.NeumorphButton

class ChangeThemeActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_theme
    }

    override fun initView() {
        hideActionBar()
        // Only the button matching the stored theme name gets shape type 1 and the Active label; a
        // missing or unrecognised name marks none.
        if (preferenceHelper.getThemeName() == "DarkTheme") {
            findViewById<NeumorphButton>(ViewIds.buttonSelectDarkTheme).shapeType = 1
            findViewById<Button>(ViewIds.buttonSelectDarkTheme).text = "Active"
        } else if (preferenceHelper.getThemeName() == "LightTheme") {
            findViewById<NeumorphButton>(ViewIds.buttonSelectLightTheme).shapeType = 1
            findViewById<Button>(ViewIds.buttonSelectLightTheme).text = "Active"
        } else if (preferenceHelper.getThemeName() == "GameTheme") {
            findViewById<NeumorphButton>(ViewIds.buttonSelectGameTheme).shapeType = 1
            findViewById<Button>(ViewIds.buttonSelectGameTheme).text = "Active"
        }
        // The three theme buttons and the close icon all route to this activity's onClick, which
        // tells them apart by view id.
        findViewById<NeumorphButton>(ViewIds.buttonSelectDarkTheme).setOnClickListener(this)
        findViewById<NeumorphButton>(ViewIds.buttonSelectLightTheme).setOnClickListener(this)
        findViewById<NeumorphButton>(ViewIds.buttonSelectGameTheme).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.imageClose).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.button_select_dark_theme -> {
                // Each theme branch follows the same order: save the name, open the dashboard with
                // an empty From value, return RESULT_OK, then finish.
                preferenceHelper.saveThemeName("DarkTheme")
                val bundle = bundleOf("From" to "")
                navigator.navigateToDashboard(this, bundle)
                setResult(Activity.RESULT_OK)
                finish()

            }
            R.id.button_select_light_theme -> {
                preferenceHelper.saveThemeName("LightTheme")
                val bundle = bundleOf("From" to "")
                navigator.navigateToDashboard(this, bundle)
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.button_select_game_theme -> {
                preferenceHelper.saveThemeName("GameTheme")
                val bundle = bundleOf("From" to "")
                navigator.navigateToDashboard(this, bundle)
                setResult(Activity.RESULT_OK)
                finish()

            }
            // Closing sets no result, so the caller receives the Activity default RESULT_CANCELED.
            R.id.image_close -> {
                finish()
            }
        }
    }

    companion object IntentFactory {
        /**
         * Factory method to get intent for this activity
         *
         * @param context Context from which activity will be started
         * @return Intent object
         */
        fun createIntent(context: Context): Intent {
            // Callers start this screen with the returned explicit intent, which carries no
            // extras.
            return Intent(context, ChangeThemeActivity::class.java)
        }
    }

}
