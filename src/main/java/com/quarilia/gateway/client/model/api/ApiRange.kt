package com.quarilia.gateway.client.model.api

/**
 * The attributes list built by the mapping2 converters.
 */
class ApiRange(val items: ArrayList<GlossaryItem>)
