/*
 * Checks and requests Android runtime permissions, and names external-storage read access as the
 * storage permission.
 */
package com.quarilia.presentation.view.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionUtils {
    companion object {
        val storagePermission: String = Manifest.permission.READ_EXTERNAL_STORAGE

        /**
         * The property above already compiles to a JVM getter named getStoragePermission, so this
         * function needs another JVM name to avoid a clash.
         */
        @JvmName("storagePermissionValue")
        fun getStoragePermission(): String = storagePermission

        fun hasPermission(ctx: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * A ctx that is neither an Activity nor a Fragment is ignored, and no request is made.
         */
        fun requestPermissions(ctx: Any, requestCode: Int, vararg permissions: String) {
            when (ctx) {
                is Activity -> {
                    ActivityCompat.requestPermissions(ctx, permissions, requestCode)
                }
                is Fragment -> ctx.requestPermissions(permissions, requestCode)
            }
        }
    }
}
