/*
 * Builds the mutual fund units view model from three scope lookups, which run in the order
 * written, and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.mutualfunds.bottomsheets.MfUnitsViewModel
import com.quarilia.oro.requests.FolioWiseUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import org.koin.core.definition.Definition

/**
 * MFUnitPassbookUseCase goes to mBuySellUC and FolioWiseUseCase to oroGetPortfolioUC, so the
 * constructor takes those types there.
 */
val MfUnitsFactory: Definition<MfUnitsViewModel> =
{ _ ->
    val mfUnitPassbookUseCase = get<MFUnitPassbookUseCase>()
    val folioWiseUseCase = get<FolioWiseUseCase>()
    val saveUserTokenUseCase = get<SaveUserTokenUseCase>()
    MfUnitsViewModel(
        mBuySellUC = mfUnitPassbookUseCase,
        oroGetPortfolioUC = folioWiseUseCase,
        saveOroWealthTokenUC = saveUserTokenUseCase
    )
}
