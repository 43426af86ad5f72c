package com.quarilia.entity.mandate

import com.quarilia.presentation.view.orowealth_mf.mandate.ResultModel

/**
 * The mandate a bank-mandate call returns. Every field is copied to the model as it is, nulls
 * included.
 */
data class BankMandatesResultEntity(
    var _id: String? = null,
    var mandateId: String? = null,
    var responseCode: String? = null,
    var response: String? = null,
    var userId: String? = null,
    var bankId: String? = null,
    var amount: Int? = null,
    var mandateType: String? = null,
    var startDate: String? = null,
    var urlSent: Boolean = false,
    var redirectionUrl: String? = null
) {
    fun toBankMandatesResult(): ResultModel {
        return ResultModel().apply {
            this._id = this@BankMandatesResultEntity._id
            this.mandateId = this@BankMandatesResultEntity.mandateId
            this.responseCode = this@BankMandatesResultEntity.responseCode
            this.response = this@BankMandatesResultEntity.response
            this.userId = this@BankMandatesResultEntity.userId
            this.bankId = this@BankMandatesResultEntity.bankId
            this.amount = this@BankMandatesResultEntity.amount
            this.mandateType = this@BankMandatesResultEntity.mandateType
            this.startDate = this@BankMandatesResultEntity.startDate
            this.urlSent = this@BankMandatesResultEntity.urlSent
            this.redirectionUrl = this@BankMandatesResultEntity.redirectionUrl
        }
    }
}
