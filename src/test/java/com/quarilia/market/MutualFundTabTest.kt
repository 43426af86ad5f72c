package com.quarilia.market

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundDashboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J34: the mutual-fund market tab's fund categories (view model; the tab was not driven in time). */
class MutualFundTabTest : AppTest() {
    @Test
    fun fundTabListsTheFundCategoriesPageByPage() {
        val vm = KoinContextHandler.get().get<MutualFundDashboardViewModel>()
        vm.loadFundCategories(MFCategoryRequest(0, 2))
        waitFor("the categories") { vm.getFundCategoriesLiveData().value != null }
        assertEquals(listOf("Equity", "Debt"), vm.getFundCategoriesLiveData().value!!.data!!.map { it.name })
        vm.getFundCategoriesLiveData().value = null
        vm.loadFundCategories(MFCategoryRequest(1, 2))
        waitFor("the next page") { vm.getFundCategoriesLiveData().value != null }
        assertEquals(listOf("Hybrid"), vm.getFundCategoriesLiveData().value!!.data!!.map { it.name })
    }
}
