package com.quarilia.domain.entity

// A message pushed through the app's event bus: its text.
typealias EventMessageEntity = com.quarilia.data.entity.ValueHolder
