/*
 * A single tip's title and description, which implements java.io.Serializable.
 */
package com.quarilia.presentation.view.dashboard.tips.model

import java.io.Serializable

data class TipsItemModel(
    var description: String? = null,
    var title: String? = null
) : Serializable
