/*
 * Mutable holder for two nullable strings, platform and version, both null until assigned.
 */
package com.quarilia.data.cloud.request

class ForceUpdateRequest {
    var platform: String? = null
    var version: String? = null
}
