/*
 * Carries one portfolio entry's fields and lets Android pass it between components through a
 * Parcel. writeToParcel writes every property in a fixed order, and PortfolioItemCreator reads
 * them back positionally into the primary constructor; the CREATOR field hands that creator to the
 * framework. Nullable numbers travel as a 1/0 presence flag, followed by the value only when it is
 * present. Adding, removing or reordering a constructor parameter therefore needs the same change
 * in both the writer and the reader. The companion also copies a list of items into a new
 * ArrayList.
 */
package com.quarilia.presentation.view.portfolio.transactions

import android.os.Parcel
import android.os.Parcelable

/**
 * A regular class rather than a data class, so equals and hashCode compare references, not field
 * values.
 */
class PortfolioItem(
    var id: String? = "",
    var name: String? = "",
    var ticker: String? = "",
    var exchangeCode: String? = "",
    var sector: String? = "",
    var price: String? = "",
    var changeAmount: String? = "",
    var volume: String? = null,
    var description: String? = null,
    var industry: String? = null,
    var marketCap: Double? = null,
    var peRatio: Double? = null,
    var weight: Float? = null,
    var logoUrl: String? = null,
    var chartUrl: String? = null,
    var dividendYield: Float? = null,
    var currency: String? = null,
    var shares: Int? = null,
    var market: String? = "",
    var beta: Float? = null,
    var lastUpdated: String? = null,
    var websiteUrl: String? = null,
    var sourceUrl: String? = null,
    var exchangeName: String? = null,
    var notes: String? = null,
    var category: String? = "",
    var tags: String? = "",
    var percentageChange: String = "",
    var rank: Int = 1,
    var isTracked: Boolean = false,
    var isPinned: Boolean = false,
    var extra: String? = null
) : Parcelable {

    /**
     * Returning 0 declares that the parceled content holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here must line up one-to-one with a read in createFromParcel, or every later
     * field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(ticker)
        parcel.writeString(exchangeCode)
        parcel.writeString(sector)
        parcel.writeString(price)
        parcel.writeString(changeAmount)
        parcel.writeString(volume)
        parcel.writeString(description)
        parcel.writeString(industry)
        // Presence flag pattern: null writes only 0, while 2.5 writes 1 and then 2.5. The reader
        // checks the int first and skips the double when it is 0.
        if (marketCap != null) {
            parcel.writeInt(1)
            parcel.writeDouble(marketCap!!)
        } else {
            parcel.writeInt(0)
        }
        if (peRatio != null) {
            parcel.writeInt(1)
            parcel.writeDouble(peRatio!!)
        } else {
            parcel.writeInt(0)
        }
        // Float-typed fields use writeFloat, so the reader must call readFloat at this position,
        // not readDouble.
        if (weight != null) {
            parcel.writeInt(1)
            parcel.writeFloat(weight!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(logoUrl)
        parcel.writeString(chartUrl)
        if (dividendYield != null) {
            parcel.writeInt(1)
            parcel.writeFloat(dividendYield!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(currency)
        // shares is a nullable Int, so it gets a flag int ahead of its value, unlike rank below.
        if (shares != null) {
            parcel.writeInt(1)
            parcel.writeInt(shares!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(market)
        if (beta != null) {
            parcel.writeInt(1)
            parcel.writeFloat(beta!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(lastUpdated)
        parcel.writeString(websiteUrl)
        parcel.writeString(sourceUrl)
        parcel.writeString(exchangeName)
        parcel.writeString(notes)
        parcel.writeString(category)
        parcel.writeString(tags)
        // percentageChange is non-null, so the reader asserts the string with !! instead of
        // accepting null.
        parcel.writeString(percentageChange)
        // rank is a non-null Int and is written bare, with no presence flag.
        parcel.writeInt(rank)
        // Booleans are stored as ints, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        parcel.writeInt(if (isTracked) 1 else 0)
        parcel.writeInt(if (isPinned) 1 else 0)
        parcel.writeString(extra)
    }

    class PortfolioItemCreator : Parcelable.Creator<PortfolioItem> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(`in`: Parcel): PortfolioItem {
            // Arguments are positional, so their sequence must match the constructor parameter
            // order as well as the write order.
            return PortfolioItem(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readDouble(),
                if (`in`.readInt() == 0) null else `in`.readDouble(),
                if (`in`.readInt() == 0) null else `in`.readFloat(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readFloat(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readFloat(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readString()
            )
        }

        /**
         * The framework uses this to allocate typed arrays, with every slot null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<PortfolioItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on PortfolioItem, which is where Android
         * looks for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PortfolioItem> = PortfolioItemCreator()

        /**
         * Copies the given list into a new [ArrayList].
         *
         * @param mutableList a list of type List<PortfolioItem>
         * @return ArrayList<PortfolioItem> with the same items
         */
        fun toArrayList(mutableList: List<PortfolioItem>): ArrayList<PortfolioItem> {
            // Only references are copied, so the items are shared with the input, while changes to
            // the returned list do not affect the input list. An empty input gives an empty
            // ArrayList.
            val arrayList = ArrayList<PortfolioItem>()
            for (data in mutableList) {
                arrayList.add(data)
            }
            return arrayList
        }
    }
}
