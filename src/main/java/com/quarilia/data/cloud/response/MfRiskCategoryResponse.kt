/*
 * Wraps a risk category and converts it into a SearchQueryMapper whose query holds the risk text,
 * null included.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.quarilia.data.entity.SearchQueryMapper

@Keep
data class MfRiskCategoryResponse(
    val risk: String? = null
) {
    fun toEntity(): SearchQueryMapper =
        SearchQueryMapper().apply {
            query = this@MfRiskCategoryResponse.risk
        }
}
