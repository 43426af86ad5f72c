package com.quarilia.presentation.view.dashboard.market.corporateactions.data.response.model

/**
 * One corporate-action row of a stock's dividend summary: the action's date (value) and its record
 * date, both as the server sends them.
 */
class CorporateActionEvent(
    var value: String? = null,
    var recordDate: String? = null
)
