/*
 * Mutable request holder for token, name, account number and ifsc; all start empty.
 */
package com.quarilia.data.cloud.request.orowealth

class KYCBankVerifyRequest{
    var accessToken = ""
    var name = ""
    var accountNumber = ""
    var ifsc = ""
}
