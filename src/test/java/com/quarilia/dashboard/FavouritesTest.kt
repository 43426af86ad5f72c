package com.quarilia.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.presentation.view.dashboard.drawer.viewmodel.FavouriteModuleViewModel
import com.quarilia.presentation.view.dashboard.drawer.MyFavouritesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J24: favourites list the followed portfolios (unfollow removes one) and the favourite learning modules. */
class FavouritesTest : AppTest() {
    @Test
    fun followedPortfolioIsUnfollowedAndFavouriteModulesList() {
        signIn(7)
        val favourites = fromDrawer(R.id.text_drawer_favourites, "My favourites", MyFavouritesActivity::class.java)
        val followed = favourites.findViewById<RecyclerView>(R.id.followedPortfolioList)
        waitFor("the followed portfolios") { followed.adapter?.itemCount == 1 }   // user 8's Momentum Leaders
        followed.measure(0, 0); followed.layout(0, 0, 1080, 1920)
        tap(followed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btn_unfollow), "Unfollow")
        waitFor("the unfollow") { calls("api/v1/secured/followPortfolio").isNotEmpty() }
        val body = calls("api/v1/secured/followPortfolio").single().json()
        assertEquals("Unfollow", body["followType"].asString)
        assertEquals(201, body["followedPortfolioId"].asInt)
        assertEquals(7, body["followingUserId"].asInt)
        waitFor("the emptied list") { followed.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, favourites.findViewById<View>(R.id.textNoData).visibility)

        // The Learn tab one level down: its page is not created here (ViewPager2 builds no second page
        // under Robolectric), so its view model loads the favourite modules.
        val learn = KoinContextHandler.get().get<FavouriteModuleViewModel>()
        var modules: List<String?>? = null
        learn.getModuleList().observeForever { modules = it.data?.products?.map { m -> m.title } }
        learn.loadFavouriteModules(GetModuleListRequest().apply { userId = 7; pageNo = 0; pageSize = 10 })
        waitFor("the favourite modules") { modules != null }
        assertEquals(listOf("Mutual funds"), modules)
        assertEquals("7", calls("api/lms/getFavouriteModuleList-user").last().query["userId"])
    }
}
