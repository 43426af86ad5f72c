/*
 * Lowercase names of the client platforms: android, ios and web.
 */
package com.quarilia.presentation.view.utils

enum class Platform {
    android, ios, web,
}
