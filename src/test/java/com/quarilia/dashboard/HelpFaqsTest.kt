package com.quarilia.dashboard

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.drawer.HelpFaqsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A help topic opens its coachmark walkthrough step by step (Next, Previous and Skip reading so), another topic its own; the app-tips switch is stored. */
class HelpFaqsTest : AppTest() {
    @Test
    fun homeTopicWalksThroughItsCoachmarksAndTipsSwitchIsStored() {
        val help = fromDrawer(R.id.text_drawer_help, "Help & FAQs", HelpFaqsActivity::class.java)
        tap(help.findViewById(R.id.cl_home), "Home")
        val step1 = ShadowDialog.getLatestDialog()
        assertTrue(step1.isShowing)
        assertNotNull(step1.findViewById<View>(R.id.text_home_coachmark_1_skip))

        tap(step1.findViewById(R.id.button_next), "Next")
        val step2: Dialog = ShadowDialog.getLatestDialog()
        assertNotSame(step1, step2)
        assertFalse(step1.isShowing)
        tap(step2.findViewById(R.id.button_next_coachmark_2), "Next")
        assertFalse(step2.isShowing)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_previous_coachmark_3), "Previous")  // step 3, back to 2
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_home_coachmark_2_skip), "Skip")
        tap(help.findViewById(R.id.cl_markets), "Markets")
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_next_market_coachmark_1), "Next")
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_market_coachmark_2_skip), "Skip")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val tips = help.findViewById<SwitchCompat>(R.id.switch_app_tips)
        val was = preferences.isAppTipsEnabled()
        assertEquals(was, tips.isChecked)
        tap(tips, "App tips")
        assertEquals(!was, preferences.isAppTipsEnabled())
    }
}
