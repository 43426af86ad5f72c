package com.quarilia

import android.content.Intent
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import com.quarilia.presentation.view.onboarding.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The program's start, QuariLiaApplication then SplashActivity, against the stand-in server. */
class StartTest : AppTest() {
    @Test
    fun splashChecksForAnUpdateThenOpensWelcomeWhenSignedOut() {
        val splash = start(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        show(splash)
        val next = nextScreen(splash)
        val check = calls("findByPlatformAndVersion").single()
        assertEquals("android", check.query["platform"])
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        show(Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get())
    }
}
