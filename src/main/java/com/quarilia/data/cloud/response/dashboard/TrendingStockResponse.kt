package com.quarilia.data.cloud.response.dashboard

// A JSON array of TrendingStockItem objects.
class TrendingStockResponse : ArrayList<TrendingStockItem>()
