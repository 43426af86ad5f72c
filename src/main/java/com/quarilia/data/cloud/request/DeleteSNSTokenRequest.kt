/*
 * Immutable payload of a user id and platform; equality compares both fields.
 */
package com.quarilia.data.cloud.request

data class DeleteSNSTokenRequest(val userId: Int,val platform:String)
