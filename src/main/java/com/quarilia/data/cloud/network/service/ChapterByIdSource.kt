/*
 * Each subscription fetches chapters by first asking the rest API for a connectivity check,
 * passing a gate that carries this source's ids and paging values along with the subscriber's
 * emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class ChapterByIdSource(
    val restApi: RestApiImp,
    val moduleId: Int,
    val chapterId: Int,
    val page: Int,
    val pageSize: Int,
) : ObservableOnSubscribe<Response<GetChapterByIdResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetChapterByIdResponse>>) {
        restApi.checkInternetConnection(ChapterByIdSessionGate(this, emitter));
    }
}
