/*
 * Holds twenty separately settable string slots, value01 through value20, each starting empty.
 * There is no logic, so callers decide what each slot means and when it is filled.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

class KycUserData {
    var value01: String = ""
    var value02: String = ""
    var value03: String = ""
    var value04: String = ""
    var value05: String = ""
    var value06: String = ""
    var value07: String = ""
    var value08: String = ""
    var value09: String = ""
    var value10: String = ""
    var value11: String = ""
    var value12: String = ""
    var value13: String = ""
    var value14: String = ""
    var value15: String = ""
    var value16: String = ""
    var value17: String = ""
    var value18: String = ""
    var value19: String = ""
    var value20: String = ""
}
