/*
 * Gives a list of SearchSuggestionItem its own type; every override below only calls the ArrayList
 * version, so behaviour is unchanged.
 */
package com.quarilia.data.cloud.response

class SearchSuggestionResponse : ArrayList<SearchSuggestionItem>() {

    override val size: Int
        get() = super.size

    /**
     * SearchSuggestionItem is not a data class, so contains, indexOf, lastIndexOf and remove match
     * items by identity, not by field values.
     */
    override fun contains(element: SearchSuggestionItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: SearchSuggestionItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SearchSuggestionItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: SearchSuggestionItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SearchSuggestionItem {
        return super.removeAt(index)
    }
}
