/*
 * Holds one nullable string property, which is empty by default rather than null.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFTickerIdRequest(

    var mfTickerIdRequest: String? = ""

)
