package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * Hands the cart-insert consumers the source that made the call and the emitter they end.
 */
internal class CartInsertAction(
    val source: CartInsertEmitter,
    val emitter: ObservableEmitter<Response<CartInsertResponse>>
)
