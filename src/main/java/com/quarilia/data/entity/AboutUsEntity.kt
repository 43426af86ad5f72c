/*
 * Copies a nullable data and module pair into a new AboutUsModel, converting data through
 * toPresentation only when it is non-null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.model.AboutUsModel

data class AboutUsEntity(
        var     data: DataEntity? = null,
        var     module: String? = null
) {
    fun toDrawerModel(): AboutUsModel {
        return AboutUsModel().apply {
            data = this@AboutUsEntity.data?.toPresentation()
            module = this@AboutUsEntity.module
        }
    }
}
