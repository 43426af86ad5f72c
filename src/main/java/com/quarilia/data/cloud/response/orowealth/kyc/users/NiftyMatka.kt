/*
 * Maps a response holding one nullable field onto a new NiftyMatkaEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.NiftyMatkaEntity

data class NiftyMatka(
    val uiRequestFrom: Int? = null
) {
    fun toEntity() : NiftyMatkaEntity {
        val niftyMatkaEntity = NiftyMatkaEntity()
        // Null is copied through unchanged.
        niftyMatkaEntity.uiRequestFrom = uiRequestFrom
        return niftyMatkaEntity
    }
}
