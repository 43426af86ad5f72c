/*
 * Builds the mutual fund sell view model from eleven scope lookups and ignores its parameters. The
 * lookups run in the order written, and all of them finish before the constructor runs. Any
 * missing binding therefore stops creation with an exception, and no view model is made. Named
 * arguments let the constructor's parameter order differ from the lookup order.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.oro.requests.CheckoutRCartUseCase
import com.quarilia.oro.requests.FolioWiseUseCase
import com.quarilia.oro.requests.InsertRCartUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.presentation.view.mutualfunds.sell.MFSellViewModel
import org.koin.core.definition.Definition

/**
 * Several types go to arguments whose names differ from them: MFUnitPassbookUseCase to mBuySellUC,
 * FolioWiseUseCase to oroGetPortfolioUC, BankAccountUseCase to clearAllCartsUC and
 * SaveOrderTransactionUseCase to saveOroWealthTransactionUC, so the constructor takes those types
 * there.
 */
val MutualFundSellFactory: Definition<MFSellViewModel> =
{ _ ->
    val getUserPortfolioUseCase = get<GetUserPortfolioUseCase>()
    val mfUnitPassbookUseCase = get<MFUnitPassbookUseCase>()
    val kycGetCodeAmcUseCase = get<KycGetCodeAmcUseCase>()
    val orderWiseUseCase = get<FolioWiseUseCase>()
    val insertRCartUseCase = get<InsertRCartUseCase>()
    val checkoutRCartUseCase = get<CheckoutRCartUseCase>()
    val bankAccountUseCase = get<BankAccountUseCase>()
    val saveUserTokenUseCase = get<SaveUserTokenUseCase>()
    val kycUserProfileUseCase = get<KycUserProfileUseCase>()
    val saveOrderTransactionUseCase = get<SaveOrderTransactionUseCase>()
    val createPortfolioUseCase = get<CreatePortfolioUseCase>()

    MFSellViewModel(
        getUserPortfolioUC = getUserPortfolioUseCase,
        mBuySellUC = mfUnitPassbookUseCase,
        getAmcCodeUC = kycGetCodeAmcUseCase,
        oroGetPortfolioUC = orderWiseUseCase,
        insertRCartUC = insertRCartUseCase,
        checkoutRCartUC = checkoutRCartUseCase,
        clearAllCartsUC = bankAccountUseCase,
        saveOroWealthTokenUC = saveUserTokenUseCase,
        kycUserProfileUC = kycUserProfileUseCase,
        saveOroWealthTransactionUC = saveOrderTransactionUseCase,
        createPortfolioUC = createPortfolioUseCase
    )
}
