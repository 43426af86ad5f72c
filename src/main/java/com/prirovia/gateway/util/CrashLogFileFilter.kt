/*
 * Selects files whose name contains the crash-log file name that the crash handler writes and
 * later uploads.
 */
package com.prirovia.gateway.util

import java.io.File
import java.io.FileFilter

object CrashLogFileFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        val file = pathname
        val name = file.name
        return Regex("comScgatewayCrashLogs.txt").containsMatchIn(name)
    }
}
