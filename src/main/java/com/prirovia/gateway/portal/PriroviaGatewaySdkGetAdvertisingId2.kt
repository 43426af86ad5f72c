/*
 * Returns the Play services advertising ID, or null; the lookup blocks and belongs off the main
 * thread.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal fun PriroviaGatewaySdk.getAdvertisingId(activity: Activity): String? {
    val advertisingID = AdvertisingIdClient.getAdvertisingIdInfo(activity)
    return advertisingID.id
}
