/*
 * Gson-mapped descriptive fields of a stock, nested under StockDTO.info; each field stays null
 * when its JSON key is missing or null.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class SearchInfoDTO(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("ticker")
    val ticker: String? = null,
    @SerializedName("exchange")
    val exchange: String? = null,
    @SerializedName("sector")
    val sector: String? = null,
    @SerializedName("description")
    val description: String? = null
)
