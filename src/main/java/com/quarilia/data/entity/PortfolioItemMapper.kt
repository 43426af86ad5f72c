/*
 * Wraps the single nullable name in a MessageResponse2 for the view layer.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.netposition.MessageResponse2

class PortfolioItemMapper {
    var name: String? = null

    fun toViewModel(): MessageResponse2 {
        return MessageResponse2(name)
    }
}
