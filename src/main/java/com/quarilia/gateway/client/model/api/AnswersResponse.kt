package com.quarilia.gateway.client.model.api

/**
 * The question groups list built by the mapping2 converters.
 */
class AnswersResponse(val items: ArrayList<ApiSummary>)
