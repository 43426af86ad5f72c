/*
 * Three status strings, each defaulting to empty, so no-argument construction works.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

data class StatusModel(
    var response: String = "",
    var message: String = "",
    var userMessage: String = "",
)
