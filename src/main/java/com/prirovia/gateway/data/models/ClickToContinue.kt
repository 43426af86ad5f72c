package com.prirovia.gateway.data.models

/**
 * Texts of the consent screen; subTitle2 holds one subtitle per kind of intent.
 */
data class ClickToContinue(
    val subTitle2: SubTitles? = null
) {
    data class SubTitles(
        val transaction: String? = null,
        val holdingImport: String? = null,
        val fetchFunds: String? = null,
        val default: String? = null
    )
}
