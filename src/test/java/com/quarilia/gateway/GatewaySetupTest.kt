package com.quarilia.gateway

import android.os.Looper
import com.prirovia.gateway.di.injector.ServiceLocator
import com.quarilia.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** The host starts the broker SDK's session with the JWT its backend issued. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GatewaySetupTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.startForApp()
    }

    @After
    fun stop() = server.close()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun initCalls() = server.calls().count { it.path.endsWith("session/init") }

    @Test
    fun sessionStartsOnlyWithATokenTheHostBackendIssued() {
        val store = ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()

        GatewaySetup.initSdk("jwt.forged")
        waitFor("the refused init") { initCalls() == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(store.enabled)

        val jwt = Regex("\"token\":\"([^\"]+)\"")
            .find(URL(server.baseUrl() + "core/api/v1/prirovia/secured/jwttoken/42").readText())!!.groupValues[1]
        GatewaySetup.initSdk(jwt)
        waitFor("the session") { store.enabled }
        assertTrue(server.calls().any { it.path.endsWith("config/brokers") })
        assertEquals(jwt, server.calls().last { it.path.endsWith("session/init") }.json().get("authToken").asString)
        assertTrue(store.redirectUrl.isNotEmpty())
    }

    @Test
    fun emptyTokenSkipsTheGateway() {
        GatewaySetup.initSdk("")
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.calls().isEmpty())
    }
}
