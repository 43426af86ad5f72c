package com.quarilia.presentation.view.orowealth_setup.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * The device's last known position (GPS first, then the network provider), read once when the
 * tracker is made. Without the fine-location permission or an enabled provider there is none.
 */
class GpsTracker(private val context: Context) {

    private val location: Location? = lastKnownLocation()

    fun canGetLocation(): Boolean = location != null

    fun getLatitude(): Double = location?.latitude ?: 0.0

    fun getLongitude(): Double = location?.longitude ?: 0.0

    /**
     * Offers the system location settings, where the user can turn a provider on.
     */
    fun showSettingsAlert() {
        AlertDialog.Builder(context)
            .setTitle("Location settings")
            .setMessage("Location is not enabled. Do you want to go to the settings menu?")
            .setPositiveButton("Settings") { _, _ ->
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
            .show()
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
            .mapNotNull { manager.getLastKnownLocation(it) }
            .firstOrNull()
    }
}
