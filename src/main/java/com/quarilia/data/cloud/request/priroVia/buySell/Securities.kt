/*
 * Describes one entry by ticker ID, type and quantity, defaulting to empty strings and zero.
 */
package com.quarilia.data.cloud.request.priroVia.buySell

class Securities {
    var quantity : Int = 0
    var tickerId : String = ""
    var type : String = ""
}
