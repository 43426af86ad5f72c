/*
 * Copies the user-lookup reply, whether the user exists, the email and the PAN, field by field
 * into a GetOroUserDetailsEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.GetOroUserDetailsEntity

data class GetOroUserDetailsResponse(
    var isUserExisting: Boolean? = null,
    var email: String? = null,
    var panNo: String? = null
) {
    fun toEntity(): GetOroUserDetailsEntity {
        val orderConfirmSetupEntity = GetOroUserDetailsEntity()
        orderConfirmSetupEntity.isUserExisting = isUserExisting
        orderConfirmSetupEntity.email = email
        orderConfirmSetupEntity.panNo = panNo
        return orderConfirmSetupEntity
    }
}
