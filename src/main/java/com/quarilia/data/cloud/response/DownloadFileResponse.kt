/*
 * Holds one downloadable file's id, name and URL as received.
 */
package com.quarilia.data.cloud.response

data class DownloadFileResponse(
        val id: Long,
        val name: String,
        val url: String
)
