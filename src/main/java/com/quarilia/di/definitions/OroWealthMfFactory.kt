/*
 * Builds PaymentsVM from two scope lookups and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.PaymentStatusUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.presentation.view.orowealth_mf.k.PaymentsVM
import org.koin.core.definition.Definition

/**
 * SaveOrderTransactionUseCase goes to saveOroWealthTransactionUC, and a missing binding for either
 * type makes creation throw.
 */
val OroWealthMfFactory: Definition<PaymentsVM> =
{ _ ->
    val paymentStatusUseCase = get<PaymentStatusUseCase>()
    val saveOrderTransactionUseCase = get<SaveOrderTransactionUseCase>()
    PaymentsVM(
        paymentStatusUC = paymentStatusUseCase,
        saveOroWealthTransactionUC = saveOrderTransactionUseCase

    )
}
