/*
 * Describes one stock in a portfolio: market data kept as strings, three nullable ints (template
 * id, id and quantity) and two allocation values. The weight, amount and quantity properties are
 * second names for currentAllocation, totalAllocation and qty, and they share the same storage.
 * writeToParcel and the Parcel constructor agree on one field order, and NavigateStockModel's
 * parcel code calls both for each stock in its list.
 */
package com.quarilia.presentation.view.portfolio.multiflow.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a stock can be built with only the fields that
 * are known.
 */
data class StocksItemModel(
    var industryName : String? = null,
    var netChange: String? = null,
    var portfolioTemplateId: Int? = null,
    var price: String? = null,
    var lotSize: String? = null,
    var volatilityRisk: String? = null,
    var scriptName: String? = null,
    var currentAllocation: String? = null,
    var id: Int? = null,
    var tickerId: String? = null,
    var changePercentage: String? = null,
    var totalAllocation: String? = null,
    var type: String? = null,
    var qty: Int? = null,
    var exchangeCode: String? = null
) : Parcelable, Serializable
{
    // The allocation screen's names: the stock's weight in percent, its rupee amount and its
    // quantity.
    var weight: String?
        get() = currentAllocation
        set(value) { currentAllocation = value }

    // amount is totalAllocation itself, and it is written to the parcel after changePercentage.
    var amount: String?
        get() = totalAllocation
        set(value) { totalAllocation = value }

    var quantity: Int?
        get() = qty
        set(value) { qty = value }

    // Nullable ints are stored as a presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    ) {
    }

    // Writes all fifteen fields in constructor order. Strings go through writeString, which can
    // carry null, but the three nullable Ints each need the flag written below.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(industryName)
        parcel.writeString(netChange)
        // Each nullable Int is written as a flag and then its value, so 42 becomes 1, 42 and null
        // becomes a single 0. The constructor reads the value only after a non-zero flag.
        portfolioTemplateId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(price)
        parcel.writeString(lotSize)
        parcel.writeString(volatilityRisk)
        parcel.writeString(scriptName)
        parcel.writeString(currentAllocation)
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(tickerId)
        parcel.writeString(changePercentage)
        parcel.writeString(totalAllocation)
        parcel.writeString(type)
        // qty follows type and comes before exchangeCode, so a quantity of 5 is written as 1, 5 in
        // that position.
        qty?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(exchangeCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    // NavigateStockModel's constructor uses this creator to read each stock in turn from the
    // shared parcel.
    companion object CREATOR : Parcelable.Creator<StocksItemModel> {
        override fun createFromParcel(parcel: Parcel): StocksItemModel {
            return StocksItemModel(parcel)
        }

        override fun newArray(size: Int): Array<StocksItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
