/*
 * Wraps folio data with a success flag and two separate nullable error strings.
 */
package com.quarilia.presentation.view.orowealth_mf.folio

data class FolioWiseModel(
        var success: Boolean = false,
        var error: String? = null,
        var err: String? = null,
        var data: FolioDataModel? = null
)
