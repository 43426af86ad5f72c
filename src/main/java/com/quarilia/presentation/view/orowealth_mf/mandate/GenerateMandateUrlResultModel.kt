/*
 * Holds the details of one generated mandate, including its id, bank, amount, type, start date and
 * the sent and redirection URLs; every field is nullable and defaults to null.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

data class GenerateMandateUrlResultModel(
        var mandateId: String? = null,
        var response: String? = null,
        var bankId: String? = null,
        var amount: Int? = null,
        var mandateType: String? = null,
        var startDate: String? = null,
        var urlSent: String? = null,
        var redirectionUrl: String? = null
)
