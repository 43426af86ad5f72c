package com.quarilia.domain.entity

// A sign-up reply: the new user's data, the success flag and the message.
typealias SignUpEntity = com.quarilia.data.entity.RegistrationBuilder
