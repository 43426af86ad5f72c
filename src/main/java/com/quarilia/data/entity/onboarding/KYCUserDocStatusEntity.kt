/*
 * Converts document-status fields into the presentation-layer KycUserDocStatus, turning each
 * DocTypesListsEntity into a view model through toViewModel.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus

data class KYCUserDocStatusEntity(
    var success: Boolean = false,
    var verified: Boolean = false,
    var data: List<DocTypesListsEntity>? = null,
    var uboPans: List<Any>? = null
) {
    fun toEntity(): KycUserDocStatus {
        val kycUserDocStatus = KycUserDocStatus()
        kycUserDocStatus.success = success
        kycUserDocStatus.verified = verified
        // A null data list stays null rather than becoming an empty list, and a non-null list is
        // copied into a new mutable list.
        kycUserDocStatus.data = data?.map { it.toViewModel() }?.toMutableList()
        return kycUserDocStatus
    }
}

typealias KycUserDocStatusEntity = KYCUserDocStatusEntity
