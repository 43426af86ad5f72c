/*
 * Keeps a response string, a message and a separate userMessage, all nullable.
 */
package com.quarilia.presentation.view.orowealth_mf.systematic

data class StatusModel(
        var response: String? = null,
        var message: String? = null,
        var userMessage: String? = null
)
