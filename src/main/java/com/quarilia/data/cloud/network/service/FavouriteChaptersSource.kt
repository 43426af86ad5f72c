/*
 * An Observable source for one page of a module's favourite chapters. Each subscription gives the
 * connectivity check a new FavouriteChaptersAuthAction tied to that emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class FavouriteChaptersSource(
    val api: RestApiImp,
    val moduleId: Int,
    val page: Int
) : ObservableOnSubscribe<Response<FavouriteChapterListResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<FavouriteChapterListResponse>>) {
        api.checkInternetConnection(
            FavouriteChaptersAuthAction(this, emitter)
        )
    }
}
