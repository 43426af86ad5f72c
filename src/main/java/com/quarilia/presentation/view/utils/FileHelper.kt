package com.quarilia.presentation.view.utils

import android.content.Context
import java.io.File

/**
 * Files in the app's own files directory that picked or recorded KYC documents are copied into
 * before they are uploaded.
 */
object FileHelper {

    /**
     * The file name in the files directory, created empty when it does not exist yet (an existing
     * one is kept for the caller to overwrite). An empty name gives the directory itself, which is
     * not a file.
     */
    fun create(context: Context, name: String): File {
        val file = File(context.filesDir, name)
        if (name.isNotEmpty() && !file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
