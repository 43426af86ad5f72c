/*
 * Server error built on HttpException; overriding message keeps the given or default text
 * readable.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages
import com.quarilia.network.error.HttpException

class InternalServerException(code: Int, override val message: String? = ErrorMessages.genericMessage) : HttpException(code, message)
