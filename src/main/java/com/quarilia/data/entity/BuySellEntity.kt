/*
 * Holds two optional texts and passes them, in the same order, as the two arguments of a new
 * ActionResult.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.buysell.ActionResult

class BuySellEntity {
    var firstText: String? = null
    var secondText: String? = null
    
    fun toBuySellModel(): ActionResult {
        return  ActionResult (firstText, secondText)
    }
}
