package com.quarilia.onboarding

import android.view.View
import com.quarilia.AppTest
import com.quarilia.ViewIds
import com.quarilia.presentation.view.onboarding.theme.ChooseThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J14: the first-run theme picker stores the chosen theme and opens the dashboard. */
class ThemePickerTest : AppTest() {
    @Test
    fun pickingAThemeStoresItAndOpensTheDashboard() {
        val picker = start(ChooseThemeActivity::class.java)
        picker.findViewById<View>(ViewIds.darkThemeButton).performClick()
        assertEquals("DarkTheme", preferences.getThemeName())
        val next = nextScreen(picker)
        assertEquals("DashBoardActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals("", next.getStringExtra("From"))
        assertTrue(picker.isFinishing)

        // The light button (bound to defaultThemeButton) stores the light theme.
        val again = start(ChooseThemeActivity::class.java)
        again.findViewById<View>(ViewIds.defaultThemeButton).performClick()
        assertEquals("LightTheme", preferences.getThemeName())
    }
}
