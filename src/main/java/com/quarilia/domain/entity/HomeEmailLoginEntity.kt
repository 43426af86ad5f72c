package com.quarilia.domain.entity

// Whether an email is known: the flag, the email and whether it is registered.
typealias HomeEmailLoginEntity = com.quarilia.data.entity.WelcomeStateBuilder
