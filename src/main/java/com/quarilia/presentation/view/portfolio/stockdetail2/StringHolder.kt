/*
 * Holds one String that can be read from outside but only changed from inside the class.
 */
package com.quarilia.presentation.view.portfolio.stockdetail2

class StringHolder(
    value : String
) {
    var value : String = ""
        private set

    init {
        this.value = value
    }
}
