/*
 * Wraps the message text of an alert result that StockAlertViewModel publishes.
 */
package com.quarilia.presentation.view.stocks.alert

class StockAlertMessage(val message:String)
