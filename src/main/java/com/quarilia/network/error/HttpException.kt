/*
 * Open base class taking a code and a message; InternalServerException extends it.
 */
package com.quarilia.network.error

open class HttpException(code: Int, message: String?) : Exception()
