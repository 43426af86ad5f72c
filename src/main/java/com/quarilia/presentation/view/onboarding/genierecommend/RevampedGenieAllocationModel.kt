/*
 * Holds one row of allocation data, either a sector header or an instrument, as a mutable model
 * that Android components can pass as a Parcelable and that is also Serializable. writeToParcel
 * writes the constructor properties in one fixed order. CREATOR rebuilds the object by reading
 * them back in that same order, straight into the constructor's positional arguments, so the write
 * list and the read list must always change together. Nullable Booleans, qty and the nested sector
 * list are each preceded by a presence flag. GenieSectorListDataModel entries travel inside the
 * parcel through Java serialization.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Only these primary-constructor properties are written to a parcel. Each one is written and read
 * back explicitly, so an unparcelled copy carries the sender's values, never these defaults.
 */
data class RevampedGenieAllocationModel(
    var xirrReturn: String? = "0.0",
    var standardDeviation: String? = "0.0",
    var category: String? = "0.0",
    var startDate: String? = "",
    var name: String? = null,
    var totalAllocation: String? = null,
    var headerAllocation:String? = null,
    var isMfEdit : Boolean = false,
    var allocation: String? = null,
    var allowedForTrading: Boolean? = null,
    var amfiCode: String? = null,
    var changePercentage: String? = null,
    var exchangeCode: String? = null,
    var id: String? = null,
    var lotSize: String? = null,
    var netChange: String? = null,
    var price: String? = null,
    var minimumInvestmentAmount: String? = null,
    var segment: String? = null,
    var parentSegment: String? = null,
    var source: String? = null,
    var colourCode: String? = null,
    var qty: Int? = null,
    var genieSectorDataList: List<GenieSectorListDataModel>? = null,
    var sectorId: String = "",
    var isSectorModel: Boolean = false,
    var isEditing: Boolean = false,
    var isChecked:Boolean = false,
    var value: String? = "0",
    var oneYearReturn: String? = "0",
    var threeYearReturn: String? = "0",
    var type: String? = null,
    var basketName: String? = null,
    var imageUrl : String? = null,
    var fiveYearReturn: String? = "0",
    var isOptional: Boolean? = false,
    var isOptionalSelected : Boolean?= false,
    var isOptionalButton: Boolean ? = false,
    var icon: String? = null,
    var description: String? = null,
    var sub_items: String? = null,
    var text: String? = null,
    var sectorName: String? = null,
    var pe: String? = null,
    var earnings: String? = null,
    var isInstrument: Boolean = false,
    var endDate: String? = null,
    var sentiment: String? = null,
    var minInvestment: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var background: String? = null,
    var isSelected: Boolean = false,
) : Parcelable, Serializable {

    // Rows built by GeniePortfolioRiskProfileActivity.buildGenieSectorItems from the pie chart's
    // sections, under the names the allocation screens read: a sector header (isSectorModel) and
    // its funds, with their name (ClientProfile.Item.maxValue; Item.name is the AMFI code),
    // allocation, id, price, segment and minimum investment.
    var isHeader: Boolean get() = isSectorModel; set(v) { isSectorModel = v }
    // These accessors have no backing field of their own; each reads and writes the constructor
    // property it names. For example, setting label = "25" also sets allocation to "25", so the
    // value survives parcelling through that property.
    var displayText: String? get() = price; set(v) { price = v }
    var label: String? get() = allocation; set(v) { allocation = v }
    var unit: String? get() = id; set(v) { id = v }
    var sortOrder: String? get() = parentSegment; set(v) { parentSegment = v }
    var group: String? get() = minimumInvestmentAmount; set(v) { minimumInvestmentAmount = v }
    // tag, minValue, status and the later body properties have their own backing fields but sit
    // outside the constructor. writeToParcel skips them, so an unparcelled copy has them all null,
    // and the generated toString, copy and componentN functions ignore them too.
    var tag: String? = null
    var maxValue: String? get() = name; set(v) { name = v }
    var minValue: String? = null
    var status: String? = null
    var sortKey: String? = null
    var iconUrl: String? = null
    var shortDescription: String? = null
    var helpText: String? = null
    var iconName: String? = null
    var iconColor: String? = null

    // Delegating to Any.equals makes two rows equal only when they are the same object, overriding
    // the data class's field-by-field comparison. Two rows with identical fields therefore stay
    // distinct in sets, in map keys and in list lookups such as indexOf or remove.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    // Identity-based to stay consistent with equals above.
    override fun hashCode(): Int {
        return super.hashCode()
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents() = 0

    // Non-null Booleans go out as 1 or 0. Every write here pairs, position for position, with a
    // read in createFromParcel; one added, dropped or reordered write shifts every later field on
    // the reading side.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(xirrReturn)
        writeString(standardDeviation)
        writeString(category)
        writeString(startDate)
        writeString(name)
        writeString(totalAllocation)
        writeString(headerAllocation)
        writeInt((if (isMfEdit) 1 else 0))
        writeString(allocation)
        // A nullable Boolean takes one or two ints: null writes [0], true writes [1, 1], false
        // writes [1, 0]. The reader consumes the second int only when the first is non-zero.
        allowedForTrading.let {
            if (it != null) {
                writeInt(1)
                writeInt((if (it) 1 else 0))
            } else {
                writeInt(0)
            }
        }
        writeString(amfiCode)
        writeString(changePercentage)
        writeString(exchangeCode)
        writeString(id)
        writeString(lotSize)
        writeString(netChange)
        writeString(price)
        writeString(minimumInvestmentAmount)
        writeString(segment)
        writeString(parentSegment)
        writeString(source)
        writeString(colourCode)
        // Same flag scheme for the nullable Int: null writes [0], and qty = 5 writes [1, 5].
        qty.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else {
                writeInt(0)
            }
        }
        // A list of two sector entries writes [1, 2, entry, entry], and an empty list writes [1,
        // 0]. Only null writes [0], so an empty list comes back empty rather than null.
        genieSectorDataList.let { al ->
            if (al != null) {
                writeInt(1)
                writeInt(al.size)
                al.forEach { writeSerializable(it) }
            } else {
                writeInt(0)
            }
        }
        // sectorId is non-null, so this string is never null; the reader relies on that when it
        // applies !! to it.
        writeString(sectorId)
        writeInt((if (isSectorModel) 1 else 0))
        writeInt((if (isEditing) 1 else 0))
        writeInt((if (isChecked) 1 else 0))
        writeString(value)
        writeString(oneYearReturn)
        writeString(threeYearReturn)
        writeString(type)
        writeString(basketName)
        writeString(imageUrl)
        writeString(fiveYearReturn)
        isOptional.let {
            if (it != null) {
                writeInt(1)
                writeInt((if (it) 1 else 0))
            } else {
                writeInt(0)
            }
        }
        isOptionalSelected.let {
            if (it != null) {
                writeInt(1)
                writeInt((if (it) 1 else 0))
            } else {
                writeInt(0)
            }
        }
        isOptionalButton.let {
            if (it != null) {
                writeInt(1)
                writeInt((if (it) 1 else 0))
            } else {
                writeInt(0)
            }
        }
        writeString(icon)
        writeString(description)
        writeString(sub_items)
        writeString(text)
        writeString(sectorName)
        writeString(pe)
        writeString(earnings)
        writeInt(if (isInstrument) 1 else 0)
        writeString(endDate)
        writeString(sentiment)
        writeString(minInvestment)
        writeString(title)
        writeString(subtitle)
        writeString(background)
        writeInt(if (isSelected) 1 else 0)
    }

    // Entries of genieSectorDataList. Every property is private and no accessors are declared
    // here, so within this file the class is only stored and carried. Like the outer class, it
    // compares by identity.
    data class GenieSectorListDataModel(
        private var allocation: String? = null,
        private var allowedForTrading: Boolean? = null,
        private var amfiCode: String? = null,
        private var changePercentage: String? = null,
        private var exchangeCode: String? = null,
        private var id: String? = null,
        private var lotSize: String? = null,
        private var name: String? = null,
        private var netChange: String? = null,
        private var price: String? = null,
        private var segment: String? = null,
        private var source: String? = null,
        private var oneYearReturn: String? = null,
        private var threeYearReturn: String? = null,
        private var type: String? = null,
        private var basketName: String? = null,
        private var fiveYearReturn: String? = null,
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RevampedGenieAllocationModel> =
            object: Parcelable.Creator<RevampedGenieAllocationModel> {
        // Suppresses the lint warning for reading a Serializable from the parcel without passing a
        // class loader.
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(source: Parcel): RevampedGenieAllocationModel = with(source) {
            // Arguments are positional, in constructor order. Each read must consume exactly what
            // the matching write produced, including the extra int behind every presence flag.
            RevampedGenieAllocationModel(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readString(),
                readInt().takeIf { it != 0 }?.let {readInt() != 0 },
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readInt().takeIf { it != 0 }?.let { readInt() },
                // a non-zero flag is followed by the element count
                readInt().takeIf { it != 0 }?.let {
                    // The size read here is the count written after the flag; for the [1, 2,
                    // entry, entry] example it is 2. That count presizes the list and sets how
                    // many entries are read.
                    val size = readInt()
                    ArrayList<GenieSectorListDataModel>(size).apply {
                        // The cast throws ClassCastException if an entry in the parcel is not a
                        // GenieSectorListDataModel.
                        repeat(size) { add(readSerializable() as GenieSectorListDataModel) }
                    }
                },
                readString()!!,
                (readInt() != 0),
                (readInt() != 0),
                (readInt() != 0),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readInt().takeIf { it != 0 }?.let {readInt() != 0 },
                readInt().takeIf { it != 0 }?.let {readInt() != 0 },
                readInt().takeIf { it != 0 }?.let {readInt() != 0 },
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0,
            )
        }

        // Called by the framework when it unparcels arrays. The slots start null and are filled by
        // createFromParcel.
        override fun newArray(size: Int): Array<RevampedGenieAllocationModel?> = arrayOfNulls(size)
    }
    }
}
