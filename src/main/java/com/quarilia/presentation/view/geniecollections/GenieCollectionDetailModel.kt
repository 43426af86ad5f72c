package com.quarilia.presentation.view.geniecollections

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A genie collection's detail: its name, cash and the stocks and mutual funds it holds.
 * CollectionModel.toCollection fills it. The rows keep the fields the mapper writes; the screens
 * read them through the names below, each pointing at the field that carries that value (see
 * GenieCollectionDetailResponse), and keep the amounts a user edits on the row itself.
 */
class GenieCollectionDetailModel : Serializable {
    var title: String? = null
    var amount: Double? = null
    var stocks: List<GenieCollectionStockModel>? = null
    var mutualFunds: List<CollectionMF>? = null

    class GenieCollectionStockModel : Parcelable, Serializable {
        var name: String? = null
        var icon: String? = null
        var type: String? = null
        var url: String? = null
        var category: String? = null
        var status: String? = null
        var updated: String? = null
        var code: String? = null
        var subtitle: String? = null
        var label: String? = null
        var note: String? = null
        var count: Int? = null
        var color: String? = null
        var order: Int? = null

        /** Units, quantity, value and total the user picks for this stock. */
        var units: Int = 0
        var quantity: Int? = null
        var value: String? = null
        var total: String? = null
        var weight: String? = null
        var stockPrice: String? = null
        var allocationPercent: String? = null
        var currentValue: String? = null
        var amount: String? = null
        var qty: Int? = null
        var symbol: String? = null
        var exchange: String? = null

        /** The stock's share of the collection, in percent. */
        var basePrice: String?
            get() = name
            set(v) { name = v }
        var sector: String?
            get() = type
            set(v) { type = v }

        var allocation: String?
            get() = name
            set(v) { name = v }
        var assetName: String?
            get() = icon
            set(v) { icon = v }
        var price: String?
            get() = status
            set(v) { status = v }
        var tickerId: String?
            get() = color
            set(v) { color = v }
        var lotSize: String?
            get() = category
            set(v) { category = v }
        var riskLevel: String?
            get() = label
            set(v) { label = v }
        var risk: String?
            get() = label
            set(v) { label = v }
        var changePercentage: String?
            get() = subtitle
            set(v) { subtitle = v }
        var changePercent: String?
            get() = subtitle
            set(v) { subtitle = v }
        var changeValue: String?
            get() = updated
            set(v) { updated = v }
        var exchangeType: String?
            get() = code
            set(v) { code = v }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(this)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GenieCollectionStockModel> {
                override fun createFromParcel(source: Parcel) =
                    source.readSerializable() as GenieCollectionStockModel

                override fun newArray(size: Int): Array<GenieCollectionStockModel?> = arrayOfNulls(size)
            }
        }
    }

    class CollectionMF : Parcelable, Serializable {
        var name: String? = null
        var icon: String? = null
        var type: String? = null
        var url: String? = null
        var category: String? = null
        var status: String? = null
        var updated: String? = null
        var code: String? = null
        var subtitle: String? = null
        var label: String? = null
        var count: Int? = null
        var color: String? = null
        var order: Int? = null

        /** Units, quantity, value and total the user picks for this fund. */
        var units: Int = 0
        var quantity: Int? = null
        var value: String? = null
        var total: String? = null
        var stockPrice: String? = null
        var currentValue: String? = null
        var qty: Int? = null

        /** The fund's share of the collection, in percent. */
        var nav: String?
            get() = code
            set(v) { code = v }
        var weight: String?
            get() = code
            set(v) { code = v }
        /** The amount to invest in this fund: the total its row works out. */
        var amount: String?
            get() = total
            set(v) { total = v }
        var fundName: String?
            get() = label
            set(v) { label = v }
        var mutualFundsId: String?
            get() = icon
            set(v) { icon = v }

        var assetName: String?
            get() = label
            set(v) { label = v }
        var allocation: String?
            get() = code
            set(v) { code = v }
        var price: String?
            get() = status
            set(v) { status = v }
        var riskLevel: String?
            get() = category
            set(v) { category = v }
        var risk: String?
            get() = category
            set(v) { category = v }
        var changePercent: String?
            get() = name
            set(v) { name = v }
        var changeValue: String?
            get() = color
            set(v) { color = v }
        var mutualFundId: String?
            get() = icon
            set(v) { icon = v }
        var codeAMFI: String?
            get() = updated
            set(v) { updated = v }
        var minInvestment: String?
            get() = url
            set(v) { url = v }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(this)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CollectionMF> {
                override fun createFromParcel(source: Parcel) = source.readSerializable() as CollectionMF

                override fun newArray(size: Int): Array<CollectionMF?> = arrayOfNulls(size)
            }
        }
    }
}
