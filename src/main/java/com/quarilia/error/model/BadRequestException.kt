/*
 * Exception for status 400 that defaults its message to the bad request text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class BadRequestException(statusCode: Int, override val message: String? = ErrorMessages.badRequestMessage) : Exception(message)
