/*
 * Builds the stock buy and sell order view model from four scope lookups and ignores its
 * parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.BuySellUseCase
import com.quarilia.domain.usecase.UpdateTransactionUseCase
import com.quarilia.presentation.view.stocks.buysell.BuySellOrderViewModel
import org.koin.core.definition.Definition

/**
 * BrokerOrderUseCase goes to orderTransactionUC and UpdateTransactionUseCase to updateOrderVM, so
 * the constructor takes those types there. Any missing binding throws.
 */
val StockBuySellFactory: Definition<BuySellOrderViewModel> =
{ _ ->
    val buySellUseCase = get<BuySellUseCase>()
    val addCashInHandUseCase = get<AddCashInHandUseCase>()
    val brokerOrderUseCase = get<BrokerOrderUseCase>()
    val updateTransactionUseCase = get<UpdateTransactionUseCase>()
    BuySellOrderViewModel(
        mBuySellUC = buySellUseCase,
        addCashInHandUC = addCashInHandUseCase,
        orderTransactionUC = brokerOrderUseCase,
        updateOrderVM = updateTransactionUseCase
    )
}
