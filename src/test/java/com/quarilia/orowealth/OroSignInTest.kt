package com.quarilia.orowealth

import com.quarilia.AppTest
import com.quarilia.ViewIds
import com.quarilia.market.tap
import com.quarilia.presentation.view.orowealth_setup.redirection.OroAuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** Nothing in the app opens OroAuthenticationActivity (only the manifest names it), so the test opens it. */
@Config(shadows = [HttpConnections::class])
class OroSignInTest : AppTest() {
    @Test
    fun signingInAtOroWealthSavesTheAccountsAccessToken() {
        signIn(7)
        OroBrowser.install()
        val screen = start(OroAuthenticationActivity::class.java)
        tap(screen.findViewById(ViewIds.authorizeButton), "Authorize")
        OroBrowser.signIn(screen, "asha@example.in")
        waitFor("the saved token") { preferences.getAccessToken().isNotEmpty() }
        assertEquals("oro-token-approved", preferences.getAccessToken())
        assertEquals(1, calls("oauth/token").size)
    }
}
