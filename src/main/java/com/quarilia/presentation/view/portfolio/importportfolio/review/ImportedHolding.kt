/*
 * Carries one imported holding as mutable fields and lets it travel between Android components
 * through a Parcel. writeToParcel and createFromParcel must handle the fields in exactly the same
 * order: name, type, code through exchange, index, then nav and unitsValue. If the orders differ,
 * every later value lands in the wrong property. A holding built without arguments gets today's
 * date as "dd MMM yyyy", exchange "BSE", and "0" for price, category and quantity.
 */
package com.quarilia.presentation.view.portfolio.importportfolio.review

import android.os.Parcel
import android.os.Parcelable
import com.quarilia.presentation.view.utils.DateFormatUtils
import java.util.Calendar

class ImportedHolding(
    var name: String? = null,
    var type: Int? = null,
    var code: String? = "",
    var price: String? = "0",
    var category: String? = "0",
    var quantity: String? = "0",
    var amount: String? = "",
    var status: String? = "",
    var tax: String? = "",
    var fee: String? = "",
    var remarks: String? = "",
    var notes: String? = "",
    var date: String = DateFormatUtils.formatDate(
        Calendar.getInstance().time,
        "dd MMM yyyy"
    ),
    var exchange: String? = "BSE",
    var index: Int = 0,
    private val nav: String = "",
    private val unitsValue: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Presence flag followed by the value, or only 0 when absent
        val typeValue = type
        // A Parcel int cannot be null, so type is written as a flag followed by the value. Type 2
        // writes 1 then 2, while a null type writes only 0.
        if (typeValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(typeValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(code)
        parcel.writeString(price)
        parcel.writeString(category)
        parcel.writeString(quantity)
        parcel.writeString(amount)
        parcel.writeString(status)
        parcel.writeString(tax)
        parcel.writeString(fee)
        parcel.writeString(remarks)
        parcel.writeString(notes)
        parcel.writeString(date)
        parcel.writeString(exchange)
        parcel.writeInt(index)
        parcel.writeString(nav)
        parcel.writeString(unitsValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ImportedHolding> {
        override fun createFromParcel(parcel: Parcel): ImportedHolding {
            // Reading mirrors the type flag: a flag of 0 yields null without reading another int.
            // date, nav and unitsValue are non-null Strings when written, so their !! reads
            // succeed for parcels this class wrote.
            return ImportedHolding(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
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
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ImportedHolding?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * A stock or fund row of an import under review (search adds rows under this name).
 */
typealias ImportedAssetItem = ImportedHolding
