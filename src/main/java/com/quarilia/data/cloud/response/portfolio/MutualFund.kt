/*
 * A Parcelable and Serializable holder for four nullable fund figures, each starting at 0.0. Its
 * Parcel form carries only a marker, which the nested Creator reads back into a new instance.
 */
package com.quarilia.data.cloud.response.portfolio

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class MutualFund : Parcelable, Serializable {
    var allocation: Double? = 0.0
    var cashInHand: Double? = 0.0
    var change: Double? = 0.0
    var changePercentage: Double? = 0.0
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parcelled.
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<MutualFund?> {
        override fun createFromParcel(parcel: Parcel): MutualFund? {
            // A nonzero marker yields a fresh MutualFund whose fields still hold their 0.0
            // defaults, while a zero marker yields null.
            return if (parcel.readInt() != 0) MutualFund() else null
        }

        override fun newArray(size: Int): Array<MutualFund?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MutualFund?> = Creator()
    }
}
