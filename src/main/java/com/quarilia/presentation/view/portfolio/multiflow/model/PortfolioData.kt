/*
 * Bundles a list of stock section items and a list of mutual fund items, so both can pass between
 * components as one Parcel or by Java serialization. Each non-null item is handed to its own
 * type's parcel code. createFromParcel reads the same flag, count and item layout that
 * writeToParcel writes, sections before funds.
 */
package com.quarilia.presentation.view.portfolio.multiflow.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class PortfolioData(
    var sections: List<StocksItemModel?>? = null,
    var funds: List<MutualFundItem?>? = null
) : Parcelable, Serializable {

    // Each list is written as a presence flag and its size, then a presence flag before every item
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val sections = this.sections
        if (sections != null) {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            for (item in sections) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        val funds = this.funds
        if (funds != null) {
            // For funds = [a, null], this writes 1, 2, 1, a's sixteen strings, then 0. A null list
            // writes a single 0 and an empty one writes 1, 0, so the reader can tell them apart.
            parcel.writeInt(1)
            parcel.writeInt(funds.size)
            for (item in funds) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortfolioData> {
        override fun createFromParcel(parcel: Parcel): PortfolioData {
            val sections: ArrayList<StocksItemModel?>?
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                sections = ArrayList(size)
                // Reads exactly the written count. A 0 flag keeps a null at that index, so item
                // positions survive.
                while (size != 0) {
                    sections.add(if (parcel.readInt() != 0) StocksItemModel.CREATOR.createFromParcel(parcel) else null)
                    size--
                }
            } else {
                sections = null
            }
            var funds: ArrayList<MutualFundItem?>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                funds = ArrayList(size)
                while (size != 0) {
                    funds.add(if (parcel.readInt() != 0) MutualFundItem.CREATOR.createFromParcel(parcel) else null)
                    size--
                }
            }
            // Sections are read before funds, the same order writeToParcel uses.
            return PortfolioData(sections, funds)
        }

        override fun newArray(size: Int): Array<PortfolioData?> {
            return arrayOfNulls(size)
        }
    }
}
