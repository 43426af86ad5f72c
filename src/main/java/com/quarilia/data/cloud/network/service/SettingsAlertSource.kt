/*
 * Observable source for notification settings of one alertType. Each subscription wraps this
 * source and its emitter in a SettingsAlertAuthCallback and passes that to the connectivity check
 * on the shared RestApiImp.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class SettingsAlertSource(
        val api: RestApiImp,
        val alertType: Int) :
        ObservableOnSubscribe<Response<ArrayList<SettingsAlertResponseItem>>> {


    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<SettingsAlertResponseItem>>>) {
        api.checkInternetConnection(SettingsAlertAuthCallback(this, emitter))
    }

}
