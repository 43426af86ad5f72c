/*
 * Holds one CPD entry; every field has a default, so it can be built with no arguments.
 */
package com.quarilia.presentation.view.orowealth_mf.l

data class CPD2Model(
    var email: String?=null,
    var pan: String?=null,
    var dob: String?=null,
    var isBse: Boolean=false,
    var partnerId: String?=null,
    var timestamp : String?=null,
    var kycStatus : Int=0,
    var nickName : Any?=null,
)
