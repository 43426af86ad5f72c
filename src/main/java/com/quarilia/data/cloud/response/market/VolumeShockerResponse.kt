/*
 * Holds one volume-shocker market quote as nullable strings and copies it into a
 * VolumeShockerEntity through toEntity. Values are passed over unchanged, nulls included, with no
 * parsing or checks.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.VolumeShockerEntity

/**
 * Every constructor parameter defaults to null, so any subset can be left out when building an
 * instance.
 */
data class VolumeShockerResponse(
    var ask:String?=null,
var askSize:String?=null,
var averagePrice:String?=null,
var bid:String?=null,
var bidSize:String?=null,
var close:String?=null,
var date:String?=null,
var displayName:String?=null,
    var high:String?=null,
    var low:String?=null,
    var lowCircuitLimit:String?=null,
    var netChange:String?=null,
    var open:String?=null,
    var percentChange:String?=null,
    var price:String?=null,
    var priceArrow:String?=null,
    var ric:String?=null,
    var tickerId:String?=null,
    var imageUrl:String?=null,
    var time:String?=null,
    var upCircuitLimit:String?=null,
    var volume:String?=null,
    var yhigh:String?=null,
    var ylow:String?=null
){
    /**
     * Creates the entity with no arguments and then sets each of the 24 properties of the same
     * name. A response built with no arguments therefore gives an entity whose assigned properties
     * are all null.
     */
    fun toEntity(): VolumeShockerEntity {
        var data =  VolumeShockerEntity()
        data.ask= ask
        data.askSize= askSize
        data.averagePrice= averagePrice
        data.bid= bid
        data.bidSize= bidSize
        data.date= date
        data.close= close
        data.displayName= displayName
        data.high= high
        data.low= low
        data.lowCircuitLimit= lowCircuitLimit
        data.netChange= netChange
        data.open= open
        data.percentChange= percentChange
        data.price= price
        data.priceArrow= priceArrow
        data.ric= ric
        data.tickerId= tickerId
        data.imageUrl= imageUrl
        data.time= time
        data.upCircuitLimit= upCircuitLimit
        data.volume= volume
        data.yhigh= yhigh
        data.ylow= ylow
        return data
    }
}
