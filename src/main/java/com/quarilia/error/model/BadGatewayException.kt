/*
 * Exception for status 502 that defaults its message to the bad gateway text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class BadGatewayException(statusCode: Int, override val message: String? = ErrorMessages.badGatewayMessage) : Exception(message)
