/*
 * Wraps one search term name as the read-only text property.
 */
package com.quarilia.presentation.view.search.model

class SearchTerm(name: String) {
    val text: String = name
}
