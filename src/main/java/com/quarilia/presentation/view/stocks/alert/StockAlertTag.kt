/*
 * Wraps a single tag string as its own typed value.
 */
package com.quarilia.presentation.view.stocks.alert

class StockAlertTag(val tag:String)
