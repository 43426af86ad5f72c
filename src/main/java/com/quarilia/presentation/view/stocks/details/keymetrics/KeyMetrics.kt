/*
 * Holds one stock's headline metrics for the key-metrics fragment, which writes each non-null
 * field into its own text view.
 */
package com.quarilia.presentation.view.stocks.details.keymetrics

class KeyMetrics {

    var lastPrice: String? = null

    var pe: String? = null

    /**
     * It starts at -1.0 rather than null, so it is displayed even when it is never set.
     */
    var sectorPb: Double? = -1.0

    var sectorPe: Double? = -1.0

    var marketCap: Double? = 0.0

    var relVol: Double? = 0.0

    var mgField: String? = null

    var netProfitMargin: Double? = 0.0

    var operatingProfitMargin: Double? = 0.0

    var grossProfitMargin: Double? = 0.0

    var roe: Double? = 0.0

    var roa: Double? = 0.0

    var roi: Double? = 0.0

    var currentRatio: Double? = 0.0

    var payoutRatio: Double? = 0.0
    var relVolume: Double? = 0.0
}
