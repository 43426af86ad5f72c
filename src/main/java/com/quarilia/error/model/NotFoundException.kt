/*
 * Exception for status 404 that defaults its message to the data-not-found text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class NotFoundException(statusCode: Int, override val message: String? = ErrorMessages.notFoundMessage) : Exception(message)
