package com.quarilia.orowealth.bulk

import com.google.gson.Gson
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.presentation.view.utils.Logger

internal object CartInsertResponseMapper : (Any) -> List<CartInsertEntity> {
    override fun invoke(response: Any): List<CartInsertEntity> {
        // The raw response is logged before the cast, so it is still recorded if the cast fails.
        Logger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")

        val list = ArrayList<CartInsertEntity>()
        // The zip hands the values over in an Object array: each one is cast and copied into a new list.
        list.addAll((response as Array<*>).map { it as CartInsertEntity })
        return list
    }
}
