package com.quarilia.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quarilia.market.firstList
import com.quarilia.market.fragment
import com.quarilia.market.tap
import com.quarilia.market.texts
import com.quarilia.presentation.view.dashboard.drawer.FavouriteChapterActivity
import com.quarilia.presentation.view.dashboard.drawer.FavouriteModuleChapterFragment
import com.quarilia.presentation.view.dashboard.drawer.MyFavouritesActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Favourites list the followed portfolios (unfollow removes one) and the Learn tab's favourite module opens its favourite chapters. */
class FavouritesTest : AppTest() {
    @Test
    fun followedPortfolioIsUnfollowedAndFavouriteModuleOpensItsChapters() {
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

        // The Learn tab: the favourite module, whose row opens its favourite chapters.
        tap(favourites.findViewById<TabLayout>(R.id.tab_favourite).getTabAt(1)!!.view, "Learn")
        var learn: View? = null
        waitFor("the favourite modules") { learn = fragment<FavouriteModuleChapterFragment>(favourites)?.view; learn?.isShown == true && firstList(learn!!)!!.childCount == 1 }
        assertEquals("7", calls("api/lms/getFavouriteModuleList-user").last().query["userId"])
        tap(firstList(learn!!)!!.getChildAt(0), "Lesson 1")
        val chapters = start(FavouriteChapterActivity::class.java, nextScreen(favourites))
        assertEquals("Mutual funds", chapters.findViewById<TextView>(R.id.text_title_2).text.toString())
        waitFor("the favourite chapter") { texts(chapters.findViewById(R.id.vp_le)).contains("What is a fund") }
        assertEquals(1, chapters.findViewById<ViewPager>(R.id.vp_le).adapter!!.count)
        val asked = calls("api/lms/getUserFavouriteModuleChapters").last().query
        assertEquals(listOf("2", "7"), listOf(asked["moduleId"], asked["userId"]))
    }
}
