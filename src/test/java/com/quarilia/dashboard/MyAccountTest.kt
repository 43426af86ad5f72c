package com.quarilia.dashboard

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.GetUserRequest
import com.quarilia.presentation.view.dashboard.MediaPost
import com.quarilia.presentation.view.dashboard.portfolio.DashboardPfolioViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/**
 * J21 one level down: MyAccountActivity cannot open here (its OroWealth AuthorizationRequest is built
 * with an empty client id, which AppAuth refuses in initView), so the account's user load is driven
 * through its view model.
 */
class MyAccountTest : AppTest() {
    @Test
    fun myAccountLoadsThePersonalDetailsOfTheUser() {
        signIn(7)
        val viewModel = KoinContextHandler.get().get<DashboardPfolioViewModel>()
        var user: MediaPost? = null
        viewModel.userLiveDataSource.observeForever { user = it.data }
        viewModel.fetchUser(GetUserRequest(7))
        waitFor("the user's details") { user != null }
        assertEquals(1, calls("api/v1/user/secured/7").size)
        assertEquals("9800000007", user!!.url)            // the mobile number field
        assertEquals("asha.rao@example.com", user!!.description)
        assertEquals("1990-04-15", user!!.caption)       // birth date, split into day/month/year on screen
    }
}
