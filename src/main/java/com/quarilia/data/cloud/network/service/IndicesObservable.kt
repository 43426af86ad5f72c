package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response
import java.util.ArrayList

/**
 * Each subscription first checks connectivity; the request itself is built only inside
 * IndicesSessionCheck.
 */
class IndicesObservable(val api: RestApiImp, val indexCode: String) :
    k_2<Response<ArrayList<IndicesReturnResponseItem>>> {
    override fun a(emitter: j_2<Response<ArrayList<IndicesReturnResponseItem>>>)
    {
        api.checkInternetConnection(IndicesSessionCheck(this, emitter))
    }
}
