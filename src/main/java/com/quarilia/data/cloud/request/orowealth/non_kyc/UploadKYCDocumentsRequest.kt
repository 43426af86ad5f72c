package com.quarilia.data.cloud.request.orowealth.non_kyc

import n.b0

class UploadKYCDocumentsRequest {
    /**
     * useruploadcandocs starts null, unlike the four string fields, which start empty.
     */
    var useruploadcandocs: b0.c?=null
    var accessToken = ""
    var email = ""
    var pan = ""
    var type = ""
}
