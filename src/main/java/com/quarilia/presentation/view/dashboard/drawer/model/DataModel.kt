/*
 * Wraps an optional list of DataItem entries, null by default.
 */
package com.quarilia.presentation.view.dashboard.drawer.model

data class DataModel(
    var dataModel: List<DataItem>? = null
)
