package com.quarilia.domain.model.prirovia.response

typealias FetchPriroViaHoldingStatusResponse = com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
