/*
 * Holds a created client's fName, name and pan, all mutable and empty by default, and copies them
 * into a CreateClientResultEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.CreateClientResultEntity

class CreateClientResultResponse(
    var fName: String = "",
    var name: String = "",
    var pan: String = ""
) {

    fun toEntity(): CreateClientResultEntity{
        return CreateClientResultEntity().also {
            it.fName = fName
            it.name = name
            it.pan = pan
        }
    }
}
