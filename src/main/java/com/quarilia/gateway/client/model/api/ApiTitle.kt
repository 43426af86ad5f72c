package com.quarilia.gateway.client.model.api

/**
 * The sections list built by the mapping2 converters.
 */
class ApiTitle(val items: ArrayList<ApiSections>)
