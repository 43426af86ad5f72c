package com.quarilia.domain.repository

import com.quarilia.repository.GenieApi

/**
 * The user repository (RestRepository implements it as GenieApi).
 */
typealias UserRepository = GenieApi
