/*
 * Holds open, high, low and close prices, each defaulting to 0.0.
 */
package com.quarilia.data.entity

class PriceValuesBuilder(var openPrice: Double = 0.0) {
  var highPrice: Double = 0.0
  var lowPrice: Double = 0.0
  var closePrice: Double = 0.0
}
