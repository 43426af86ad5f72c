/*
 * Holds seven mutable String fields, all starting empty; even checkExisting and isAjax are text,
 * not Booleans.
 */
package com.quarilia.data.cloud.request.orowealth

class KYCUserRegistrationCheckRequest {
        var pan = ""
        var dob = ""
        var accessToken = ""
        var checkExisting = ""
        var isAjax = ""
        var source = ""
        var Platform = ""
}
