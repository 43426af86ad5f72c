package com.quarilia.presentation.view.onboarding.genierecommend.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One stock or fund row of a live genie allocation. The suggested-portfolio and allocation screens
 * build it from their recommended rows (name, share of the total and allocation first); the order
 * and cart steps read it back, and the list adapters keep the edited quantity, amount and total on
 * it. It travels in bundles both as Parcelable and as Serializable.
 */
data class AllocationListItem(
    var name: String? = null,
    var percentage: String? = null,
    var allocation: String? = null,
    var amfiCode: String? = null,
    var changePercentage: String? = null,
    var exchangeCode: String? = null,
    var id: String? = null,
    var lotSize: String? = null,
    var minInvestment: String? = null,
    var netChange: String? = null,
    var price: String? = null,
    var segment: String = "",
    var colourCode: String? = null,
    var qty: Int = 0,
    var symbol: String? = null,
    @set:JvmName("selectedValue")
    var selected: Boolean = false,
    var isAssetLocked: Boolean = false,
    var value: String? = null,
    var tradingSymbol: String? = null,
    var isSelected: Boolean = false,
    var isAdded: Boolean = false,
    var title: String? = null,
    var startPrice: String? = null,
    var endPrice: String? = null,
    var description: String? = null,
    var sentiment: String? = null,
    var instrumentId: String? = null,
    var quantity: String? = null,
    var makerTakerImpact: String? = null,
    var sectorId: String? = null,
    var lotCount: Int = 0,
    var type: String? = null,
    var isMF: Boolean = false,
    var isExpanded: Boolean = false,
    var sectorName: String? = null
) : Parcelable, Serializable {

    /** Row total as the list shows it (price times units). */
    var total: String? = null

    /** Units typed in the edit list. */
    var valueUnits: Int = 0

    /** Amount typed in the edit list, before formatting. */
    var editedAmount: String? = null

    /** Whole shares and the amount the edit list allocates to this row. */
    var shares: Int = 0
    var allocatedAmount: String? = null

    /** The five-year return the stock and fund order lists carry as the row's price. */
    var fiveYearReturn: String? = null

    /** Last traded price: the row's price. */
    var ltp: String?
        get() = price
        set(value) {
            price = value
        }

    var changeValue: String?
        get() = netChange
        set(value) {
            netChange = value
        }

    var changePercent: String?
        get() = changePercentage
        set(value) {
            changePercentage = value
        }

    /** The fund's AMFI code, under the name the OroWealth requests use. */
    var codeAMFI: String?
        get() = amfiCode
        set(value) {
            amfiCode = value
        }

    /** The live fund order screen's names: amount typed in the edit list, minimum investment,
     *  fund name and scheme (AMFI) code. */
    var amount: String?
        get() = editedAmount
        set(value) {
            editedAmount = value
        }

    var minAmount: String?
        get() = minInvestment
        set(value) {
            minInvestment = value
        }

    var fundName: String?
        get() = name
        set(value) {
            name = value
        }

    var schemeCode: String?
        get() = amfiCode
        set(value) {
            amfiCode = value
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllocationListItem> {
            override fun createFromParcel(source: Parcel): AllocationListItem =
                source.readSerializable() as AllocationListItem

            override fun newArray(size: Int): Array<AllocationListItem?> = arrayOfNulls(size)
        }
    }
}
