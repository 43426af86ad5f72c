/*
 * A mutable holder for buy details, where every field starts out empty or zero.
 */
package com.quarilia.presentation.view.mutualfunds.buys

class MutualFundsBuyState {
    var fundName = ""
    var code = ""
    var folio = ""
    var rate = 0f
    var count = 0
    var amount = ""
    var date = ""
}
