/*
 * Game type name with a selection flag; defaults to an empty name and unselected.
 */
package com.quarilia.presentation.view.dashboard.portfolio.model

data class GamesTypeModel(
    val name: String? = "",
    var isSelected: Boolean? = false)
