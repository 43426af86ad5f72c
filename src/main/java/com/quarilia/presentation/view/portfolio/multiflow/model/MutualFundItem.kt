/*
 * Holds one mutual fund's fields as nullable strings and carries them between components by Java
 * serialization or as a Parcel. The parcel code writes and reads the sixteen constructor fields in
 * one fixed order. Any field that is added, removed or moved must change in writeToParcel and
 * createFromParcel together.
 */
package com.quarilia.presentation.view.portfolio.multiflow.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class MutualFundItem(
    var itemId: String? = null,
    var mutualFundId: String? = null,
    var fundName: String? = null,
    var fundType: String? = null,
    var currentAllocation: String? = null,
    var portfolioTemplateId: String? = null,
    var mfCategoryName: String? = null,
    var price: String? = null,
    var totalAllocation: String? = null,
    var netChange: String? = null,
    var changePercentage: String? = null,
    var volatilityRisk: String? = null,
    var minimumInvestmentAmount: String? = null,
    var source: String? = null,
    var type: String? = null,
    var amficode: String? = null
        ) : Serializable, Parcelable {

    // The allocation screen's names: the fund's weight in percent, its rupee amount, the minimum
    // investment, the fund name and its AMFI code.
    var weight: String?
        get() = currentAllocation
        set(value) { currentAllocation = value }

    /**
     * Like weight, this is a view onto a constructor field. It adds no state of its own to equals,
     * copy or the parcel.
     */
    var amount: String?
        get() = totalAllocation
        set(value) { totalAllocation = value }

    val minAmount: String?
        get() = minimumInvestmentAmount

    val name: String?
        get() = fundName

    val amfiCode: String?
        get() = amficode

    /**
     * Writes all sixteen constructor fields in declaration order. createFromParcel must read them
     * in that same order, since Parcel strings carry no names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(mutualFundId)
        parcel.writeString(fundName)
        parcel.writeString(fundType)
        parcel.writeString(currentAllocation)
        parcel.writeString(portfolioTemplateId)
        parcel.writeString(mfCategoryName)
        parcel.writeString(price)
        parcel.writeString(totalAllocation)
        parcel.writeString(netChange)
        parcel.writeString(changePercentage)
        parcel.writeString(volatilityRisk)
        parcel.writeString(minimumInvestmentAmount)
        parcel.writeString(source)
        parcel.writeString(type)
        parcel.writeString(amficode)
    }

    /**
     * None of the fields is a file descriptor, so no flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the text the data class would generate. The label here is MutualFundItemModel, and
     * itemId prints as id.
     */
    override fun toString(): String {
        return "MutualFundItemModel(id=$itemId, mutualFundId=$mutualFundId, fundName=$fundName, fundType=$fundType, currentAllocation=$currentAllocation, portfolioTemplateId=$portfolioTemplateId, mfCategoryName=$mfCategoryName, price=$price, totalAllocation=$totalAllocation, netChange=$netChange, changePercentage=$changePercentage, volatilityRisk=$volatilityRisk, minimumInvestmentAmount=$minimumInvestmentAmount, source=$source, type=$type, amficode=$amficode)"
    }

    /**
     * Named CREATOR so the Android framework finds it as the class's static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MutualFundItem> {
        override fun createFromParcel(parcel: Parcel): MutualFundItem {
            // Sixteen reads fill the constructor by position, itemId first and amficode last,
            // matching writeToParcel.
            return MutualFundItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MutualFundItem?> {
            return arrayOfNulls(size)
        }
    }
}
