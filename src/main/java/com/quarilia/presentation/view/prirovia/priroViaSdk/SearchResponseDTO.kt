/*
 * Gson-mapped top-level search reply whose results list is null when absent.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.google.gson.annotations.SerializedName

data class SearchResponseDTO(
    @SerializedName("results")
    val results: List<ResultsDTO>? = null
)
