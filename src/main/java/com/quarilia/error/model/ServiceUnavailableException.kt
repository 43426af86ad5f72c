/*
 * Exception for status 503 that defaults its message to the service-unavailable text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class ServiceUnavailableException(statusCode: Int, override val message: String? = ErrorMessages.unavailableMessage) : Exception(message)
