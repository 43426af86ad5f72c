/*
 * Holds one portfolio summary row and moves it between Android components as a Parcelable. The row
 * has nullable totals, counters and flags, plus nested risk metrics, cash figures and gainer/loser
 * lists. writeToParcel writes every field in a fixed order, and the companion CREATOR reads them
 * back in exactly that order through parcelableCreator, so the two must change together. Each
 * nested type writes its own fields into the same stream, at the point where the outer writer
 * hands it the parcel. The formatted getters read the current numbers on each access, treat null
 * as 0.0 and pass the result through NumberFormatUtils for display.
 */
package com.quarilia.presentation.view.portfolio.holdings

import android.os.Parcel
import android.os.Parcelable
import com.quarilia.data.cloud.response.portfolio.MutualFund
import com.quarilia.presentation.view.utils.NumberFormatUtils

/**
 * All properties are mutable and all except rowIndex default to null, so an instance can be built
 * empty and filled in field by field; createFromParcel calls this constructor positionally, so the
 * parameter order here is part of the parcel contract.
 */
class PortfolioSummary(
    var metrics: PortfolioHoldingModel? = null,
    var cashSummary: CashSummary? = null,
    var costBasis: Double? = null,
    var marketValue: Double? = null,
    var currentValue:Double? = null,
    var totalReturn:Double? = null,
    var enabled:Boolean? = null,
    var selected:Boolean? = null,
    var sortIndex:Int? = null,
    var rank:Int? = null,
    var dayChange:Double? = null,
    var symbol:String? = null,
    var fund:MutualFund?  = null,
    var investedAmount:Double? = null,
    var label:String? = null,
    var active:Boolean? = null,
    var count:Int? = null,
    var subtitle:String? = null,
    var code:String? = null,
    var position:Int? = null,
    var price:Double? = null,
    var quantity:Int? = null,
    var fee:Double? = null,
    var topGainers:List<GainerItem>? = null,
    var topLosers:List<HoldingLoser>? = null,
    var recentGainers:List<GainerItem>? = null,
    var recentLosers:List<HoldingLoser>? = null,
    var rowIndex: Int = 0,
    var netValue: Double? = null,
    var grossValue: Double? = null
) : Parcelable, java.io.Serializable {

    /**
     * Recomputed on every read; a null totalReturn counts as 0.0, and the formatter receives the
     * Double's string form, so 1234.5 arrives as the text 1234.5.
     */
    val formattedTotalReturn: String
        get() = NumberFormatUtils.formatRupeesOrZero((totalReturn ?: 0.0).toString())

    /**
     * Two steps: formatTwoDecimals runs first, and its text result then goes to the strict
     * whole-rupee formatter; a null currentValue counts as zero.
     */
    val formattedCurrentValue: String
        get() = NumberFormatUtils.formatRupeeWholeStrict(
            NumberFormatUtils.formatTwoDecimals(currentValue ?: 0.0)
        )

    /**
     * Same two-step pipeline as formattedCurrentValue, applied to dayChange, with null treated as
     * 0.0.
     */
    val formattedDayChange: String
        get() = NumberFormatUtils.formatRupeeWholeStrict(
            NumberFormatUtils.formatTwoDecimals(dayChange ?: 0.0)
        )

    /**
     * Uses formatRupeeWhole rather than the strict variant used by the two getters above; a null
     * netValue formats as 0.0.
     */
    val formattedNetValue: String
        get() = NumberFormatUtils.formatRupeeWhole(
            NumberFormatUtils.formatTwoDecimals(netValue ?: 0.0)
        )

    /**
     * Eight non-null risk and return figures that default to zero, so its own parcel record needs
     * no presence flags.
     */
    class PortfolioHoldingModel(
        var riskLevel: Int = 0,
        var returnOneYear: Double = 0.0,
        var returnThreeYears: Double = 0.0,
        var rating: Int = 0,
        var volatility: Double = 0.0,
        var beta: Double = 0.0,
        var alpha: Double = 0.0,
        var standardDeviation: Double = 0.0
    ) : Parcelable, java.io.Serializable {

        override fun describeContents(): Int = 0

        // Writes two ints and six doubles in constructor order; the CREATOR reads them
        // positionally, so reordering either side shifts every later field, including the rest of
        // the enclosing summary's record.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(riskLevel)
            parcel.writeDouble(returnOneYear)
            parcel.writeDouble(returnThreeYears)
            parcel.writeInt(rating)
            parcel.writeDouble(volatility)
            parcel.writeDouble(beta)
            parcel.writeDouble(alpha)
            parcel.writeDouble(standardDeviation)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PortfolioHoldingModel> = object : Parcelable.Creator<PortfolioHoldingModel> {
                override fun createFromParcel(parcel: Parcel): PortfolioHoldingModel {
                    // Arguments are evaluated left to right, so each read lines up with the
                    // matching write in writeToParcel.
                    return PortfolioHoldingModel(
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<PortfolioHoldingModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Two non-null cash figures with value-based equality, unlike the reference equality of the
     * enclosing summary.
     */
    class CashSummary(
        var cashInHand: Double = 0.0,
        var cashAllocation: Double = 0.0
    ):Parcelable, java.io.Serializable {
        override fun describeContents(): Int =0

        /**
         * The doubles are compared with compareTo, so NaN matches NaN and 0.0 differs from -0.0;
         * this keeps equals consistent with hashCode, which is built from the doubles' bit-based
         * hash codes.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is CashSummary -> false
            cashInHand.compareTo(other.cashInHand) != 0 -> false
            cashAllocation.compareTo(other.cashAllocation) != 0 -> false
            else -> true
        }

        /**
         * Combines the two hashes with the usual 31 multiplier; for 0.0 and 0.0 both hashes are 0,
         * so the result is 0.
         */
        override fun hashCode(): Int = cashInHand.hashCode().times(31).plus(cashAllocation.hashCode())

        override fun toString(): String {
            return "CashSummaryModelItem(cashInHand=$cashInHand, cashAllocation=$cashAllocation)"
        }

        /**
         * Two doubles with cashInHand first; no flags are needed because neither field is
         * nullable.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(cashInHand)
            parcel.writeDouble(cashAllocation)
        }

        companion object{
            @JvmField
            val CREATOR = object : Parcelable.Creator<CashSummary> {
                override fun createFromParcel(parcel: Parcel): CashSummary {
                    // The two readDouble calls run in argument order, matching the write order.
                    return CashSummary(parcel.readDouble(), parcel.readDouble())
                }

                override fun newArray(size: Int): Array<CashSummary?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Has the same shape and parcel layout as HoldingLoser, and equality covers all four fields.
     */
    class GainerItem(
        var displayName: String? = null,
        var tickerId: String? =null,
        var netChange: Double? = null,
        var percentChange: Double = 0.0
    ) : Parcelable, java.io.Serializable {

        /**
         * netChange is nullable and compared with !=, so two null changes match; percentChange
         * uses compareTo, as CashSummary does.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is GainerItem -> false
            displayName != other.displayName -> false
            tickerId != other.tickerId -> false
            netChange != other.netChange -> false
            percentChange.compareTo(other.percentChange) != 0 -> false
            else -> true
        }

        /**
         * Null strings and a null netChange each contribute 0 to the hash, which agrees with
         * equals treating two nulls as equal.
         */
        override fun hashCode(): Int = (displayName?.hashCode() ?: 0)
            .times(31).plus(tickerId?.hashCode() ?: 0)
            .times(31).plus(netChange?.hashCode() ?: 0)
            .times(31).plus(percentChange.hashCode())

        override fun toString(): String {
            return "SummaryTopGainerModel(displayName=$displayName, tickerId=$tickerId, netChange=$netChange, percentChange=$percentChange)"
        }

        override fun describeContents(): Int =0

        /**
         * Strings go through writeString, which records null by itself; the nullable netChange
         * gets its own 1/0 flag. For example, a null netChange with percentChange 2.5 writes name,
         * ticker, 0, 2.5.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(displayName)
            parcel.writeString(tickerId)
            netChange?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
            parcel.writeDouble(percentChange)
        }

        companion object{
            @JvmField
            val CREATOR = object : Parcelable.Creator<GainerItem> {
                override fun createFromParcel(parcel: Parcel): GainerItem {
                    // The inline if consumes the flag and reads the double only when the flag is
                    // non-zero; skipping that read for 0 keeps percentChange aligned.
                    return GainerItem(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<GainerItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
    /**
     * Mirrors GainerItem field for field, but the type check in equals means a GainerItem and a
     * HoldingLoser with identical fields never compare equal.
     */
    class HoldingLoser(
        var displayName: String? = null,
        var tickerId: String? = null,
        var netChange: Double? = null,
        var percentChange: Double = 0.0
    ) : Parcelable, java.io.Serializable {

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is HoldingLoser -> false
            displayName != other.displayName -> false
            tickerId != other.tickerId -> false
            netChange != other.netChange -> false
            percentChange.compareTo(other.percentChange) != 0 -> false
            else -> true
        }

        override fun hashCode(): Int = (displayName?.hashCode() ?: 0)
            .times(31).plus(tickerId?.hashCode() ?: 0)
            .times(31).plus(netChange?.hashCode() ?: 0)
            .times(31).plus(percentChange.hashCode())

        override fun toString(): String {
            return "SummaryTopLoosersModel(displayName=$displayName, tickerId=$tickerId, netChange=$netChange, percentChange=$percentChange)"
        }
        override fun describeContents(): Int =0

        /**
         * Same layout as GainerItem.writeToParcel, so the parcel itself does not say which type a
         * record is; the list slot it is read from decides that.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(displayName)
            parcel.writeString(tickerId)
            netChange?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
            parcel.writeDouble(percentChange)
        }
        companion object{
            @JvmField
            val CREATOR = object : Parcelable.Creator<HoldingLoser> {
                override fun createFromParcel(parcel: Parcel): HoldingLoser {
                    return HoldingLoser(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<HoldingLoser?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    override fun describeContents(): Int = 0

    // Nullable values are preceded by a presence flag: 1 when a value follows, 0 otherwise.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested objects write a flag and then their own fields inline with flags 0; the reader
        // must call the matching CREATOR at this same point in the stream.
        metrics?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        cashSummary?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // Nullable numbers take a flag followed by the value, so a costBasis of 500.0 writes 1
        // then 500.0.
        costBasis?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        marketValue?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        currentValue?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        totalReturn?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        // Booleans take two ints: presence, then 1 or 0. So false writes 1,0, and null writes a
        // single 0.
        enabled?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        selected?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        sortIndex?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        rank?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        dayChange?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        // Strings carry no extra flag, because writeString stores null itself and readString
        // returns it.
        parcel.writeString(symbol)
        // fund is written by MutualFund's own writeToParcel, so the read side depends on
        // MutualFund.CREATOR consuming exactly what that writer produced.
        fund?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        investedAmount?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        parcel.writeString(label)
        active?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        count?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(subtitle)
        parcel.writeString(code)
        position?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        price?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        quantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        fee?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        // Each list writes a flag, its size, then each element in order. A null list writes 0, an
        // empty list writes 1,0, and two gainers write 1, 2 followed by two GainerItem records.
        topGainers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { el -> el.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        topLosers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { el -> el.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        recentGainers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { el -> el.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        recentLosers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { el -> el.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // rowIndex is non-null, so it is the only non-string field written without a flag.
        parcel.writeInt(rowIndex)
        netValue?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        grossValue?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
    }

    /**
     * Both methods delegate to Any, so equality is reference identity: two summaries with
     * identical fields are unequal and usually hash differently, unlike the nested types.
     */
    override fun equals(o: Any?): Boolean {
        return super.equals(o)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<PortfolioSummary> {
            override fun createFromParcel(parcel: Parcel): PortfolioSummary {
                return parcelableCreator(parcel)
            }

            override fun newArray(size: Int): Array<PortfolioSummary?> {
                return arrayOfNulls(size)
            }

            // Reads the fields in exactly the order writeToParcel wrote them; each flag read must
            // come before its value read, and any mismatch misaligns every field after it.
            private fun parcelableCreator(`in`: Parcel): PortfolioSummary {
                val metrics: PortfolioHoldingModel?
                if (`in`.readInt() != 0) {
                    metrics = PortfolioHoldingModel.CREATOR.createFromParcel(`in`)
                } else {
                    metrics = null
                }
                val cashSummary: CashSummary?
                if (`in`.readInt() != 0) {
                    cashSummary = CashSummary.CREATOR.createFromParcel(`in`)
                } else {
                    cashSummary = null
                }
                val costBasis: Double?
                if (`in`.readInt() != 0) {
                    costBasis = `in`.readDouble()
                } else {
                    costBasis = null
                }
                val marketValue: Double?
                if (`in`.readInt() != 0) {
                    marketValue = `in`.readDouble()
                } else {
                    marketValue = null
                }
                val currentValue: Double?
                if (`in`.readInt() != 0) {
                    currentValue = `in`.readDouble()
                } else {
                    currentValue = null
                }
                val totalReturn: Double?
                if (`in`.readInt() != 0) {
                    totalReturn = `in`.readDouble()
                } else {
                    totalReturn = null
                }

                // Reads the presence flag, then the stored 1/0; any non-zero stored value becomes
                // true.
                val enabled: Boolean?
                if (`in`.readInt() != 0) {
                    enabled = `in`.readInt() != 0
                } else {
                    enabled = null
                }
                val selected: Boolean?
                if (`in`.readInt() != 0) {
                    selected = `in`.readInt() != 0
                } else {
                    selected = null
                }
                val sortIndex: Int?
                if (`in`.readInt() != 0) {
                    sortIndex = `in`.readInt()
                } else {
                    sortIndex = null
                }
                val rank: Int?
                if (`in`.readInt() != 0) {
                    rank = `in`.readInt()
                } else {
                    rank = null
                }
                val dayChange = if (`in`.readInt() != 0) `in`.readDouble() else null
                val symbol = `in`.readString()
                // A non-zero flag hands the stream to MutualFund.CREATOR at this point, and its
                // result is cast to MutualFund.
                val fund = if (`in`.readInt() != 0) MutualFund.CREATOR.createFromParcel(`in`) as MutualFund else null

                val investedAmount = if (`in`.readInt() != 0) `in`.readDouble() else null
                val label = `in`.readString()
                val active = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                val count = if (`in`.readInt() != 0) `in`.readInt() else null
                val subtitle = `in`.readString()
                val code = `in`.readString()
                val position = if (`in`.readInt() != 0) `in`.readInt() else null
                val price = if (`in`.readInt() != 0) `in`.readDouble() else null
                val quantity = if (`in`.readInt() != 0) `in`.readInt() else null
                val fee = if (`in`.readInt() != 0) `in`.readDouble() else null
                // n is read from the parcel and presizes the list; repeat then consumes exactly n
                // element records.
                val topGainers = if (`in`.readInt() != 0) {
                    val n = `in`.readInt()
                    val list = ArrayList<GainerItem>(n)
                    repeat(n) { list.add(GainerItem.CREATOR.createFromParcel(`in`)) }
                    list
                } else null
                // Losers use HoldingLoser.CREATOR, matching the element type written for
                // topLosers.
                val topLosers = if (`in`.readInt() != 0) {
                    val n = `in`.readInt()
                    val list = ArrayList<HoldingLoser>(n)
                    repeat(n) { list.add(HoldingLoser.CREATOR.createFromParcel(`in`)) }
                    list
                } else null
                val recentGainers = if (`in`.readInt() != 0) {
                    val n = `in`.readInt()
                    val list = ArrayList<GainerItem>(n)
                    repeat(n) { list.add(GainerItem.CREATOR.createFromParcel(`in`)) }
                    list
                } else null
                val recentLosers = if (`in`.readInt() != 0) {
                    val n = `in`.readInt()
                    val list = ArrayList<HoldingLoser>(n)
                    repeat(n) { list.add(HoldingLoser.CREATOR.createFromParcel(`in`)) }
                    list
                } else null
                // Read without a flag, to match its unflagged write.
                val rowIndex = `in`.readInt()
                val netValue = if (`in`.readInt() != 0) `in`.readDouble() else null
                val grossValue = if (`in`.readInt() != 0) `in`.readDouble() else null

                // The arguments are positional and must follow the constructor's parameter order,
                // which here matches the parcel order one for one.
                return PortfolioSummary(
                    metrics, cashSummary, costBasis, marketValue, currentValue, totalReturn,
                    enabled, selected, sortIndex, rank, dayChange, symbol, fund, investedAmount,
                    label, active, count, subtitle, code, position, price, quantity, fee,
                    topGainers, topLosers, recentGainers, recentLosers, rowIndex, netValue, grossValue
                )
            }
        }
    }
}
