package com.quarilia.data.cloud.network.service

/**
 * The news calls NewsRepositoryImpl makes are QuariLiaApi2's, so the news service is that API.
 */
typealias NewsApiService = QuariLiaApi2
