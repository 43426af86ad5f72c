/*
 * Signals lost connectivity; because it extends Throwable, catch blocks for Exception will not
 * catch it.
 */
package com.quarilia.error.model

import com.quarilia.network.error.ErrorMessages

class NoInternetException(code: Int = -1, override val message: String? = ErrorMessages.noInternetMessage) : Throwable(message)
