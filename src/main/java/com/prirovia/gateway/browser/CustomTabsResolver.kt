/*
 * Picks one installed package to open Custom Tabs for web links. getCustomTabsPackage finds the
 * default activity and all activities that view an http URL, keeps those whose package also offers
 * a Custom Tabs service, and then chooses among the default handler, a fixed preference list and
 * the first supporting package. hasBrowsableHandler feeds into that choice.
 */
package com.prirovia.gateway.browser

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

/**
 * Resolves a Custom Tabs-capable browser package name.
 */
object CustomTabsResolver {

    fun getCustomTabsPackage(context: Context): String? {
        val pm: PackageManager = context.packageManager
        val uri = Uri.parse("http://www.example.com")
        val activityIntent = Intent(Intent.ACTION_VIEW, uri)

        // Package of the activity the system would pick for the link, or null when nothing
        // resolves.
        val defaultViewHandlerPackageName: String? =
            pm.resolveActivity(activityIntent, 0)?.activityInfo?.packageName

        val resolvedActivityList: List<ResolveInfo> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M on, MATCH_ALL asks for every matching activity without the
                // platform filtering the results.
                pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)
            } else {
                pm.queryIntentActivities(activityIntent, 0)
            }

        val packagesSupportingCustomTabs = mutableListOf<String>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            // A package is kept only when it also resolves a service for the Custom Tabs action,
            // and it is added once for each of its matching activities.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        // Example: with the supporting list [x, y], default y and no browsable handler, the result
        // is y. If the default were z, which is not in the list, the fixed names are tried, and
        // with none present x is returned. An empty list returns the default, which may be null.
        return when {
            packagesSupportingCustomTabs.isEmpty() -> defaultViewHandlerPackageName
            defaultViewHandlerPackageName.isNullOrEmpty() ||
                hasBrowsableHandler(context, activityIntent) ||
                !packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName) -> when {
                packagesSupportingCustomTabs.contains("com.android.chrome") -> "com.android.chrome"
                packagesSupportingCustomTabs.contains("com.chrome.beta") -> "com.chrome.beta"
                packagesSupportingCustomTabs.contains("com.chrome.dev") -> "com.chrome.dev"
                packagesSupportingCustomTabs.contains("com.google.android.apps.chrome") ->
                    "com.google.android.apps.chrome"
                // The list is non-empty at this point, so this returns the first supporting
                // package in query order.
                packagesSupportingCustomTabs.size >= 1 -> packagesSupportingCustomTabs[0]
                else -> null
            }
            else -> defaultViewHandlerPackageName
        }
    }

    /**
     * Returns true when any handler's resolved filter declares both data authorities and data
     * paths and has activity info. A RuntimeException from the query yields false. A true result
     * makes the caller skip the default handler.
     */
    private fun hasBrowsableHandler(context: Context, intent: Intent): Boolean {
        try {
            val pm = context.packageManager
            val handlers =
                pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
            if (handlers != null && handlers.isNotEmpty()) {
                for (ri in handlers) {
                    val filter: IntentFilter? = ri.filter
                    if (filter != null) {
                        val hasAuthorities = filter.countDataAuthorities() != 0
                        val hasPaths = filter.countDataPaths() != 0
                        if (hasAuthorities && hasPaths) {
                            val ai = ri.activityInfo
                            val isBrowsable = ai != null
                            if (isBrowsable) return true
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            // ignored
        }
        return false
    }
}
