package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

/**
 * All text fields start as empty strings and are filled after construction.
 */
class ProfileDetails {
    var code  = ""
    var subtitle  = ""
    var title  = ""
    var summary  = ""
    var detail   = ""
    var scriptName = ""
    var percentage = ""
    var category = ""
    var allocationPercent = ""

    // These setters accept a value but store nothing.
    fun setExtraLabel(value: String) {}
    fun setExtraNote(value: String) {}

}
