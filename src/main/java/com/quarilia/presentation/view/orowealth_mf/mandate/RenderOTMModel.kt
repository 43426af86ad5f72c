/*
 * Render OTM response with a nullable success flag that defaults to false, plus an optional
 * message and error. toString lists all three.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

/**
 *  Render OTM Model
 */
data class RenderOTMModel(
        // Variable Declarations
        var success: Boolean? = false,
        var msg: String? = null,
        var error: String? = null) {

    override fun toString(): String {
        return "RenderOTMModel(" +
                "success=$success, " +
                "msg=$msg, " +
                "error=$error" +
                ")"
    }
}
