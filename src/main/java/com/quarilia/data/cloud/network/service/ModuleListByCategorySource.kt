/*
 * Starts the module list request on subscription. Each subscriber gets a new ModuleListSessionGate
 * that holds the category, user id and completion status together with that subscriber's emitter,
 * and the gate is handed to checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class ModuleListByCategorySource(
    val imp: RestApiImp,
    val mCategory: Int,
    val mUserId: Int,
    val mCompletionStatus: Int
) : ObservableOnSubscribe<Response<GetModuleListResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetModuleListResponse>>) {
        imp.checkInternetConnection(ModuleListSessionGate(this, emitter))
    }
}
