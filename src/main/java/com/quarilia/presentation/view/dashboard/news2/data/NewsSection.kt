package com.quarilia.presentation.view.dashboard.news2.data

class NewsSection(
    header: String? = null,
    footer: String? = null,
    items: List<ElementsModelItem?>? = null
) {
    /**
     * Of the constructor arguments, only items is kept.
     */
    var items: List<ElementsModelItem?>? = items

    // The header is not stored.
    fun setHeader(header: String?) {
    }

    // The footer is not stored.
    fun setFooter(footer: String?) {
    }

    /**
     * Delegates to Any, so sections compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
