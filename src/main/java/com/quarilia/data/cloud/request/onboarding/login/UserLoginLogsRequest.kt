/*
 * Wraps one optional user id, which Gson reads and writes under the JSON key userId.
 */
package com.quarilia.data.cloud.request.onboarding.login

import com.google.gson.annotations.SerializedName

data class UserLoginLogsRequest(
    @SerializedName("userId")
    var userId: Int? = null
)
