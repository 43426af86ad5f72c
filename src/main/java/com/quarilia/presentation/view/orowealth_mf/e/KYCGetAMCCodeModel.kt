/*
 * Plain mutable holder for a success flag, a message and a set of nullable code, name, amount and
 * flag fields; every parameter has a default, so the no-argument constructor gives success false
 * and everything else null.
 */
package com.quarilia.presentation.view.orowealth_mf.e

data class KYCGetAMCCodeModel(
    var success: Boolean = false,
    var msg: String? = null,
    var codeAMFI: String? = null,
    var codeAMC: String? = null,
    var codeFUND: String? = null,
    var dname: String? = null,
    var nameAMC: String? = null,
    var nameFUND: String? = null,
    var div_Opt: String? = null,
    var totalAmount: String? = null,
    var sipAllowed: Boolean? = null,
    var userMsg: Boolean? = null
) {
    /**
     * Lists every property in declaration order, and prints null fields as the text null.
     */
    override fun toString(): String {
        return "KYCGetAMCCodeModel(success=$success, msg=$msg, codeAMFI=$codeAMFI, codeAMC=$codeAMC, " +
                "codeFUND=$codeFUND, dname=$dname, nameAMC=$nameAMC, nameFUND=$nameFUND, div_Opt=$div_Opt, " +
                "totalAmount=$totalAmount, sipAllowed=$sipAllowed, userMsg=$userMsg)"
    }
}
