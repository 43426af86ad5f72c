package com.quarilia.presentation.view.utils

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

/**
 * A [ContextWrapper] holding helper functions pertaining to networking
 * operations.
 */
class NetworkContextWrapper protected constructor() : ContextWrapper(null) {
    /**
     * The base context is null, so only these companion helpers are usable. Context calls on an
     * instance would fail.
     */
    companion object {

        /**
         * Retrieve the local IPv4 address assigned to this device.
         * @return String containing a best-effort local IPv4 address, if there is one
         */
        fun getLocalIpv4Address(): String {
            try {
                val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                    val interfaceAddresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                    while (interfaceAddresses.hasMoreElements()) {
                        val interfaceAddress: InetAddress = interfaceAddresses.nextElement()
                        // Returns the first non-loopback IPv4 address in enumeration order. IPv6
                        // addresses are skipped, and which interface wins is not chosen.
                        if (!interfaceAddress.isLoopbackAddress && interfaceAddress is Inet4Address) {
                            return interfaceAddress.hostAddress
                        }
                    }
                }
            } catch (exception: SocketException) {
                exception.printStackTrace()
            }
            // An empty string means no such address was found or a SocketException occurred, so
            // callers must check for it.
            return ""
        }
        
        /**
         * Determine whether there is network connectivity for the current application.
         *
         * @param context: The current application/service context
         * @return Boolean: True if the current application/process is connected to a network, false otherwise
         */
        @Suppress("DEPRECATION")
        fun isNetworkConnected(context: Context): Boolean {
            // Get the application's connectivity manager for determining active status
            val mConnectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork needs API 23, hence the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check for the active network in the current application's context
                val mNetwork = mConnectivityManager.activeNetwork ?: return false
                // Approve or decline the network; there's an active one
                val mNetworkCapabilities = mConnectivityManager.getNetworkCapabilities(mNetwork)

                // Safe-navigate the capabilities info to find transport info and approve/decline
                return mNetworkCapabilities?.let {
                    // Only these transports count as connected, and any other transport gives
                    // false. A match says a link exists, not that it reaches the internet.
                    when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                        else -> false
                    }
                } ?: false // Return that there is no network
            } else {
                // Fall back on the legacy mechanism due to an older Android OS version
                val mNetworkInfo     = mConnectivityManager.activeNetworkInfo ?: return false
                // Safe-navigate the retrieved network info to return true or false
                return when (mNetworkInfo.type) {
                    // Only these three legacy types count. Any other type, VPN included, gives
                    // false.
                    ConnectivityManager.TYPE_WIFI     -> true
                    ConnectivityManager.TYPE_MOBILE   -> true
                    ConnectivityManager.TYPE_ETHERNET -> true
                    else  -> false
                }
            }
        }
    }
}
