package com.quarilia.data.cloud.request.pushService

/**
 * Request body for register to SNS API call
 * @param deviceToken The token associated with the device
 * @param endPointUrl The end point url
 * @param platform The platform of the device
 * @param userId The ID of the user to which the device token corresponds
 */
data class RegisterSNSTokenRequest(
    var deviceToken: String = "",
    var endPointUrl: String = "",
    var platform: String = "",
    var userId: String = ""
)
