/*
 * Data class with one name field, so equality compares names only.
 */
package com.quarilia.data.cloud.request

data class UpdateNameRequest(var name: String = "")
