/*
 * Turns an HTTP status code and an optional server message into one of the typed exceptions in the
 * error model package. Each mapped code picks its exception class, then chooses between the
 * caller's message and that class's default text from ErrorMessages. Unmapped codes fall through
 * to UnknownException.
 */
package com.quarilia.network.error

import com.quarilia.error.model.AuthenticationException
import com.quarilia.error.model.BadGatewayException
import com.quarilia.error.model.BadRequestException
import com.quarilia.error.model.ConflictException
import com.quarilia.error.model.ForbiddenException
import com.quarilia.error.model.GatewayTimeoutException
import com.quarilia.error.model.InternalServerException
import com.quarilia.error.model.NotFoundException
import com.quarilia.error.model.RequestTimeoutException
import com.quarilia.error.model.ServiceUnavailableException
import com.quarilia.error.model.UnknownException

class ErrorFactory {
    /**
     * Since messageCodes follows a defaulted Boolean, passing codes by position needs keepMessage
     * stated first, as in createException(409, msg, false, 409).
     */
    companion object {
        // Maps a status code to its exception. The given message is used when keepMessage is set
        // or, for some codes, when the code is listed in messageCodes; otherwise the default text is used.
        fun createException(
            statusCode: Int,
            message: String?,
            keepMessage: Boolean = false,
            vararg messageCodes: Int
        ) : Exception {
            // Only 401, 409, 500, 502, 503 and 504 check messageCodes, while 400, 403, 404 and 408
            // keep the message only when keepMessage is true. For example, (409, "Dup", false,
            // 409) gives a ConflictException with "Dup", but (404, "x", false, 404) gives the
            // default not-found text.
            return when (statusCode) {
                // Passing message explicitly, even null, replaces the class default, so
                // keepMessage with a null message leaves a null message.
                400 -> if (keepMessage) BadRequestException(statusCode, message) else BadRequestException(statusCode)
                401 -> if (keepMessage || messageCodes.contains(statusCode)) AuthenticationException(statusCode, message) else AuthenticationException(statusCode)
                403 -> if (keepMessage) ForbiddenException(statusCode, message) else ForbiddenException(statusCode)
                404 -> if (keepMessage) NotFoundException(statusCode, message) else NotFoundException(statusCode)
                408 -> if (keepMessage) RequestTimeoutException(statusCode, message) else RequestTimeoutException(statusCode)
                409 -> if (keepMessage || messageCodes.contains(statusCode)) ConflictException(statusCode, message) else ConflictException(statusCode)
                500 -> if (keepMessage || messageCodes.contains(statusCode)) InternalServerException(statusCode, message) else InternalServerException(statusCode)
                502 -> if (keepMessage || messageCodes.contains(statusCode)) BadGatewayException(statusCode, message) else BadGatewayException(statusCode)
                503 -> if (keepMessage || messageCodes.contains(statusCode)) ServiceUnavailableException(statusCode, message) else ServiceUnavailableException(statusCode)
                504 -> if (keepMessage || messageCodes.contains(statusCode)) GatewayTimeoutException(statusCode, message) else GatewayTimeoutException(statusCode)
                else -> UnknownException(message)
            }
        }
    }
}
