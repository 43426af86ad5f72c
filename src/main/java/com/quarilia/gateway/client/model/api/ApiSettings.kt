package com.quarilia.gateway.client.model.api

/**
 * The badges list built by the mapping2 converters.
 */
class ApiSettings(val items: ArrayList<ApiProduct>)
