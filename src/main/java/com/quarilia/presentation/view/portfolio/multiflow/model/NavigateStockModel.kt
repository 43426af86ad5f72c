/*
 * Carries one order's state between screens: the chosen stocks and mutual funds, cash in hand,
 * portfolio id and type, two allocation strings, two portfolio lists, a one-card flag and the
 * stock and fund totals. Each alias property below reads and writes a constructor field, so both
 * names share one value and either can be used to set it. The object crosses screens as a
 * Parcelable. writeToParcel writes the fields in a fixed order and the Parcel constructor reads
 * them back in that same order, so adding, removing or moving a field means changing both places
 * together.
 */
package com.quarilia.presentation.view.portfolio.multiflow.model

import android.os.Parcel
import android.os.Parcelable
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse as ApiService
import java.io.Serializable

/**
 * Every constructor field has a default, so an empty instance can be built first and filled
 * through the alias properties afterwards.
 */
data class NavigateStockModel(
    var stocks: ArrayList<StocksItemModel>? = null,
    var mf: ArrayList<MutualFundItem>? = null,
    var cashInHandValue : Long= 0L,
    var pfId: Int = 0,
    var pfTypeId: Int = 0,
    var stockTotalAllocation: String = "",
    var mfTotalAllocation: String = "",
    var filteredPortfolioLists: ArrayList<ApiService.Portfolio>? = null,
    var portfolioAllLists: ArrayList<ApiService.Portfolio>? = null,
    var isContainOneCard: Int = 0,
    var totalStockValue: Int = 0,
    var totalMfValue: Int = 0
): Parcelable, Serializable
{

    // The names the allocation screen (MultiFlowAllocationActity) and the genie hybrid screen fill
    // it by: the chosen funds, the cash, the stock and fund totals and allocations, whether only one
    // of the two orders is placed, every portfolio and the live ones, the portfolio id and type.
    var mutualFunds: ArrayList<MutualFundItem>?
        get() = mf
        set(value) { mf = value }

    var cashInHand: Long
        get() = cashInHandValue
        set(value) { cashInHandValue = value }

    var stockValue: Int
        get() = totalStockValue
        set(value) { totalStockValue = value }

    var mfValue: Int
        get() = totalMfValue
        set(value) { totalMfValue = value }

    var stockAllocation: String
        get() = stockTotalAllocation
        set(value) { stockTotalAllocation = value }

    var mfAllocation: String
        get() = mfTotalAllocation
        set(value) { mfTotalAllocation = value }

    // The flag is an Int held in isContainOneCard, and it is written to the parcel right after the
    // two portfolio lists.
    var oneTimeTransaction: Int
        get() = isContainOneCard
        set(value) { isContainOneCard = value }

    // The two list aliases cross over: portfolios maps to portfolioAllLists, while mfPortfolios
    // maps to filteredPortfolioLists.
    var portfolios: ArrayList<ApiService.Portfolio>?
        get() = portfolioAllLists
        set(value) { portfolioAllLists = value }

    var mfPortfolios: ArrayList<ApiService.Portfolio>?
        get() = filteredPortfolioLists
        set(value) { filteredPortfolioLists = value }

    var portfolioId: Int
        get() = pfId
        set(value) { pfId = value }

    var flowType: Int
        get() = pfTypeId
        set(value) { pfTypeId = value }

    // Each list is stored as a presence flag, then its size, then its items.
    constructor(parcel: Parcel) : this(
        parcel.let {
            // A zero flag means the writer had a null list, and in that case no size follows in
            // the parcel. For example, a null list costs one int, while a list of two stocks is
            // written as 1, 2 and then both stocks' fields.
            if (it.readInt() != 0) {
                val size = it.readInt()
                // The capacity is set to the size that was read. An empty list, written as 1 then
                // 0, comes back as an empty list rather than null.
                ArrayList<StocksItemModel>(size).also { list ->
                    repeat(size) {
                        // Items are read straight from the shared parcel, so each StocksItemModel
                        // must consume exactly the bytes it wrote, or every later field is
                        // misread.
                        list.add(StocksItemModel.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
        },
        parcel.let {
            if (it.readInt() != 0) {
                val size = it.readInt()
                ArrayList<MutualFundItem>(size).also { list ->
                    repeat(size) {
                        list.add(MutualFundItem.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
        },
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.let {
            // The filtered list is read before the full list here, matching the write order below;
            // swapping them would load each list into the other's field.
            if (it.readInt() != 0) {
                val size = it.readInt()
                ArrayList<ApiService.Portfolio>(size).also { list ->
                    repeat(size) {
                        list.add(ApiService.Portfolio.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
        },
        parcel.let {
            if (it.readInt() != 0) {
                val size = it.readInt()
                ArrayList<ApiService.Portfolio>(size).also { list ->
                    repeat(size) {
                        list.add(ApiService.Portfolio.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
        ) {
    }

    // This mirrors the Parcel constructor. Each list is written as 1, its size and its items, or
    // as a lone 0 when null, and the plain fields follow in constructor order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        stocks?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)

        mf?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)

        // Cash, the ids and the two allocation strings sit between the fund list and the portfolio
        // lists, in the order the constructor reads them.
        parcel.writeLong(cashInHandValue)
        parcel.writeInt(pfId)
        parcel.writeInt(pfTypeId)
        parcel.writeString(stockTotalAllocation)
        parcel.writeString(mfTotalAllocation)
        filteredPortfolioLists?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        portfolioAllLists?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // These three ints end the record, and the constructor reads them last as
        // isContainOneCard, totalStockValue and totalMfValue.
        parcel.writeInt(isContainOneCard)
        parcel.writeInt(totalStockValue)
        parcel.writeInt(totalMfValue)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so the Android framework can find it when rebuilding this
    // type from a parcel.
    companion object CREATOR : Parcelable.Creator<NavigateStockModel> {
        override fun createFromParcel(parcel: Parcel): NavigateStockModel {
            return NavigateStockModel(parcel)
        }

        /**
         * The returned array holds only nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<NavigateStockModel?> {
            return arrayOfNulls(size)
        }
    }

}
