/*
 * Gson-mapped single search result pairing an identifier with nested stock data.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class ResultsDTO(
    @SerializedName("sid")
    val sid: String? = null,
    @SerializedName("stock")
    val stock: StockDTO? = null
)
