/*
 * Carries one portfolio's count, amount, ratio, name and code as mutable fields that can travel in
 * a Bundle or Intent, serialized by the hand-written writeToParcel and CREATOR pair.
 */
package com.quarilia.presentation.view.portfolio.detail

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PortfolioDetails(
    var count: Int = 0,
    var amount: Double = 0.0,
    var ratio: Double = 0.0,
    var name: String? = null,
    var code: String? = null,
) : Parcelable {

    // Written by hand: the kotlin-parcelize plugin does not run in this build. Fields go out and
    // come back in constructor order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeDouble(amount)
        parcel.writeDouble(ratio)
        // writeString accepts null and readString returns it, so a missing name or code comes back
        // as null.
        parcel.writeString(name)
        parcel.writeString(code)
    }

    /**
     * Zero because only primitives and strings are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PortfolioDetails> {
        override fun createFromParcel(parcel: Parcel): PortfolioDetails = PortfolioDetails(
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PortfolioDetails?> = arrayOfNulls(size)
    }
}
