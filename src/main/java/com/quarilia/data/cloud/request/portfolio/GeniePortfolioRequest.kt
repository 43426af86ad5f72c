/*
 * Gson-mapped request body for a portfolio, carrying cash in hand, a list of buy items,
 * gaming-mode and public flags, name, owner, horizon, type and category.
 */
package com.quarilia.data.cloud.request.portfolio

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers fill in only what they need; a default
 * Gson instance leaves null fields out of the JSON.
 */
data class GeniePortfolioRequest(

    @SerializedName("cashInHand") var cashInHand: Int? = null,
    @SerializedName("geniePortfolioBuyDtos") var geniePortfolioBuyDtos: List<GeniePortfolioBuyDtosItem>? = null,
    @SerializedName("currentGamingMode") var currentGamingMode: Boolean? = null,
    @SerializedName("portfolioTypeId") var portfolioTypeId: Int? = null,
    @SerializedName("portfolioPublic") var portfolioPublic: Boolean? = null,
    @SerializedName("portfolioName") var portfolioName: String? = null,
    @SerializedName("userId") var userId: Int? = null,
    @SerializedName("horizon") var horizon: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("category") var category: String? = null

)
