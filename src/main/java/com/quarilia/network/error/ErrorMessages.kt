/*
 * Holds the default user-facing texts that each exception class uses when it is not given a
 * message.
 */
package com.quarilia.network.error

object ErrorMessages {
    val badRequestMessage = "Bad Request."
    val authErrorMessage = "Authentication Error."
    val forbiddenMessage = "Forbidden Error."
    val notFoundMessage = "Data not found."
    val timeoutMessage = "Request time out."
    val conflictMessage = "Service conflict error, Please try again."
    val genericMessage = "Something went wrong, Please try again."
    val badGatewayMessage = "Bad Gateway."
    val unavailableMessage = "Service not available, Please try again."
    /**
     * GatewayTimeoutException uses this text, while RequestTimeoutException uses timeoutMessage
     * instead.
     */
    val connectionTimeoutMessage = "Connection timeout, please try again later."
    val noInternetMessage = "No internet, please try again"
}
