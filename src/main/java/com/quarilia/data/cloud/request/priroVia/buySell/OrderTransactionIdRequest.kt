/*
 * Groups user, portfolio, platform, token and broker name with a list of Securities entries.
 */
package com.quarilia.data.cloud.request.priroVia.buySell

import java.util.ArrayList

class OrderTransactionIdRequest {
    var userId : Int = 0
    var portfolioId : Int = 0
    var platform : String = ""
    var token : String = ""
    var brokerName : String = ""
    /**
     * Stays null until a list is assigned, so readers must handle null as well as empty.
     */
    var securities : ArrayList<Securities>? = null
}
