/*
 * Holds one CAN record; all fields default to null, and timestamp is typed Any.
 */
package com.quarilia.presentation.view.orowealth_mf.l

data class CanModel(
    var _id: String?=null,
    var email: String?=null,
    var source: String?=null,
    var pan: String?=null,
    var dob: String?=null,
    var timestamp: Any?=null,
    var oROmobileNumber: String?=null
)
