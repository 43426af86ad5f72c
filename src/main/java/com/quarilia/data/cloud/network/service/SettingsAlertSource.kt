package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import io.reactivex.j_2
import io.reactivex.k_2
import java.util.ArrayList
import retrofit2.Response

/**
 * alertType goes unchanged to getSettingsAlerts. The call waits for the connectivity check.
 */
internal class SettingsAlertSource(
        val api: RestApiImp,
        val alertType: Int) :
        k_2<Response<ArrayList<SettingsAlertResponseItem>>> {


    override fun a(emitter: j_2<Response<ArrayList<SettingsAlertResponseItem>>>) {
        api.checkInternetConnection(SettingsAlertAuthCallback(this, emitter))
    }

}
