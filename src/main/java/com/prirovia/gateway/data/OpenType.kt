package com.prirovia.gateway.data

/**
 * How a redirect URL is opened, as named by the redirect link's openType parameter.
 */
enum class OpenType(private val type: String) {
    CUSTOMTAB("customtab"),
    WEBVIEW("webview"),
    BROWSER("browser");

    fun getType(): String = type
}
