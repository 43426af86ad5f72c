/*
 * Declares a request type with no fields, state or behaviour.
 */
package com.quarilia.data.cloud.request

class EmptyRequest
