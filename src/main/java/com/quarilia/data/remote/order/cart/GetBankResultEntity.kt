/*
 * Holds one bank account's details and copies them field by field into the presentation-layer
 * account model; the nested verification entity is the only field converted rather than copied as
 * is.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.data.entity.remote.order.cart.VerificationEntity
import com.quarilia.presentation.view.orowealth_mf.bank.GetBankModelResult as BankAccountInfo

data class GetBankResultEntity(
    var userId: String? = null,
    var accountNumber: String? = null,
    var ifsc: String? = null,
    var accountType: String? = null,
    var pan: String? = null,
    var name: String? = null,
    var isPrimary: Boolean = false,
    var bankId: String? = null,
    var sipPaymentMode: String? = null,
    var bankName: String? = null,
    var netbankingUrl: String? = null,
    var canDoNetBanking: String? = null,
    var branchName: String? = null,
    var createdAt: String? = null,
    var verification: VerificationEntity? = null
) {
    /**
     * Creates a new model on each call and carries over all fifteen constructor properties; the
     * assignments are independent of each other, so their order has no effect on the result.
     */
    fun toPresentationModel(): BankAccountInfo {
        val presentationModel = BankAccountInfo()
        presentationModel.userId = userId
        presentationModel.accountNumber = accountNumber
        presentationModel.ifsc = ifsc
        presentationModel.accountType = accountType
        presentationModel.pan = pan
        presentationModel.name = name
        presentationModel.isPrimary = isPrimary
        presentationModel.bankId = bankId
        presentationModel.createdAt = createdAt
        presentationModel.sipPaymentMode = sipPaymentMode
        presentationModel.bankName = bankName
        presentationModel.netbankingUrl = netbankingUrl
        // canDoNetBanking is text, not a flag, and is passed on unchanged, so any reading of its
        // value is left to the model's users.
        presentationModel.canDoNetBanking = canDoNetBanking
        presentationModel.branchName = branchName
        // When verification is null the model's field stays null; otherwise the model holds
        // whatever toBankRequest returns, not this entity itself.
        presentationModel.verification = verification?.toBankRequest()
        return presentationModel
    }
}
