/*
 * Builds the mutual fund buy view model from four scope lookups and ignores its parameters. The
 * lookups run in the order written, and any missing binding makes creation throw.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.mf.MfBuySellUseCase
import com.quarilia.domain.usecase.mf.MutualFundBuySipUseCase
import com.quarilia.domain.usecase.mf.UpdateMfUseCase
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import org.koin.core.definition.Definition

/**
 * MfBuySellUseCase goes to mBuySellUC and UpdateMfUseCase to updateMFTransactionUC, so the
 * constructor takes those types there.
 */
val PortfolioSummaryFactory: Definition<BuyMutualFundViewModel> =
{ _ ->
    val mfBuySellUseCase = get<MfBuySellUseCase>()
    val mutualFundBuySipUseCase = get<MutualFundBuySipUseCase>()
    val addCashInHandUseCase = get<AddCashInHandUseCase>()
    val updateMfUseCase = get<UpdateMfUseCase>()
    BuyMutualFundViewModel(
        mBuySellUC = mfBuySellUseCase,
        mBuyMutualFundSIPUC = mutualFundBuySipUseCase,
        addCashInHandUC = addCashInHandUseCase,
        updateMFTransactionUC = updateMfUseCase
    )
}
