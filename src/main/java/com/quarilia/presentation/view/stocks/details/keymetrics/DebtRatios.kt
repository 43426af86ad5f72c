package com.quarilia.presentation.view.stocks.details.keymetrics

/**
 * Holds the debt figures for KeyMetricsFragment; each field that is non-null overwrites its text
 * view.
 */
class DebtRatios {

    // Accepts the value without storing it.
    fun ignoreText(value: String?) {

    }

    // Accepts the value without storing it.
    fun ignoreFirstValue(value: Double?) {

    }

    // Accepts the value without storing it.
    fun ignoreSecondValue(value: Double?) {

    }

    /**
     * Starts null, unlike its siblings, so the debt-to-equity view keeps its current text until a
     * value is set.
     */
    var debtToEquity: Double? = null

    var mgTda: Double? = 0.0

    var debtToAsset: Double? = 0.0

    var enterpriseToRevenue: Double? = 0.0
}
