/*
 * Pairs a nullable success flag and message with an optional SaveKYCFormDataModel payload.
 */
package com.quarilia.presentation.view.orowealth_setup.model

data class SaveKYCFormModel(
    var success: Boolean? = null,
    var msg: String? = null,
    var data: SaveKYCFormDataModel? = null

)
