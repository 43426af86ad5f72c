/*
 * Holds the info section of a KYC profile response and maps it to InfoEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.InfoEntity

data class Info(
    val email: String? = null
) {
    fun toEntity(): InfoEntity {
        val e = InfoEntity()
        e.email = email
        return e
    }
}
