package com.quarilia.dashboard

import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.drawer.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** About us reads the static pages from the core backend. */
class AboutUsTest : AppTest() {
    @Test
    fun aboutUsShowsTheFirstStaticPage() {
        val about = fromDrawer(R.id.text_drawer_about, "About us", AboutUsActivity::class.java)
        val text = about.findViewById<TextView>(R.id.textAboutUs)
        waitFor("the about text") { text.text.isNotEmpty() }
        assertEquals(1, calls("staticData/MobileStaticPagesV2").size)
        assertEquals("QuariLia helps you learn investing with practice portfolios before you put real money in.", text.text.toString())
    }
}
