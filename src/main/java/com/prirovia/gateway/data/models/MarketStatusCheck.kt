package com.prirovia.gateway.data.models

data class MarketStatusCheck(
    val marketOpen: Boolean? = null,
    val amoActive: Boolean? = null
)
