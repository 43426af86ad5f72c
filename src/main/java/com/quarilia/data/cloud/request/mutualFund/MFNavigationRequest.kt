/*
 * Holds two nullable strings, mfParentId and mType, both defaulting to empty.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFNavigationRequest(

    var mfParentId: String? = "",

    var mType: String? = ""
)
