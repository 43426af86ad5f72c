package com.quarilia.domain.entity

// A social sign-in: the user data, the Authorization header as token, and the body's flag and message.
typealias SocialLoginEntity = com.quarilia.data.entity.SocialLoginDraft
