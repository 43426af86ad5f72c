/*
 * Exception for status 504; its default message is the connection timeout text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class GatewayTimeoutException(statusCode: Int, override val message: String? = ErrorMessages.connectionTimeoutMessage) : Exception(message)
