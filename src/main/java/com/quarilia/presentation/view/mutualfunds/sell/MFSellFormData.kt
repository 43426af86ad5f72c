package com.quarilia.presentation.view.mutualfunds.sell

/**
 * Mutable holder whose fields stay empty or zero until the form assigns them.
 */
class MFSellFormData {
    var sellMode: String = ""
    var folioNumber: String = ""
    var amount: Float = 0f
    var units: Int = 0
    var schemeName: String = ""
    var schemeCode: String = ""
    var transactionType: String = ""
    var amcCode: String = ""
    var orderCount: Int = 0
}
