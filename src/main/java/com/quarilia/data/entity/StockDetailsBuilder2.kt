package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.PeerQuote

class StockDetailsBuilder2{
    var symbol:String?=null
    var exchange:String?=null
    var high:Double ?=null
    var low:Double?= null
    var open:Double=0.0
    var close:Double=0.0
    var volume:Double=0.0
    var change:Double=0.0

    /**
     * high and low stay null when unset, while open, close, volume and change default to 0.0, so
     * an unset value reads as zero.
     */
    fun build():PeerQuote{
      return PeerQuote().apply {
          this.symbol = this@StockDetailsBuilder2.symbol
          this.name = this@StockDetailsBuilder2.exchange
          this.dayHigh = this@StockDetailsBuilder2.high
          this.dayLow = this@StockDetailsBuilder2.low
          this.open = this@StockDetailsBuilder2.open
          this.close = this@StockDetailsBuilder2.close
          this.volume = this@StockDetailsBuilder2.volume
          this.change = this@StockDetailsBuilder2.change
      }
    }
}
