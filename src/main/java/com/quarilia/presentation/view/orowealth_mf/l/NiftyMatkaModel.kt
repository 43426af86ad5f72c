/*
 * Holds uiRequestFrom as a nullable Int, while CpdModel's own uiRequestFrom is a String.
 */
package com.quarilia.presentation.view.orowealth_mf.l

data class NiftyMatkaModel(
    var uiRequestFrom: Int?=null
)
