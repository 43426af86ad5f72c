/*
 * Nested holder for a titled SIP summary with a primary and a secondary entry. Each entry carries
 * a label, key, amount and twelve reserved fields.
 */
package com.quarilia.presentation.view.more.category

class SipSummary {

    class SipDetail {
        var label: String? = null
        var key: String? = null
        var amount: Double? = null

        var reserved1: Double? = null
        var reserved2: Double? = null
        var reserved3: String? = null
        var reserved4: Double? = null
        var reserved5: Int? = null
        var reserved6: Double? = null
        var reserved7: Double? = null
        var reserved8: String? = null
        var reserved9: String? = null
        var reserved10: String? = null
        var reserved11: Double? = null
        var reserved12: Double? = null
    }

    /**
     * Every field defaults to null, so readers must handle values that were never set.
     */
    var title: String? = null
    var primaryEntry: SipDetail? = null
    var secondaryEntry: SipDetail? = null
}
