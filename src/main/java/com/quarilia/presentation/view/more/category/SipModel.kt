/*
 * Carries SIP inputs and computed results as text from the calculator to the result sheet.
 */
package com.quarilia.presentation.view.more.category

class SipModel {
    var monthlyInvestment:String = ""
    var interestRate:String = ""
    var duration:String = ""
    var targetAmount:String = ""
    var totalEarning:String = ""
    var totalInvested:String = ""
}
