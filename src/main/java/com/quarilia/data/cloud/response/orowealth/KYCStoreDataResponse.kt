/*
 * Maps a success flag and message onto a new OroSetupStatusEntity, with success as active and msg
 * as title.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupStatusEntity

data class KYCStoreDataResponse(
    val success: Boolean = false,
    val msg: String? = null
) {

    fun toEntity(): OroSetupStatusEntity {
        val kycStoreData = OroSetupStatusEntity()
        kycStoreData.active = success
        kycStoreData.title = msg

        return kycStoreData
    }
}
