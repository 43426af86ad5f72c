/*
 * Turns a profile-update result into an UpdateProfileRequest.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.presentation.view.dashboard.drawer.model.UpdateProfileRequest

class DrawerMapper {
  var success: Boolean? = null
  var message: UpdateNameResponse.Message? = null
  var data: UpdateNameResponse.Data? = null

  fun toDrawerProfile(): UpdateProfileRequest {
    // success and message pass through as they are, while clientId, email and name are taken from
    // data, so a null data gives null for all three.
    return UpdateProfileRequest(
      success = success,
      message = message,
      clientId = data?.clientId,
      email = data?.email,
      name = data?.name
    )
  }
}
