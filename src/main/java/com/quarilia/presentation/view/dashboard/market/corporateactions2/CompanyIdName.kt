/*
 * Pairs a company name with its ticker id; CorporateActions.toMap builds one per action entry.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class CompanyIdName(
    val companyName: String? = null,
    val tickerId: String? = null
)
