/*
 * Wraps one nullable label and turns it into a ValidationInfo; OroSetupWrapperEntity uses it for
 * its detail.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.kyc_form.ValidationInfo

class OroSetupLabelEntity {
    var label: String? = null

    fun toModel(): ValidationInfo {
        return ValidationInfo(
            label
        )
    }
}
