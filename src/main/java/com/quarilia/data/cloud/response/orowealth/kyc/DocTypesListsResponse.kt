/*
 * Describes one document type with its status, both empty strings by default, and converts it into
 * a DocTypesListsEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.DocTypesListsEntity

data class DocTypesListsResponse(
    val type: String = "",
    val status: String = ""
) {

    fun toEntity(): DocTypesListsEntity{
        return DocTypesListsEntity().also {
            it.type = type
            it.status = status
        }
    }
}
