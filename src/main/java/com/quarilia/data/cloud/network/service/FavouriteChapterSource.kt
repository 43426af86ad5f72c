/*
 * Provides the Observable's subscribe logic. Each subscription builds a fresh FavouriteChapterGate
 * from this source and that subscriber's emitter and passes it to checkInternetConnection. The
 * gate reads the chapter, favourite, module and subject fields kept here.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class FavouriteChapterSource(
    val restApiImp: RestApiImp,
    val chapterId: Int,
    val favourite: Boolean,
    val moduleId: Int,
    val subjectId: Int,
) : ObservableOnSubscribe<Response<FavouriteChapterResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<FavouriteChapterResponse>>) {
        restApiImp.checkInternetConnection(FavouriteChapterGate(this, emitter))
    }
}
