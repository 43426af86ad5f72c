/*
 * Observable source for one index code. Each subscription wraps this object and its own emitter in
 * a new IndicesSessionCheck and passes that to the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response
import java.util.ArrayList

class IndicesObservable(val api: RestApiImp, val indexCode: String) :
    ObservableOnSubscribe<Response<ArrayList<IndicesReturnResponseItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesReturnResponseItem>>>)
    {
        // A fresh session check per subscription keeps each subscriber's emitter separate.
        api.checkInternetConnection(IndicesSessionCheck(this, emitter))
    }
}
