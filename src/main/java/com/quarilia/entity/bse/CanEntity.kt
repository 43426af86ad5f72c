/*
 * Holds a user record keyed by _id with contact and identity fields, and copies most of them
 * unchanged into CanModel.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.CanModel

data class CanEntity(
    var _id: String? = null,

    var email: String? = null,

    var source: String? = null,

    var pan: String? = null,

    var dob: String? = null,

    var timestamp: Any? = null,

    var oROmobileNumber: String? = null
) {
    // source is not carried over to the model
    fun toViewModel(): CanModel = CanModel().apply {
        _id = this@CanEntity._id
        email = this@CanEntity.email
        pan = this@CanEntity.pan
        dob = this@CanEntity.dob
        // timestamp is typed Any?, so whatever object the entity holds is handed over as is,
        // without conversion.
        timestamp = this@CanEntity.timestamp
        oROmobileNumber = this@CanEntity.oROmobileNumber
    }
}
