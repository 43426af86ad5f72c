/*
 * Wraps one text value and turns it into a StockAlertMessage built from that text.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.alert.StockAlertMessage

class AlertEntity {
    var value: String = ""
    
    fun toAlertModel(): StockAlertMessage {
        return StockAlertMessage(value)
    }
}
