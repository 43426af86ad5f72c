/*
 * Fallback exception for unmapped status codes; its message has no default and may be null.
 */
package com.quarilia.error.model

class UnknownException(override val message: String?) : Exception(message)
