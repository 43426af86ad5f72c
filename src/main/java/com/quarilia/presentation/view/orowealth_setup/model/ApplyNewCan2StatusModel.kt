/*
 * Holds response, message and userMessage as mutable, non-null text fields.
 */
package com.quarilia.presentation.view.orowealth_setup.model

data class ApplyNewCan2StatusModel(
    var response: String = "",
    var message: String = "",
    var userMessage: String = ""

)
