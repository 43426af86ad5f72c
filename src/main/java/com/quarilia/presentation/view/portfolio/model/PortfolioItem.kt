/*
 * Holds one portfolio entry and lets it travel through Android Parcels. writeToParcel and
 * createFromParcel must handle fields in the same order: a presence flag, the id if present, five
 * nullable strings, then sortOrder.
 */
package com.quarilia.presentation.view.portfolio.model

import android.os.Parcel
import android.os.Parcelable

class PortfolioItem(
    var portfolioId: Int? = null,
    var type: String? = null,
    var code: String? = null,
    var description: String? = null,
    var summary: String? = null,
    var name: String? = null,
    var sortOrder: Int = 0,
) : Parcelable {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag tells the reader whether an id int follows; portfolioId 7 writes 1 then 7,
        // while null writes only 0.
        if (portfolioId != null)
            dest.writeInt(1) else dest.writeInt(0)
        portfolioId?.let { dest.writeInt(it) }
        dest.writeString(type)
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(summary)
        dest.writeString(name)
        dest.writeInt(sortOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = PortfolioItemCreator()

        class PortfolioItemCreator : Parcelable.Creator<PortfolioItem> {
            override fun createFromParcel(parcel: Parcel): PortfolioItem? {
                // Arguments are read in constructor order, matching the write order; the flag
                // decides whether a second readInt takes the id.
                return PortfolioItem(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                )
            }

            // Elements start as null until Parcel fills them.
            override fun newArray(size: Int): Array<PortfolioItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
