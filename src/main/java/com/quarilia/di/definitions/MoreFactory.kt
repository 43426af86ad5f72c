/*
 * Builds the calculator view model from two scope lookups and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SipCalcUseCase
import com.quarilia.domain.usecase.SipCalcUseCase2
import com.quarilia.presentation.view.more.category.CalculatorViewModel
import org.koin.core.definition.Definition

/**
 * SipCalcUseCase2 goes to sipCalcUC and SipCalcUseCase to mfCalcUC, so the constructor takes those
 * types there.
 */
val MoreFactory: Definition<CalculatorViewModel> =
{ _ ->
    val sipCalcUseCase2 = get<SipCalcUseCase2>()
    val sipCalcUseCase = get<SipCalcUseCase>()
    CalculatorViewModel(
        sipCalcUC = sipCalcUseCase2,
        mfCalcUC = sipCalcUseCase
    )
}
