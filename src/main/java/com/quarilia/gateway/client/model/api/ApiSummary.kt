package com.quarilia.gateway.client.model.api

class ApiSummary {
    var position: Int = 0
    var limit: Int = 0
    var title: String? = null
    var weight: Int = 0
    var maxChoices: Int = 0
    var choices: List<ApiMeasure>? = null
}
