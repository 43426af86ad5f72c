package com.quarilia.gateway.client.model.api

class ApiBadges {
    var min: Int? = null
    var max: Int? = null
}
