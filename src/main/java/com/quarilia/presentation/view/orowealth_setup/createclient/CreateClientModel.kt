/*
 * Success flag with optional result data or error text, each defaulting null.
 */
package com.quarilia.presentation.view.orowealth_setup.createclient

data class CreateClientModel(
    var success: Boolean? = null,
    var data: CreateClientResultModel? = null,
    var error: String? = null
)
