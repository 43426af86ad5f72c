/*
 * Each subscription pairs its emitter with this source's api and FollowPortfolioRequest in a new
 * FollowPortfolioSessionCheck. It gives that check to checkInternetConnection as the Boolean
 * callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class FollowPortfolioSource(val api: RestApiImp,val request : FollowPortfolioRequest) : ObservableOnSubscribe<Response<QuariLiaError>> {
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        api.checkInternetConnection (FollowPortfolioSessionCheck(
            this,
            emitter
        ))
    }

}
