package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

internal class FavouriteChapterSource(
    val restApiImp: RestApiImp,
    val chapterId: Int,
    val favourite: Boolean,
    val moduleId: Int,
    val subjectId: Int,
) : k_2<Response<FavouriteChapterResponse>> {
    override fun a(emitter: j_2<Response<FavouriteChapterResponse>>) {
        // Only starts the connectivity check. The gate sends the request with these four values.
        restApiImp.checkInternetConnection(FavouriteChapterGate(this, emitter))
    }
}
