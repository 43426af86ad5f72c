/*
 * Holds one peer company's quote and copies its eight fields into a fresh PeerQuote through build.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.PeerQuote

class PeerCompanyEntity{
    var symbol:String?=null
    var exchange:String?=null
    var high:Double ?=null
    var low:Double?= null
    /**
     * Open, close, volume and change default to 0.0, while high and low default to null, so an
     * unset high or low stays missing but an unset price reads as zero.
     */
    var open:Double=0.0
    var close:Double=0.0
    var volume:Double=0.0
    var change:Double=0.0

    fun build():PeerQuote{
      return PeerQuote().apply {
          this.symbol = this@PeerCompanyEntity.symbol
          this.name = this@PeerCompanyEntity.exchange
          this.dayHigh = this@PeerCompanyEntity.high
          this.dayLow = this@PeerCompanyEntity.low
          this.open = this@PeerCompanyEntity.open
          this.close = this@PeerCompanyEntity.close
          this.volume = this@PeerCompanyEntity.volume
          this.change = this@PeerCompanyEntity.change
      }
    }
}
