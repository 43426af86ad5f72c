/*
 * Carries one EMI calculation's inputs and results as strings between the two sheets.
 */
package com.quarilia.presentation.view.more.category

class EmiModel {
    var loanAmount: String = ""
    var interestRate: String = ""
    var tenure: String = ""
    var monthlyEmi: String = ""
    var totalPayable: String = ""
    var totalInterest: String = ""
}
