/*
 * Converts active, name and code into an ApiResponse, passing them positionally, so their order
 * must match ApiResponse's constructor.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.model2.ApiResponse

class OroSetupSummaryEntity {
    var active: Boolean = false
    var name: String? = null
    var code: String? = null

    fun toModel(): ApiResponse {
        val m = ApiResponse(
            active,
            name,
            code,
        )

        return m
    }
}
