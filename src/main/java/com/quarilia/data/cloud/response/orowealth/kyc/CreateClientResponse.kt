/*
 * Wraps a client-creation result as a success flag, optional data and an error string, and maps
 * them into a CreateClientEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.CreateClientEntity

data class CreateClientResponse(
    val success: Boolean? = null,
    val data: CreateClientResultResponse? = null,
    val error: String? = null
) {

    fun toEntity(): CreateClientEntity {
        return CreateClientEntity().also {
            it.success = success
            it.data = data?.toEntity()
            it.error = error
        }
    }
}
