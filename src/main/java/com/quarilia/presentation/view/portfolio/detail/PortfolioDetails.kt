package com.quarilia.presentation.view.portfolio.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only constructor properties are parcelled, and each defaults to zero or null when omitted.
 */
@Parcelize
class PortfolioDetails(
    var count: Int = 0,
    var amount: Double = 0.0,
    var ratio: Double = 0.0,
    var name: String? = null,
    var code: String? = null,
) : Parcelable
