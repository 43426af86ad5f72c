/*
 * Holds a portfolio-creation payload and lets it travel between Android components as a Parcelable
 * or through Java serialization. The payload covers cash, a mode flag, the portfolio's name and
 * type, user and game ids, and optional lists of mutual fund and stock holdings. A Parcel carries
 * no field names, so writeToParcel and the Parcel constructor must visit fields in the same order.
 * The nested MutualFund and Stock types follow the same pattern and are written inline inside the
 * parent's list sections. Each CREATOR rebuilds an instance through the matching Parcel
 * constructor.
 */
package com.quarilia.data.cloud.request

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Defaults let a request be built empty and then filled through setters. Both lists default to
 * null, and the Parcel format keeps null distinct from an empty list.
 */
data class CreatePortfolioRequest(
    var cashInHand:String="",
    var currentGamingMode:Boolean=false,
    var mutual_funds:ArrayList<MutualFund>?=null,
    var portfolioName:String="",
    var portfolioTypeId:Int=0,
    var gameId:Int=0,
    var portfolioTypeEnum:String="",
    var stocks: ArrayList<Stock>?=null,
    var userId:Int=0
): Parcelable, Serializable{
    // Each list is read as a presence flag, followed by its size and items
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()!=0,
        if (parcel.readInt() != 0) {
            // The size follows the presence flag. An empty list is written as flag 1 and size 0,
            // so it reads back as an empty list rather than null.
            parcel.readInt().let { size ->
                ArrayList<MutualFund>(size).apply {
                    repeat(size) { add(MutualFund.CREATOR.createFromParcel(parcel)) }
                }
            }
        } else null,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            parcel.readInt().let { size ->
                ArrayList<Stock>(size).apply {
                    repeat(size) { add(Stock.CREATOR.createFromParcel(parcel)) }
                }
            }
        } else null,
        parcel.readInt()
    ) {
    }

    /**
     * Both overrides defer to Any, so equality and hash follow instance identity rather than field
     * values.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Write order must mirror the Parcel constructor. For example, two stocks are written as 1, 2,
     * then each stock's four values, while a null stock list is written as a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cashInHand)
        parcel.writeInt(if(currentGamingMode) 1 else 0)
        if (mutual_funds != null) {
            parcel.writeInt(1)
            parcel.writeInt(mutual_funds!!.size)
            for (i in mutual_funds!!) {
                // Items carry no per-item marker, so the reader relies on the preceding size to
                // know how many records follow.
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(portfolioName)
        parcel.writeInt(portfolioTypeId)
        parcel.writeInt(gameId)
        parcel.writeString(portfolioTypeEnum)
        if (stocks != null) {
            parcel.writeInt(1)
            parcel.writeInt(stocks!!.size)
            for (i in stocks!!) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mutual fund entry whose price and quantity are strings; its Parcel layout is four strings in
     * declaration order.
     */
    data class MutualFund(
        var Price:String="",
        var Qty:String="",
        var mutualFundsId:String="",
        var transactionDate:String=""
    ):Parcelable, Serializable{
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Price)
            parcel.writeString(Qty)
            parcel.writeString(mutualFundsId)
            parcel.writeString(transactionDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MutualFund> {
            override fun createFromParcel(parcel: Parcel): MutualFund {
                return MutualFund(parcel)
            }

            override fun newArray(size: Int): Array<MutualFund?> {
                return arrayOfNulls(size)
            }
        }

    }
    /**
     * Same layout as MutualFund except that Qty is an Int, so the second slot uses writeInt and
     * readInt.
     */
    data class Stock(
        var Price:String="",
        var Qty:Int=0,
        var tickerId:String="",
        var transactionDate:String=""
    ):Parcelable, Serializable{
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Price)
            parcel.writeInt(Qty)
            parcel.writeString(tickerId)
            parcel.writeString(transactionDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Stock> {
            override fun createFromParcel(parcel: Parcel): Stock {
                return Stock(parcel)
            }

            override fun newArray(size: Int): Array<Stock?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android uses this to rebuild requests from a Parcel; newArray returns an array of nulls for
     * the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CreatePortfolioRequest> {
        override fun createFromParcel(parcel: Parcel): CreatePortfolioRequest {
            return CreatePortfolioRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreatePortfolioRequest?> {
            return arrayOfNulls(size)
        }
    }


}
