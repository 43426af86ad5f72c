/*
 * Nested result of a mandate status response, with a nullable status and registration date.
 * toString prints both, showing null values as "null".
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

/**
 *  Mandate Status Result Model
 */
data class MandateStatusResultModel(
        // Variable Declarations
        var status: String? = null,
        var regnDate: String? = null) {

    override fun toString(): String {
        return "MandateStatusResultModel(" +
                "status=$status, " +
                "regnDate=$regnDate" +
                ")"
    }
}
