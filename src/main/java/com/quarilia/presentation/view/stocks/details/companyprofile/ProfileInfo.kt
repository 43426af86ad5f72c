/*
 * Nullable, mutable company profile: identity strings, an optional section overview and an
 * optional peer quote list.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

class ProfileInfo {
    var ticker: String? = null
    var companyName: String? = null
    var sector: String? = null
    var industry: String? = null
    var website: String? = null
    var overview: ProfileOverview? = null
    var peers: List<PeerQuote>? = null
}
