/*
 * Mandate record with identifiers for the mandate, user and bank, a response code and text, an
 * integer amount, a type, a start date, and a redirection URL with a flag saying whether it was
 * sent. Every property is mutable and nullable except urlSent, which defaults to false.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

/**
 *  Result Model
 */
data class ResultModel(
        // Variable Declarations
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
        var redirectionUrl: String? = null) {

    /**
     * Lists all eleven properties in declaration order. Null values print as "null", and the
     * redirection URL appears in full.
     */
    override fun toString(): String {
        return "ResultModel(" +
                "_id=$_id, " +
                "mandateId=$mandateId, " +
                "responseCode=$responseCode, " +
                "response=$response, " +
                "userId=$userId, " +
                "bankId=$bankId, " +
                "amount=$amount, " +
                "mandateType=$mandateType, " +
                "startDate=$startDate, " +
                "urlSent=$urlSent, " +
                "redirectionUrl=$redirectionUrl" +
                ")"
    }
}
