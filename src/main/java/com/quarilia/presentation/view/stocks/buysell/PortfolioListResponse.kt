/*
 * Holds the portfolio list the server returns, parsed by Gson, and the Portfolio model that is
 * passed between Android components. Gson fills portfolios from the JSON key "data". Each
 * Portfolio is flattened into a Parcel by writeToParcel and rebuilt by PortfolioCreator. These two
 * must handle the same 33 values in the same order and with the same types, because one mismatch
 * shifts every later value. Portfolio also implements Serializable, so it can travel through
 * either mechanism.
 */
package com.quarilia.presentation.view.stocks.buysell

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PortfolioListResponse(
    @field:SerializedName("data")
    @field:Expose
    val portfolios: ArrayList<Portfolio>?
) {

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor.
     */
    class Portfolio(
        var id: String? = "",
        var name: String? = null,
        var cashInHand: String = "",
        var active: Boolean = false,
        var holdingsCount: Int = 0,
        var tradeCount: Int = 0,
        var currency: String? = null,
        var isDefault: Boolean = false,
        var subtitle: String? = null,
        var description: String? = null,
        var quantity: Int = 0,
        var price: Float = 0f,
        var shares: Int = 0,
        var pendingCount: Int = 0,
        var margin: Float = 0f,
        var leverage: Int = 0,
        var fee: Float = 0f,
        var value: Double = 0.0,
        var gain: Double = 0.0,
        var cost: Double = 0.0,
        var weight: Float = 0f,
        var locked: Boolean = false,
        var shared: Boolean = false,
        var level: Int = 0,
        var initialCashInHand: String = "",
        var favorite: Boolean = false,
        var tag: String? = null,
        var label: String? = null,
        var notes: String? = null,
        var memo: String? = null,
        var updatedAt: String? = null,
        var accountId: Int? = null,
        var status: String? = null
    ) : Parcelable, Serializable {

        companion object {
            /**
             * JvmField turns CREATOR into a static field on Portfolio, which is where Android's
             * parcel code looks it up by reflection.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Portfolio> = PortfolioCreator()
        }

        class PortfolioCreator : Parcelable.Creator<Portfolio> {
            override fun createFromParcel(`in`: Parcel): Portfolio {
                // cashInHand and initialCashInHand are non-null, so a null string read from the
                // parcel becomes an empty string. Booleans are rebuilt from ints, with any
                // non-zero value meaning true.
                return Portfolio(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString() ?: "",
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readFloat(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readFloat(),
                    `in`.readInt(),
                    `in`.readFloat(),
                    `in`.readDouble(),
                    `in`.readDouble(),
                    `in`.readDouble(),
                    `in`.readFloat(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    `in`.readString() ?: "",
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString(),
                )
            }

            /**
             * Returns an array of nulls of the requested size, used when a parcel carries an array
             * of portfolios.
             */
            override fun newArray(i: Int): Array<Portfolio?> {
                return arrayOfNulls(i)
            }
        }

        /**
         * Returns zero because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * These delegate to Any, so equality is identity and hashCode agrees with it. Two
         * portfolios with the same id and identical values are still unequal.
         */
        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(cashInHand)
            // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
            dest.writeInt(if (this.active) 1 else 0)
            dest.writeInt(holdingsCount)
            dest.writeInt(tradeCount)
            dest.writeString(currency)
            dest.writeInt(if (isDefault) 1 else 0)
            dest.writeString(subtitle)
            dest.writeString(description)
            dest.writeInt(quantity)
            dest.writeFloat(price)
            dest.writeInt(shares)
            dest.writeInt(pendingCount)
            dest.writeFloat(margin)
            dest.writeInt(leverage)
            dest.writeFloat(fee)
            dest.writeDouble(value)
            dest.writeDouble(gain)
            dest.writeDouble(cost)
            dest.writeFloat(weight)
            dest.writeInt(if (locked) 1 else 0)
            dest.writeInt(if (this.shared) 1 else 0)
            dest.writeInt(level)
            dest.writeString(initialCashInHand)
            dest.writeInt(if (favorite) 1 else 0)
            dest.writeString(tag)
            dest.writeString(label)
            dest.writeString(notes)
            dest.writeString(memo)
            dest.writeString(updatedAt)
            // accountId is preceded by a presence flag. For example, 42 writes 1 and then 42,
            // while null writes only 0. The reader reads the second int only after a non-zero
            // flag.
            if (accountId != null) {
                dest.writeInt(1)
                dest.writeInt(accountId as Int)
            } else {
                dest.writeInt(0)
            }
            // status is written last, matching the final read in createFromParcel. Any new field
            // must be added at the same position in both methods.
            dest.writeString(status)
        }
    }
}
