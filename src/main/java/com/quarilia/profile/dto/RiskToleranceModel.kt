/*
 * Holds one risk band: lower and upper score limits, column text, investment text and a selection
 * flag.
 */
package com.quarilia.profile.dto

data class RiskToleranceModel(
    var id:Int? = null,
    var riskScoreLowerLimit:Double? = null,
    var riskScoreUpperLimit:Double? = null,
    var riskToleranceCol:String? = null,
    var investment:String? = null,
    var isSelected:Boolean = false
)
