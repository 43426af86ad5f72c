/*
 * Holds AMC and fund codes and names with the success, msg, divOpt, sipAllowed and userMsg values,
 * and copies them into KycGetAmcCodeModel, the local alias for KYCGetAMCCodeModel.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel

data class KycAmcCodeEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var codeAMFI: String? = null,
    var codeAMC: String? = null,
    var codeFUND: String? = null,
    var nameAMC: String? = null,
    var nameFUND: String? = null,
    var divOpt: String? = null,
    var sipAllowed: Boolean? = null,
    var userMsg: Boolean? = null
) {
    fun toKycEntity(): KycGetAmcCodeModel {
        val kycModel = KycGetAmcCodeModel()
        kycModel.nameAMC = this.nameAMC
        kycModel.nameFUND = this.nameFUND
        kycModel.sipAllowed = this.sipAllowed
        // The model names this field div_Opt, and this line is the only place the two names are
        // linked.
        kycModel.div_Opt = this.divOpt
        kycModel.success = this.success
        kycModel.msg = this.msg
        kycModel.codeAMC = this.codeAMC
        kycModel.codeFUND = this.codeFUND
        kycModel.codeAMFI = this.codeAMFI
        kycModel.userMsg = this.userMsg

        return kycModel
    }

    /**
     * Labels the output KYCGetAMCCodeEntity and div_Opt instead of the class and property names,
     * so logs show those strings.
     */
    override fun toString(): String {
        return "KYCGetAMCCodeEntity(success=$success, msg=$msg, codeAMFI=$codeAMFI, codeAMC=$codeAMC, codeFUND=$codeFUND, nameAMC=$nameAMC, nameFUND=$nameFUND, div_Opt=$divOpt, sipAllowed=$sipAllowed, userMsg=$userMsg)"
    }


}
