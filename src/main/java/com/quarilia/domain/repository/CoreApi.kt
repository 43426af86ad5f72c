package com.quarilia.domain.repository

import com.quarilia.repository.GenieApi

/**
 * The core REST repository: the use cases built on it take a GenieApi.
 */
typealias CoreApi = GenieApi
