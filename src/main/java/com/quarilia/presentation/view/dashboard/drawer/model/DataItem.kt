/*
 * Holds an optional text and hint pair, both null until they are set.
 */
package com.quarilia.presentation.view.dashboard.drawer.model

class DataItem {
    var text: String? = null
    var hint: String? = null
}
