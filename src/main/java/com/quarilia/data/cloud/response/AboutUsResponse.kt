/*
 * Converts an AboutUsResponse into an AboutUsEntity and copies the module string across unchanged.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.AboutUsEntity

data class AboutUsResponse(
    val data: DataResponse? = null,
    val module: String? = null
) {
    fun toEntity(): AboutUsEntity {
        return AboutUsEntity().apply {
            // When data is null, the entity's data is also left null.
            this.data = this@AboutUsResponse.data?.toEntity()
            this.module = this@AboutUsResponse.module
        }
    }

}
