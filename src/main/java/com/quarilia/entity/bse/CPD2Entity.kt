/*
 * Holds a short user record with a BSE flag, a partner id and a KYC status, and copies every field
 * unchanged into Cpd2Model.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.CPD2Model as Cpd2Model

/**
 * isBse and kycStatus are non-null, so missing values read as false and 0.
 */
data class CPD2Entity(
    var email: String? = null,
    var pan: String? = null,
    var dob: String? = null,
    var isBse: Boolean = false,
    var partnerId: String? = null,
    var timestamp: String? = null,
    var kycStatus: Int = 0,
    var nickName: Any? = null
) {
    fun toViewModel(): Cpd2Model = Cpd2Model().apply {
        email = this@CPD2Entity.email
        pan = this@CPD2Entity.pan
        dob = this@CPD2Entity.dob
        isBse = this@CPD2Entity.isBse
        partnerId = this@CPD2Entity.partnerId
        timestamp = this@CPD2Entity.timestamp
        kycStatus = this@CPD2Entity.kycStatus
        nickName = this@CPD2Entity.nickName
    }
}

typealias Cpd2Entity = CPD2Entity
