package com.quarilia.domain.entity

// Whether a mobile number is known: the flag, the number, whether it is registered and the message text.
typealias HomeMobileLoginEntity = com.quarilia.data.entity.WelcomeStateDetailsBuilder
