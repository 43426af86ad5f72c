/*
 * Mandate status response holding a success flag, an optional message and error, and an optional
 * nested result. toString prints all four fields, showing the result through its own toString.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

/**
 *  Mandate Status Model
 */
data class MandateStatusModel(
        // Variable Declarations
        var success: Boolean = false,
        var msg: String? = null,
        var error: String? = null,
        var result: MandateStatusResultModel? = null) {

    override fun toString(): String {
        return "MandateStatusModel(" +
                "success=$success, " +
                "msg=$msg, " +
                "error=$error, " +
                "result=$result" +
                ")"
    }
}
