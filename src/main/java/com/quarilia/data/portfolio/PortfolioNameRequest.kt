/*
 * Holds a single non-null name set by setName, and toRequest wraps its current value in a new
 * StringHolder.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.portfolio.stockdetail2.StringHolder

class PortfolioNameRequest {
    private var name: String = ""

    fun setName(name: String) {
        this.name = name
    }

    fun toRequest(): StringHolder {
        return StringHolder(name)
    }
}
