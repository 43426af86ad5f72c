/*
 * Carries a search query with its label and category, plus a mutable includeClosed flag that
 * defaults to false.
 */
package com.quarilia.presentation.view.search.model

class SearchRequest2(
    val query: String?,
    flag: Boolean?,
    val label: String?,
    val category: String?,
    flag2: Boolean?,
    text: String?,
    text2: String?,
    flag3: Boolean?,
    var includeClosed: Boolean? = false
)
