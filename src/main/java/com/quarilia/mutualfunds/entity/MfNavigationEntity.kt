package com.quarilia.mutualfunds.entity

/**
 * A null list and an empty list are separate states here.
 */
data class MutualFundNavigation(
    var navigationItems: List<MfNavigationEntity>? = null
)
