/*
 * Converts an active flag, name and code into an OroSetupDetailsModel.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.document_upload.OroSetupDetailsModel

class OroSetupDetailsEntity {

    var active: Boolean = false
    var name: String? = null
    var code: String? = null

    fun toModel(): OroSetupDetailsModel {

        // The arguments are positional, so their order must match the model constructor's
        // parameter order.
        val m = OroSetupDetailsModel(
            active,
            name,
            code
        )

        return m
    }
}
