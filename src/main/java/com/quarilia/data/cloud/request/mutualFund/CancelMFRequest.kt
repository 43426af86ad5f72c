/*
 * Holds a single mutable string id, which is empty when omitted.
 */
package com.quarilia.data.cloud.request.mutualFund

class CancelMFRequest(

    var id: String = ""
)
