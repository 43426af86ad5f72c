package com.quarilia.presentation.view.orowealth_setup.document_upload

/**
 * One setup detail row: whether it is active, its name and its code.
 */
data class OroSetupDetailsModel(
    val active: Boolean = false,
    val name: String? = null,
    val code: String? = null
)
