/*
 * Describes one bank account from a bank lookup, with its identifiers, payment options and a
 * nested verification status.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

/**
 * Every property has a default, so an instance can be built with no arguments and filled in later.
 */
data class GetBankModelResult(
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
    var verification: VerificationModel? = null
) {
    /**
     * Prints every property in declaration order, in the same form the data class would generate;
     * a property added to the constructor is left out of the string unless it is also added here.
     */
    override fun toString(): String {
        return "GetBankModelResult(userId=$userId, accountNumber=$accountNumber, ifsc=$ifsc, accountType=$accountType" +
                ", pan=$pan, name=$name, isPrimary=$isPrimary, bankId=$bankId, sipPaymentMode=$sipPaymentMode" +
                ", bankName=$bankName, netbankingUrl=$netbankingUrl, canDoNetBanking=$canDoNetBanking, branchName=$branchName" +
                ", createdAt=$createdAt, verification=$verification)"
    }
}
