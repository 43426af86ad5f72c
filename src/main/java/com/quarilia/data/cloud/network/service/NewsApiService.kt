package com.quarilia.data.cloud.network.service

/**
 * The news calls NewsRepositoryImpl makes are RestApi's, so the news service is that API.
 */
typealias NewsApiService = RestApi
