/*
 * Gson type token for ArrayList<StocksItemModel>, the list shape saveMultiflowStockItems stores as
 * JSON.
 */
package com.quarilia.presentation.view.utils

import com.google.gson.reflect.TypeToken
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel

class UpdatedMultiflowStockItemTypeToken internal constructor() : TypeToken<ArrayList<StocksItemModel>>()
