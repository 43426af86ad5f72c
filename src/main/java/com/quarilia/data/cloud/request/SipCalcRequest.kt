/*
 * Holds two date strings and a ticker id, each starting empty.
 */
package com.quarilia.data.cloud.request

class SipCalcRequest {
    var date1: String = ""
    var date2: String = ""
    var tickerId: String = ""
}
