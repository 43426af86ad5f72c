package com.quarilia.data.cloud.request

/**
 * Asks for one user's details by user id.
 */
class GetUserRequest(var id: Int = 0)
