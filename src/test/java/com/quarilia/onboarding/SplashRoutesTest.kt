package com.quarilia.onboarding

import android.content.Intent
import android.net.Uri
import com.quarilia.AppTest
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** SplashActivity routes a shared link or a push notification's extras to its screen. */
class SplashRoutesTest : AppTest() {
    private fun open(intent: Intent): Intent {
        val splash = start(SplashActivity::class.java, intent)
        val next = nextScreen(splash)
        assertTrue(splash.isFinishing)
        return next
    }

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://quarilia.example$path"))

    @Test
    fun sharedLinksOpenTheStockFundOrNewsTheyName() {
        val stock = open(link("/stocks/tata-motors-TATAMOTORS"))
        assertEquals("StockDetailActivity", stock.component!!.shortClassName.substringAfterLast('.'))
        val asset = stock.getSerializableExtra("StockDetails") as AssetListResponse.AssetItem
        assertEquals("TATAMOTORS", asset.title)
        assertEquals("BSE", asset.subtitle)
        assertEquals("Share", stock.getStringExtra("From"))

        val fund = open(link("/mutual_funds/axis-bluechip-fund-120465"))
        assertEquals("MutualFundsDetailActivity", fund.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("120465", (fund.getSerializableExtra("MutualFundDetail") as MutualFundSearchModel).fundId)

        val news = open(link("/news/markets-rally-on-budget-8841"))
        assertEquals("NewsDetailActivity", news.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("8841", news.getStringExtra("article_id"))
        assertEquals("deepLink", news.getStringExtra("from"))

        val author = open(link("/author/jane-doe"))
        assertEquals("jane-doe", author.getStringExtra("author_name"))
        assertEquals("author", author.getStringExtra("from"))
        // Splash saves LightTheme on every start, so news screens get the light theme.
        assertEquals("light", author.getStringExtra("theme"))

        // Any other path takes the login-state routing: signed out goes to Welcome.
        assertEquals("WelcomeActivity", open(link("/unknown")).component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun pushNotificationsOpenTheStockOrFundTheyCarry() {
        val stock = open(Intent().putExtra("From", "Notification").putExtra("StockDetails", "INFY").putExtra("exchange_code", "NSE"))
        assertEquals("StockDetailActivity", stock.component!!.shortClassName.substringAfterLast('.'))
        val asset = stock.getSerializableExtra("StockDetails") as AssetListResponse.AssetItem
        assertEquals("INFY", asset.title)
        assertEquals("NSE", asset.subtitle)
        assertEquals("Notification", stock.getStringExtra("From"))

        val fund = open(Intent().putExtra("From", "MF Notification").putExtra("fromFirebase", "118834"))
        assertEquals("MutualFundsDetailActivity", fund.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("118834", fund.getStringExtra("fromFirebase"))

        // An unknown From value routes by login state.
        assertEquals("WelcomeActivity", open(Intent().putExtra("From", "Other")).component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun portfolioLinksAndNotificationsOpenAShareablePortfolio() {
        fun portfolio(intent: Intent): Intent {
            val next = nextScreen(start(SplashActivity::class.java, intent))
            assertEquals("PortfolioActivity", next.component!!.shortClassName.substringAfterLast('.'))
            assertEquals("ShowPortfolio", next.getStringExtra("From"))
            return next
        }
        // A shared portfolio link names the portfolio by id; another user's shareable portfolio opens.
        val shared = portfolio(link("/portfolio/501/"))
        assertEquals(501, (shared.getSerializableExtra("PortfolioDetails") as PortfolioListResponse.Portfolio).tradeCount)
        // A portfolio notification carries the id in PffromFirebase.
        val pf = portfolio(Intent().putExtra("From", "PF Notification").putExtra("PffromFirebase", 501))
        assertEquals(501, (pf.getSerializableExtra("PortfolioDetails") as PortfolioListResponse.Portfolio).tradeCount)
        assertTrue(calls("api/v1/portfolios/501").size == 2)

        // A private portfolio isn't shown: after the message, a signed-out user goes to Welcome.
        assertEquals("WelcomeActivity", open(link("/portfolio/502/")).component!!.shortClassName.substringAfterLast('.'))
        // A game portfolio link needs a signed-in user: signed out, Welcome opens to log in.
        val game = open(link("/portfolio?game=7"))
        assertEquals("WelcomeActivity", game.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("Login", game.getStringExtra("From"))
    }

    @Test
    fun anOwnersPortfolioLinkAndASharedGameLinkOpenTheirOwnItem() {
        // The owner opens the own private portfolio.
        signIn(4200)
        val own = open(link("/portfolio/502/"))
        assertEquals("PortfolioActivity", own.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("MyPortfolio", own.getStringExtra("From"))

        // A signed-in user opens a shared game not yet joined: its join screen, for that game.
        val game = open(link("/portfolio?game=101"))
        assertEquals("JoinArenaGameActivity", game.component!!.shortClassName.substringAfterLast('.'))
        assertEquals(101, (game.getSerializableExtra("ArenaGameModel") as StockDetailsModel).tradeCount)
    }

    /** A learning-module link without its module and chapter ids takes the login-state routing. */
    @Test
    fun aLearningModuleLinkWithoutIdsOpensWelcome() {
        assertEquals("WelcomeActivity", open(link("/learning-module/basics")).component!!.shortClassName.substringAfterLast('.'))
    }
}
