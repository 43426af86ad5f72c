/*
 * Names a list of GetAllAvatarItem entries as one response type.
 */
package com.quarilia.data.cloud.response.onboarding.avatars

class GetAllAvatarResponse : ArrayList<GetAllAvatarItem>()
