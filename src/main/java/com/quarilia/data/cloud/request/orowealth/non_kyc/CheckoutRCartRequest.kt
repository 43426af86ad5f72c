/*
 * Request carrying an access token, PAN, isAjax text and bank account number.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

data class CheckoutRCartRequest(

    var accessToken:String?=null,
    var pan :String ?=null,
    var isAjax:String?=null,
    var bankAccountNumber:String?=null

)
