/*
 * Lists the two kinds of asset the app tells apart: stocks and mutual funds.
 */
package com.quarilia.presentation.view.utils

enum class AssetType {
    STOCK,
    MUTUALFUND,
}
