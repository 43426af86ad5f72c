/*
 * Exception for status 408; its default message is the request timeout text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class RequestTimeoutException(statusCode: Int, override val message: String? = ErrorMessages.timeoutMessage) : Exception(message)
