/*
 * Maps a KYC document-status response onto a KycUserDocStatusEntity by copying the success and
 * verified flags and converting each document-type item.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.DocTypesListsEntity as KycDocTypesListsR
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity

data class KYCUserDocStatusResponse(
    val success: Boolean = false,
    val verified: Boolean = false,
    val data: List<DocTypesListsResponse>? = null,
    val uboPans: List<UboPanListsResponse>? = null,
) {
    fun toEntity(): KycUserDocStatusEntity {
        return KycUserDocStatusEntity().apply {
            success = this@KYCUserDocStatusResponse.success
            verified = this@KYCUserDocStatusResponse.verified
            // A null data list leaves the entity's list null; otherwise each item is converted in
            // order and the mapped list is cast to ArrayList.
            data = this@KYCUserDocStatusResponse.data?.map { it.toEntity() } as ArrayList<KycDocTypesListsR>?
        }
    }
}
