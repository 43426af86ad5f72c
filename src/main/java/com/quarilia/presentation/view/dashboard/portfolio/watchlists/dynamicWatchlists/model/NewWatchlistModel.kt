/*
 * A watchlist entry that Android can pass through a Parcel. Its write order (sequenceNumber, code,
 * name, type, isSelected) must match the order the Parcel constructor reads, or the fields come
 * back shifted.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model

import android.os.Parcel
import android.os.Parcelable

data class NewWatchlistModel(var sequenceNumber:Int? = null,
                             var code:Int?=null,
                             var name:String? = null,
                             var type:String? = null,
                             var isSelected:Boolean = false):Parcelable {
    // Nullable ints are written as a presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0) {
    }


    /**
     * Each nullable Int is written as a flag and then its value, or as a single 0 when it is null.
     * For example, sequenceNumber = 5 with code = null writes 1, 5, 0. The reading constructor
     * then gives 5 and null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sequenceNumber?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        code?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(type)
        // isSelected goes in as 1 or 0 and is read back as true for any value other than 0.
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Parcelable requires this creator. It rebuilds instances through the Parcel constructor, and
     * arrays start filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<NewWatchlistModel> {
        override fun createFromParcel(parcel: Parcel): NewWatchlistModel {
            return NewWatchlistModel(parcel)
        }

        override fun newArray(size: Int): Array<NewWatchlistModel?> {
            return arrayOfNulls(size)
        }
    }
}
