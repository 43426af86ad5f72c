/*
 * Copies success, msg and error into a RenderOTMModel; RenderOtmEntity is an alias for the same
 * class.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_mf.mandate.RenderOTMModel

data class RenderOTMEntity(
    var success: Boolean? = false,
    var msg:String? =null,
    var error:String?=null

    ) {
    // mapping for RenderOTMModel
    fun toModel(): RenderOTMModel {
        val m = RenderOTMModel()
        m.success = success
        m.error = error
        m.msg = msg

        return m
    }
}

typealias RenderOtmEntity = RenderOTMEntity
