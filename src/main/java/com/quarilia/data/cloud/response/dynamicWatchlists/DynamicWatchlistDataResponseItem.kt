/*
 * Carries one item of a dynamic watchlist response parsed by Gson and turns it into a
 * DynamicWatchlistRequest entity. Gson fills the constructor properties from the JSON keys named
 * in each SerializedName, and toEntity then copies every property into a new entity. Properties
 * are paired by position in the mapping, not by matching names. No field is checked, converted or
 * defaulted on the way.
 */
package com.quarilia.data.cloud.response.dynamicWatchlists

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest

/**
 * Every property is nullable and defaults to null, so a JSON key that is absent leaves its
 * property null rather than failing the parse. All values are kept as strings except sequence,
 * which is an Int?, so numbers such as price or marketCap stay as text. Several JSON keys differ
 * only slightly, such as percentChange and percentageChange, and each is mapped separately.
 */
data class DynamicWatchlistDataResponseItem(
    @SerializedName("tickerId")           val tickerId: String? = null,
    @SerializedName("imageUrl")           val imageUrl: String? = null,
    @SerializedName("sequence")           val sequence: Int? = null,
    @SerializedName("lowCircuitLimit")    val lowCircuitLimit: String? = null,
    @SerializedName("yhigh")              val yhigh: String? = null,
    @SerializedName("ylow")               val ylow: String? = null,
    @SerializedName("riskProfile")        val riskProfile: String? = null,
    @SerializedName("displayName")        val displayName: String? = null,
    @SerializedName("type")               val type: String? = null,
    @SerializedName("ric")                val ric: String? = null,
    @SerializedName("high")               val high: String? = null,
    @SerializedName("low")                val low: String? = null,
    @SerializedName("price")              val price: String? = null,
    @SerializedName("upCircuitLimit")     val upCircuitLimit: String? = null,
    @SerializedName("close")              val close: String? = null,
    @SerializedName("askSize")            val askSize: String? = null,
    @SerializedName("netChange")          val netChange: String? = null,
    @SerializedName("marketCap")          val marketCap: String? = null,
    @SerializedName("percentChange")      val percentChange: String? = null,
    @SerializedName("bidSize")            val bidSize: String? = null,
    @SerializedName("exchangeCodeBse")    val exchangeCodeBse: String? = null,
    @SerializedName("volume")             val volume: String? = null,
    @SerializedName("ask")                val ask: String? = null,
    @SerializedName("exchangeCodeNsi")    val exchangeCodeNsi: String? = null,
    @SerializedName("bid")                val bid: String? = null,
    @SerializedName("open")               val open: String? = null,
    @SerializedName("exchangeType")       val exchangeType: String? = null,
    @SerializedName("year3Returns")            val year3Returns: String? = null,
    @SerializedName("nav")                val nav: String? = null,
    @SerializedName("navDate")            val navDate: String? = null,
    @SerializedName("year5Returns")            val year5Returns: String? = null,
    @SerializedName("year1Returns")            val year1Returns: String? = null,
    @SerializedName("percentageChange")   val percentageChange: String? = null,
    @SerializedName("changeInNav")        val changeInNav: String? = null,
    @SerializedName("month1Returns")            val month1Returns: String? = null,
    @SerializedName("month3Returns")            val month3Returns: String? = null,
    @SerializedName("schemeName")         val schemeName: String? = null,
    @SerializedName("subCategoryId")      val subCategoryId: String? = null,
    @SerializedName("categoryName")       val categoryName: String? = null,
    @SerializedName("subCategoryName")    val subCategoryName: String? = null,
    @SerializedName("overAllRatings")     val overAllRatings: String? = null,
    @SerializedName("month6Returns")            val month6Returns: String? = null,
    @SerializedName("categoryId")         val categoryId: String? = null
) {
    // Inside apply, names shared with the entity resolve to the entity, so those reads are qualified.
    fun toEntity() = DynamicWatchlistRequest().apply {

        // Each of the 43 response properties is read exactly once, and each read goes to a
        // differently named entity property; for example, watchlistId receives lowCircuitLimit. A
        // null in the response is assigned as is.
        watchlistId=lowCircuitLimit
        name=yhigh
        description=ylow
        type=riskProfile
        // createdAt takes the response's displayName, while the entity's own displayName is filled
        // later from year1Returns. The qualifier keeps these two values apart whatever order the
        // assignments run in.
        createdAt=this@DynamicWatchlistDataResponseItem.displayName
        updatedAt=this@DynamicWatchlistDataResponseItem.type
        ownerName=ric
        code=high
        exchange=low
        segment=price
        // status takes the response's imageUrl, while the entity's imageUrl is filled from ask a
        // few lines below, so the two image fields never share a value.
        status=this@DynamicWatchlistDataResponseItem.imageUrl
        category=upCircuitLimit
        market=close
        currency=askSize
        sector=netChange
        subSector=marketCap
        source=percentChange
        label=bidSize
        tag=exchangeCodeBse
        iconUrl=volume
        // This is the only assignment whose source is not a String; it passes the Int? sequence
        // straight into rank.
        rank=sequence
        imageUrl=ask
        note=exchangeCodeNsi
        priceChange=tickerId
        externalId=bid
        visibility=open
        region=exchangeType
        branch=year3Returns
        ticker=nav
        isin=navDate
        symbol=year5Returns
        displayName=year1Returns
        weight=percentageChange
        sectorCode=changeInNav
        rationale=month1Returns
        benchmark=month3Returns
        startDate=schemeName
        endDate=subCategoryId
        lastTradeDate=categoryName
        nextRebalance=subCategoryName
        riskLevel=overAllRatings
        colour=month6Returns
        // apply returns the receiver, so toEntity's result is the freshly built
        // DynamicWatchlistRequest with all of these assignments applied.
        footer=categoryId

    }
}
