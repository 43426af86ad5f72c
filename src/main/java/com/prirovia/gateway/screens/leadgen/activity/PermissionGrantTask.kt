/*
 * When run, grants every resource a WebView PermissionRequest asks for.
 */
package com.prirovia.gateway.screens.leadgen.activity

import android.webkit.PermissionRequest

internal class PermissionGrantTask(private val request: PermissionRequest) : Runnable {
    override fun run() {
        request.grant(request.resources)
    }
}
