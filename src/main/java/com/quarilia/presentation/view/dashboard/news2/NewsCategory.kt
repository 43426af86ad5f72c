/*
 * Lists news sections as enum constants with a mutable position from 0 to 10; toString yields the
 * constant name in upper case.
 */
package com.quarilia.presentation.view.dashboard.news2

import java.util.Locale

enum class NewsCategory(var position: Int) {
  LIVE_NEWS(0),
  STORY_OF_THE_HOUR(1),
  TOP_NEWS(2),
  DEEP_DIVE(3),
  MARKET_NEWS(4),
  PERSONAL_FINANCE(5),
  INFOGRAPHICS(6),
  MORE_NEWS(7),
  MEMES(8),
  TAG(9),
  OTHERS(10);

  override fun toString(): String {
    return super.toString().uppercase(Locale.ROOT)
  }
}
