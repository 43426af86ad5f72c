/*
 * Four swipe direction constants whose declaration order fixes their ordinals.
 */
package com.quarilia.presentation.view.utils

enum class SwipeDirection {
    ALL,
    LEFT,
    RIGHT,
    NONE,
}
