/*
 * Runs after the connection check. A false answer ends the stream with NoInternetException and
 * makes no call. A true answer builds the module list call from notificationService and runs it
 * through executeCall, with handlers that report back through this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class ModuleListSessionGate(
    val source: ModuleListByCategorySource,
    val emitter: ObservableEmitter<Response<GetModuleListResponse>>
) : (Boolean) -> Unit {

    fun onSessionChecked(isAuthenticated: Boolean) {
        if (!isAuthenticated) {
            emitter.onError(NoInternetException()); return
        }
        val imp = source.imp
        // The three Int values are passed positionally in the order category, user id, completion
        // status.
        val call = imp.notificationService.getModuleList(source.mCategory, source.mUserId, source.mCompletionStatus)
        imp.executeCall(call, ModuleListResponseHandler(this), ModuleListErrorHandler(this))
    }

    override fun invoke(isAuthenticated: Boolean) {
        onSessionChecked(isAuthenticated)
    }
}
