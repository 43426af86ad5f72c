/*
 * Exception for status 403 that defaults its message to the forbidden error text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class ForbiddenException(statusCode: Int, override val message: String? = ErrorMessages.forbiddenMessage) : Exception(message)
