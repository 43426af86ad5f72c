/*
 * Holds an AMC code lookup reply whose absent fields keep their defaults (success false, all
 * others null) and copies it field by field into a new KycAmcCodeEntity via toEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.KycAmcCodeEntity

data class KYCGetAMCCodeResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val codeAMFI: String? = null,
    val codeAMC: String? = null,
    val codeFUND: String? = null,
    val nameAMC: String? = null,
    val nameFUND: String? = null,
    val div_Opt: String? = null,
    val sipAllowed: Boolean? = null,
    val userMsg: Boolean? = null
) {
    fun toEntity(): KycAmcCodeEntity {
        return KycAmcCodeEntity().also {
            it.success = success
            it.msg = msg
            it.codeAMFI = codeAMFI
            it.codeAMC = codeAMC
            it.codeFUND = codeFUND
            it.nameAMC = nameAMC
            it.nameFUND = nameFUND
            // The response field div_Opt is copied into the entity's differently spelled divOpt.
            it.divOpt = div_Opt
            it.sipAllowed = sipAllowed
            it.userMsg = userMsg
        }
    }
}
