/*
 * Pairs nullable lists of FinancialMetric ratings and TargetMetric targets, both initially null.
 */
package com.quarilia.presentation.view.stocks.details.charts

class RatingBundle {
    internal var ratings:List<FinancialMetric>?=null
    internal var targets:List<TargetMetric>?=null
}
