/*
 * Pairs an optional DataModel with an optional module string, both defaulting to null.
 */
package com.quarilia.presentation.view.dashboard.drawer.model

data class AboutUsModel(
    var data: DataModel? = null,
    var module: String? = null
)
