/*
 * Source for the news Observable: each subscription wraps its emitter in a NewsAction and hands it
 * to api.checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class NewsSingle(val api: RestApiImp,
                 val page: Int,
                 val pageSize: Int) :
        ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
        api.checkInternetConnection(NewsAction(this, emitter))
    }

}
