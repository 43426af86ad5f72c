/*
 * Singleton lifecycle observer that receives stock-alert responses wrapped in ResponseWrapper and
 * hands each one to its private handler.
 */
package com.quarilia.presentation.view.dashboard.home

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage

object AlertResourceObserver : Observer<ResponseWrapper<StockAlertMessage>> {
    override fun onChanged(t: ResponseWrapper<StockAlertMessage>) =
        handleAlertResource(t)

    private fun handleAlertResource(response: ResponseWrapper<StockAlertMessage>) {
    }
}
