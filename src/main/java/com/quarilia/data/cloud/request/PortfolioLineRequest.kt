/*
 * Read-only request values; portfolioType falls back to an empty string when a caller omits it.
 */
package com.quarilia.data.cloud.request

data class PortfolioLineRequest (val tickerId : String, val comparisonPortfolioId : Int,
                                 val filter: String,  val portfolioId : Int ,
                                 val portfolioType: String = ""
)
