/*
 * Holds one CAN record from a KYC profile response and turns it into a CanEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.CanEntity

data class Can(
    val _id: String? = null,
    val email: String? = null,
    val source: String? = null,
    val pan: String? = null,
    val dob: String? = null,
    val timestamp: Any? = null,
    val oROmobileNumber: String? = null
) {
    /**
     * Copies every field except source; timestamp is typed Any? and is passed through unchanged.
     */
    fun toEntity(): CanEntity {
        val e = CanEntity()
        e._id = _id
        e.email = email
        e.pan = pan
        e.dob = dob
        e.timestamp = timestamp
        e.oROmobileNumber = oROmobileNumber
        return e
    }
}
