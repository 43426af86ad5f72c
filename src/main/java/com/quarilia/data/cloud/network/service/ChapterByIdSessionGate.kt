/*
 * On a positive connectivity result, asks the notification service for a module's chapters using
 * the source's module id, chapter id, page and page size, then runs the call through the rest API
 * with consumers that hold this gate to reach its emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/** Runs once the connectivity check reports back; fails with [NoInternetException] when offline. */
internal class ChapterByIdSessionGate(
    val source: ChapterByIdSource,
    val emitter: ObservableEmitter<Response<GetChapterByIdResponse>>,
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (!p1) {
            emitter.onError(NoInternetException())
            // Returning here stops the call from being made after the emitter has failed.
            return;
        }
        val service = source.restApi.notificationService;
        source.restApi.executeCall<GetChapterByIdResponse>(
            service.getModuleChapters(
                source.moduleId,
                source.chapterId,
                source.page,
                source.pageSize
            ),
            ChapterByIdResponseConsumer(this),
            ChapterByIdErrorConsumer(this),
        )
    }

}
