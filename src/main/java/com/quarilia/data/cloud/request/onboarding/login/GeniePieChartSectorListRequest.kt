/*
 * Holds three optional text filters: category, horizon and type. Each defaults to null.
 */
package com.quarilia.data.cloud.request.onboarding.login

data class GeniePieChartSectorListRequest(

        var category: String? = null,
        var horizon: String? = null,
        var type: String? = null)
