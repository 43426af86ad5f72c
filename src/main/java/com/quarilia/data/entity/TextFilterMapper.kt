/*
 * Wraps the non-null text in a TextWrapper, so its value is never null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.netposition.TextWrapper

class TextFilterMapper {
  var text: String = ""

  fun toTextFilter(): TextWrapper {
    return TextWrapper(value = text)
  }
}
