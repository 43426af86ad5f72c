/*
 * Holds one dividend announcement as nullable fields and maps it into the presentation-layer
 * Dividend through toDividend. As a data class it gets equals, hashCode and copy over every
 * constructor property.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.corporateactions2.Dividend

data class DividendEntity (
    var companyName:String?=null,
    var dateOfAnnouncement:String?=null,
    var instrumentType:Int?=null,
    var interimOrFinal:String?=null,
    private var percentage:Double?=null,
    var recordDate:String?=null,
    var remarks:String?=null,
    var tickerId:String?=null,
    var value:Double?=null,
    var xdDate:String?=null,

    ){
    /**
     * Builds a new Dividend per call; nullable numbers such as instrumentType and value stay null
     * rather than turning into zero, so callers must handle missing amounts.
     */
    fun toDividend():Dividend{
        return  Dividend().apply {
            this.companyName = this@DividendEntity.companyName
            this.dateOfAnnouncement = this@DividendEntity.dateOfAnnouncement
            this.instrumentType = this@DividendEntity.instrumentType
            this.interimOrFinal = this@DividendEntity.interimOrFinal
            this.recordDate = this@DividendEntity.recordDate
            this.remarks = this@DividendEntity.remarks
            this.tickerId = this@DividendEntity.tickerId
            this.value = this@DividendEntity.value
            this.xdDate = this@DividendEntity.xdDate
        }
    }
}
