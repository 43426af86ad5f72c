/*
 * Holds a fund's code, category, sector, rating, risk and benchmark as nullable strings that
 * callers set directly. A SectionModel can carry one of these as its category.
 */
package com.quarilia.presentation.view.dashboard.home.investments

class FundDetailsModel {
    var code: String? = null
    var category: String? = null
    var sector: String? = null
    var rating: String? = null
    var risk: String? = null
    var benchmark: String? = null
    /**
     * Deferring to Any keeps equality by identity: two instances with the same field values are
     * not equal, and hashCode stays consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    fun setNote(note: String?) {}
    fun setTag(tag: String?) {}
    fun setStatus(status: String?) {}
    fun setTitle(title: String?) {}
    fun setSubtitle(subtitle: String?) {}
    fun setLogo(logo: String?) {}
    fun setImageUrl(imageUrl: String?) {}
    fun setLink(link: String?) {}
    fun setDescription(description: String?) {}
    fun setTrend(trend: String?) {}
    fun setCurrency(currency: String?) {}
    fun setUnit(unit: String?) {}
    fun setRegion(region: String?) {}
    fun setFrequency(frequency: String?) {}
    fun setTimeframe(timeframe: String?) {}
    fun setSource(source: String?) {}
    fun setVersion(version: String?) {}
}
