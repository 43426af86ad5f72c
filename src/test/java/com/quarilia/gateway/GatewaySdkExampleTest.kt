package com.quarilia.gateway

import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.portal.fetchPriroviaNews
import com.prirovia.gateway.portal.fetchPriroviaProfile
import com.prirovia.gateway.portal.fetchSmallcases
import com.quarilia.AppTest
import com.quarilia.standin.StandInServer.GSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test

/** The host starts the SDK's session as its portfolio screens do: the JWT its backend issued for [userId]. */
fun AppTest.startSdkSession(userId: Int) {
    val jwt = AppTest.sdkJwt(userId)
    val store = ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
    val before = store.redirectUrl // the SDK outlives a test class: wait for this session's token
    GatewaySetup.initSdk(jwt)
    waitFor("the SDK session") { store.enabled && store.redirectUrl != before }
}

/**
 * The SDK's example: a host's part after the SDK's init. Each public data call runs against the
 * stand-in gateway and its answer is printed. Run: mvn -B test -Dtest=GatewaySdkExampleTest
 */
class GatewaySdkExampleTest : AppTest() {
    private fun call(name: String, block: suspend (DataListener<PriroviaGatewayDataResponse>) -> Unit): String {
        var answer: String? = null
        val listener = object : DataListener<PriroviaGatewayDataResponse> {
            override fun onSuccess(response: PriroviaGatewayDataResponse) { answer = GSON.toJson(response.data) }
            override fun onFailure(errorCode: Int, errorMessage: String) { answer = "failure $errorCode $errorMessage" }
        }
        CoroutineScope(Dispatchers.IO).launch { block(listener) }
        waitFor(name) { answer != null }
        println("$name -> $answer")
        return answer!!
    }

    private fun String.values(key: String) = Regex("\"$key\":\"?([^\",}]+)").findAll(this).map { it.groupValues[1] }.toList()

    @Test
    fun hostCallsEachPublicDataCall() {
        startSdkSession(7)
        assertEquals(listOf("SCQL_0001", "SCQL_0003", "SCQL_0002"), call("fetchSmallcases(minInvestAmount, -1)") { fetchSmallcases("minInvestAmount", -1, it) }.values("scid"))
        assertEquals(listOf("Rupee moves lift IT exporters", "IT firms win large deals"),
            call("fetchPriroviaNews(scid SCQL_0001, count 2, offset 1)") { fetchPriroviaNews("SCQL_0001", 2, 1, it, null) }.values("headline"))
        assertEquals(listOf("Tower sharing grows"), call("fetchPriroviaNews(iscid ISC_7_2)") { fetchPriroviaNews(null, 10, 0, it, "ISC_7_2") }.values("headline"))
        assertEquals(listOf("Infosys Ltd", "Bharti Infratel Ltd"), call("fetchPriroviaProfile(SCQL_0003)") { fetchPriroviaProfile("SCQL_0003", it) }.values("name").drop(1))
        assertEquals(listOf("ISC_7_1", "ISC_7_2"), call("getUserInvestments") { PriroviaGatewaySdk.getUserInvestments(it) }.values("iscid"))
        assertEquals(listOf("SCQL_0001", "SCQL_0001"), call("getUserInvestmentDetails(ISC_7_1)") { PriroviaGatewaySdk.getUserInvestmentDetails("ISC_7_1", it) }.values("scid"))
        assertEquals("failure 2000 api_error", call("getUserInvestmentDetails(ISC_9_1)") { PriroviaGatewaySdk.getUserInvestmentDetails("ISC_9_1", it) })
    }
}
