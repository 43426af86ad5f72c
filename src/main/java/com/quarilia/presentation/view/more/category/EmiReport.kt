/*
 * Groups a primary and a secondary summary, either possibly null, each holding an optional title,
 * subtitle and amount.
 */
package com.quarilia.presentation.view.more.category

class EmiReport {

    var primary: Summary? = null
    var secondary: Summary? = null

    class Summary {
        var title: String? = null
        var subtitle: String? = null
        var amount: Double? = null
        fun setTerm(term: Int?) {

        }

        fun setNote(note: String?) {

        }
    }
}
