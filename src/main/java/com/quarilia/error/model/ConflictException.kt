/*
 * Exception for status 409; unlike its siblings, it exposes statusCode as a property.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class ConflictException(val statusCode: Int, override val message: String? = ErrorMessages.conflictMessage) : Exception(message)
