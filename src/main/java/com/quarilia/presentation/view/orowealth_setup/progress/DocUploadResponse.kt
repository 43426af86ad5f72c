package com.quarilia.presentation.view.orowealth_setup.progress

/**
 * The state of one KYC setup step after its documents were stored: active and its title.
 */
data class DocUploadResponse(
    val active: Boolean = false,
    val title: String? = null
)
