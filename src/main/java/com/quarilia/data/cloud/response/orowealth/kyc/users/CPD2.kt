/*
 * Holds one CPD item from a KYC profile response, with defaults on every field so that payloads
 * with missing keys still build.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.Cpd2Entity

data class CPD2(
    val email: String? = null,
    val pan: String? = null,
    val dob: String? = null,
    val isBse: Boolean = false,
    val partnerId: String? = null,
    val timestamp: String? = null,
    val kycStatus: Int = 0,
    val nickName: String? = null
) {
    /**
     * Copies all eight fields one-to-one into a new Cpd2Entity, keeping nulls as nulls.
     */
    fun toEntity(): Cpd2Entity {
        val e = Cpd2Entity()
        e.email = email
        e.pan = pan
        e.dob = dob
        e.isBse = isBse
        e.partnerId = partnerId
        e.timestamp = timestamp
        e.kycStatus = kycStatus
        e.nickName = nickName
        return e
    }
}
