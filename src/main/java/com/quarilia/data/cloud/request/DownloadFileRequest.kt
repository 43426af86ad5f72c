/*
 * Carries a single file name, empty by default and reassignable.
 */
package com.quarilia.data.cloud.request

class DownloadFileRequest(var fileName:String="") {
}
