/*
 * Declares one callback that reports whether a JWT was generated.
 */
package com.quarilia.gateway

interface StateCallback {
    fun onStateChanged(jwtGenerated: Boolean)
}
