package com.quarilia.market

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.GlobalRequest
import com.quarilia.data.cloud.request.IndicesRequest
import com.quarilia.presentation.view.dashboard.market.indices.IndicesViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** A08 indices (J29, J30). */
class IndicesTest : AppTest() {
    /**
     * IndicesFragment's host (MarketFragment in DashBoardActivity) is missing, so its view model
     * is driven with the requests the fragment's exchange buttons send.
     */
    @Test
    fun browseIndicesListsPopularSectoralAndGlobalIndicesByExchange() {
        val vm = KoinContextHandler.get().get<IndicesViewModel>()
        vm.loadIndices(IndicesRequest(0, 150, "NSI", "popular"))
        vm.loadIndicesReturns(IndicesRequest(0, 150, "BSE", "sector"))
        vm.loadGlobalIndices(GlobalRequest(0, 150))
        waitFor("the three lists") {
            vm.indicesLiveData.value != null && vm.indicesReturnsLiveData.value != null && vm.globalIndicesLiveData.value != null
        }
        assertEquals(listOf("NIFTY 50", "NIFTY BANK"), vm.indicesLiveData.value!!.data!!.map { it.name })
        assertEquals(listOf("S&P BSE BANKEX"), vm.indicesReturnsLiveData.value!!.data!!.map { it.name })
        assertEquals(listOf("DOW JONES"), vm.globalIndicesLiveData.value!!.data!!.map { it.name })
        // NIFTY 50: 22147.9 against a previous close of 22040.7.
        val nifty = vm.indicesLiveData.value!!.data!![0]
        assertEquals("NSEI", nifty.tickerId)
        assertEquals(listOf("22147.9", "107.20", "0.49"), listOf(nifty.price, nifty.netChange, nifty.percentChange))
        assertEquals(1, calls("api/v2/indices/NSI/popular/0/150").size)
    }
}
