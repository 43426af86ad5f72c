/*
 * Wraps a nullable name into the watchlist MessageResponse2 through toModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.MessageResponse2

class PortfolioItemBuilder (var name : String? = null) {
  fun toModel(): MessageResponse2 {
    return MessageResponse2(name)
  }
}
