package com.quarilia.presentation.view.base

/**
 * Class to notify a stock exchange event
 */
data class NotifyStockExchangeEvent(val data: String = "")
