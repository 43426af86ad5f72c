/*
 * Stores the device's advertising id in the SDK config. If no user is connected and an authId is
 * still saved, it clears that authId and resets Mixpanel. It then registers Mixpanel super
 * properties for the gateway, SDK version and type, device and transaction. Any exception raised
 * after the device id is set is printed and sent to captureSentryMessage with the transaction id.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import android.content.SharedPreferences
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.util.PreferencesHelper

internal suspend fun triggerTransaction(
    activity: Activity,
    sharedPrefs: SharedPreferences,
    mixpanel: MixpanelAPI?,
    transactionId: String
) {

    // A null advertising id becomes an empty string, so setDeviceId and the device_id_sc property
    // always get a non-null String.
    var adId = PriroviaGatewaySdk.getAdvertisingId(activity)
    if (adId == null)
        adId = ""

    ServiceLocator.instance.getSdkConfig().setDeviceId(adId)

    try {
        if (!ServiceLocator.instance.getDataController().isUserConnected() == true) {
            // an auth id left behind while no user is connected is cleared
            val authId =
                sharedPrefs.getString(
                    "authId", ""
                ) as String
            // An empty authId means nothing is stored, so Mixpanel and preferences are left
            // untouched.
            if (authId.isNotEmpty()) {
                mixpanel?.reset()
                PreferencesHelper
                    .put(sharedPrefs, "authId", "")
            }
        }

        val params: MutableMap<String, Any> = HashMap()

        params["gatewayName"] = ServiceLocator.instance.getDataController().currentGateway
        params["SDK version"] =
            "3.1.13"
        params["SDK type"] =
            ServiceLocator.instance.getSdkConfig().getSdkType()
        params["device_id_sc"] = adId
        params["transactionId"] = transactionId

        PriroviaGatewaySdk.registerMixpanelSuperProps(mixpanel, params)
    } catch (e: Exception) {
        e.printStackTrace()

        PriroviaGatewaySdk.captureSentryMessage(
            false,
            e.toString(),
            "NA",
            "NA",
            transactionId
        )
    }
}
