package com.quarilia.onboarding

import com.quarilia.market.tap
import com.quarilia.AppTest
import com.quarilia.ViewIds
import com.quarilia.presentation.view.onboarding.theme.ChooseThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The first-run theme picker stores the chosen theme and opens the dashboard. */
class ThemePickerTest : AppTest() {
    @Test
    fun pickingAThemeStoresItAndOpensTheDashboard() {
        val picker = start(ChooseThemeActivity::class.java)
        tap(picker.findViewById(ViewIds.darkThemeButton), "Dark theme")
        assertEquals("DarkTheme", preferences.getThemeName())
        val next = nextScreen(picker)
        assertEquals("DashBoardActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals("", next.getStringExtra("From"))
        assertTrue(picker.isFinishing)

        // The light button (bound to defaultThemeButton) stores the light theme.
        val again = start(ChooseThemeActivity::class.java)
        tap(again.findViewById(ViewIds.defaultThemeButton), "Default theme")
        assertEquals("LightTheme", preferences.getThemeName())
    }
}
