/*
 * Holds one horizon band: lower and upper score limits, its column text and a selection flag.
 */
package com.quarilia.profile.dto

data class InvestmentHorizonModel(
    var id:Int? = null,
    var horizonScoreLowerLimit:Double? = null,
    var horizonScoreUpperLimit:Double? = null,
    var investmentHorizonCol:String? = null,
    var isSelected:Boolean = false
)
