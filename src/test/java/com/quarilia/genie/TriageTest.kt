package com.quarilia.genie

import com.quarilia.AppTest
import org.junit.Test

class TriageTest : AppTest() {
    @Test
    fun triage() {
        signIn(42)
        val names = listOf(
            "com.quarilia.presentation.view.new_onboarding.NewPortfolioRecommendationActivity",
            "com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.NewGenieRecommendLiveActivity",
            "com.quarilia.presentation.view.onboarding.genierecommend.GenieSuggestedPortfolioActivity",
            "com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieSuggestedLivePortfolioActivity",
            "com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GeniePortfolioRiskProfileActivity",
            "com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.practice.GenieEtfAllocationHomePracticeModeActivity",
            "com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.practice.HybridAllocationHomePracticeModeActivity",
            "com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice.GenieMfAllocationHomePracticeMode",
            "com.quarilia.presentation.view.geniecollections.GenieCollectionActivity",
            "com.quarilia.presentation.view.createportfolio.GeniePortfolioActivity",
            "com.quarilia.presentation.view.geniemanifesto.MyGeniePortfolioActivity",
            "com.quarilia.presentation.view.orowealth_setup.redirection.OroAuthenticationActivity",
            "com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity",
            "com.quarilia.presentation.view.orowealth_setup.kyc_user_details.GetSavedKYCActivity",
            "com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity",
            "com.quarilia.presentation.view.orowealth_mf.mandate.MandateListActivity",
            "com.quarilia.presentation.view.orowealth_mf.mandate.AutoDebitActivity",
            "com.quarilia.presentation.view.createportfolio.orowealth.GeniePortfolioOroMFListingActivity",
            "com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.EsignInWebviewActivity",
            "com.quarilia.presentation.view.orowealth_setup.kyc_user_details.PersonalDetailsActivity")
        for (n in names) {
            try {
                @Suppress("UNCHECKED_CAST")
                start(Class.forName(n) as Class<android.app.Activity>)
                Thread.sleep(300)
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
                println("TRIAGE OK $n")
            } catch (t: Throwable) {
                println("TRIAGE FAIL $n: $t | " + t.stackTrace.take(4).joinToString(" < "))
            }
        }
        println("TRIAGE CALLS " + server.calls())
    }
}
