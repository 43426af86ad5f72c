/*
 * Mutable holder for a score and an index, both starting at zero.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

class RiskProfileState {
    var score:Double = 0.0
    var index:Int = 0
}
