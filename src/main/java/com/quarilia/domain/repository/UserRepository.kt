package com.quarilia.domain.repository

// The user repository the use cases take: the Genie API repository.
typealias UserRepository = com.quarilia.repository.GenieApi
