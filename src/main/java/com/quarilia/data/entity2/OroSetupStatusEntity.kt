/*
 * Converts an active flag and a title into a DocUploadResponse, passing them positionally in that
 * order; active is false unless set.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.progress.DocUploadResponse

class OroSetupStatusEntity {
    var active: Boolean = false
    var title: String? = null

    fun toModel(): DocUploadResponse {
        val m = DocUploadResponse(
            active,
            title
        )
        return m
    }
}
