/*
 * Carries a reply that has only status fields and copies them into RenderOTMEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates

import com.quarilia.data.entity2.RenderOTMEntity

data class RenderOTMResponse(
    val success: Boolean? =false,
    val msg: String? = null,
    val error:String? =null
){
    fun toEntity(): RenderOTMEntity {
        val entity = RenderOTMEntity()
        entity.success = success
        entity.error = error
        entity.msg = msg
        return entity
    }

}
