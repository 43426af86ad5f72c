/*
 * A mutable label with an index, title and subtitle, which default to zero and empty text.
 */
package com.quarilia.presentation.view.mutualfunds.buys

class OrderLabel {
    var index = 0
    var title = ""
    var subtitle = ""
}
