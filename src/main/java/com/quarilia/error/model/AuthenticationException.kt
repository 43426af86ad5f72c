/*
 * Exception for status 401 that defaults its message to the authentication error text.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class AuthenticationException(statusCode: Int, override val message: String? = ErrorMessages.authErrorMessage) : Exception(message)
