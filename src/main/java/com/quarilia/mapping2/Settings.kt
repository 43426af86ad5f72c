package com.quarilia.mapping2

// The setters accept values but keep none of them
class Settings {
    /**
     * Every parameter is nullable, so null is accepted here like any other value.
     */
    fun setPage(page: Int?) {}

    fun setSortKey(sortKey: String?) {}

    fun setSortOrder(sortOrder: String?) {}

    fun setQuery(query: String?) {}

    fun setLocale(locale: String?) {}

    fun setShowPrices(showPrices: Boolean?) {}

    fun setShowImages(showImages: Boolean?) {}

    fun setRegion(region: String?) {}

    fun setCompact(compact: Boolean?) {}
}
