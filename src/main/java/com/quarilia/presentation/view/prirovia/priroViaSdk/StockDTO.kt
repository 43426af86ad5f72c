/*
 * Gson-mapped wrapper linking a ResultsDTO to its SearchInfoDTO data.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class StockDTO(
    @SerializedName("info")
    val info: SearchInfoDTO? = null
)
