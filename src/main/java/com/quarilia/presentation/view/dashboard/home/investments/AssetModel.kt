/*
 * Holds one asset's type, value and percent, all private to the class.
 */
package com.quarilia.presentation.view.dashboard.home.investments

data class AssetModel(
    private val assetType: String,
    private val assetValue: String,
    private val assetPercent: Int
)
