package com.quarilia.presentation.view.portfolio.detail

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The genie's recommended portfolio for a user: the template summary, the mutual funds
 * (allocations) and the stocks (holdings). PortfolioMapper.toViewModel fills it from the
 * recommendation response; the genie screens pass it on under "genie" as a Parcelable. The rows
 * keep the fields the data layer writes and are read through the names below, each pointing at the
 * field that carries that value (see RecommendationResponse); amounts the user picks are kept on the
 * rows themselves.
 */
class RecommendationModel : Parcelable, Serializable {

    var summary: RecommendationSummary? = null
        @JvmName("summaryValue") get
        @JvmName("summaryValue") set

    /** The recommended mutual funds. */
    var allocations: MutableList<AllocationItem>? = null
        @JvmName("allocationsValue") get
        @JvmName("allocationsValue") set

    /** The recommended stocks. */
    var holdings: MutableList<Holding>? = null
        @JvmName("holdingsValue") get
        @JvmName("holdingsValue") set

    /** The user's risk score, risk profile and horizon, when the answer carries them. */
    var data: ProfileData? = null

    /** The recommended portfolio's return figures: the template's average return and start date. */
    val portfolio: PortfolioReturn? get() = summary?.let { t -> PortfolioReturn().apply { returnPercentage = t.subtitle; inceptionDate = t.lastUpdated } }

    var mutualFunds: MutableList<AllocationItem>?
        get() = allocations
        set(value) {
            allocations = value
        }

    var stocks: MutableList<Holding>?
        get() = holdings
        set(value) {
            holdings = value
        }

    fun getSummary(): RecommendationSummary? = summary

    fun setSummary(value: RecommendationSummary?) {
        summary = value
    }

    fun getAllocations(): MutableList<AllocationItem>? = allocations

    fun setAllocations(value: MutableList<AllocationItem>?) {
        allocations = value
    }

    fun getHoldings(): MutableList<Holding>? = holdings

    fun setHoldings(value: MutableList<Holding>?) {
        holdings = value
    }

    /**
     * The portfolio template: id, name, start date, publish flag and date, average return, risk
     * type (performance) and horizon (holdings).
     */
    class RecommendationSummary : Serializable {
        var portfolioId: Int = 0
        var portfolioName: String? = null
        var lastUpdated: String? = null
        var value: Any? = null
        var portfolioPublic: Boolean = false
        var subtitle: String? = null

        /** Parcelled apart from the rest (PortfolioDetails is Parcelable, not Serializable). */
        @Transient
        var performance: PortfolioDetails? = null
        var holdings: TermHorizon? = null

        val templateId: Int get() = portfolioId
        val total: Int get() = portfolioId
        val count: Int get() = portfolioId
        val averageReturn: String? get() = subtitle
        val avgReturn: String? get() = subtitle
        val annualReturn: String? get() = subtitle

        /** The risk type's id. */
        val riskLevel: Int? get() = performance?.count

        /** The risk type: its name is the risk tolerance, for example "Moderate". */
        fun getPortfolio(): PortfolioDetails? = performance
    }

    class TermHorizon : Serializable {
        var rank: Int = 0
        var value: Double = 0.0
        var change: Double = 0.0
        var label: String? = null
    }

    /**
     * A recommended fund: id (count), name, fund type (category), minimum amount (notes),
     * allocation (code) and AMFI code (status). The order screens add the amount, NAV and units.
     */
    class AllocationItem : Parcelable, Serializable {
        @get:JvmName("countValue") @set:JvmName("countValue")
        var count: Int = 0
        @get:JvmName("nameValue") @set:JvmName("nameValue")
        var name: String? = null
        @get:JvmName("categoryValue") @set:JvmName("categoryValue")
        var category: String? = null
        @get:JvmName("notesValue") @set:JvmName("notesValue")
        var notes: String? = null
        @get:JvmName("codeValue") @set:JvmName("codeValue")
        var code: String? = null
        @get:JvmName("statusValue") @set:JvmName("statusValue")
        var status: String? = null

        /** The fund's value for the amount invested, worked out by the allocation list. */
        var value: String? = null
        var price: String? = null
        var units: Int = 0
        var weight: String? = null
        /** A listing row's amount: OroListingAdapter reads it as the row's price and adds it to the total. */
        var amount: String? get() = price; set(v) { price = v }
        var tag: String? = null
        var description: String? = null
        var type: String? = null
        var fundCode: String?
            get() = codeAMFI
            set(v) {
                codeAMFI = v
            }
        var fundHouse: String? = null
        var total: String? = null

        var id: Int
            get() = count
            set(v) {
                count = v
            }
        var allocation: String?
            get() = code
            set(v) {
                code = v
            }
        var subtitle: String?
            get() = category
            set(v) {
                category = v
            }
        var codeAMFI: String?
            get() = status
            set(v) {
                status = v
            }
        var minimumInvestmentAmount: String?
            get() = notes
            set(v) {
                notes = v
            }
        var minAmount: String?
            get() = notes
            set(v) {
                notes = v
            }
        var assetName: String?
            get() = name
            set(v) {
                name = v
            }
        var fundName: String?
            get() = name
            set(v) {
                name = v
            }

        fun setCount(v: Int) {
            count = v
        }

        fun setName(v: String?) {
            name = v
        }

        fun setCategory(v: String?) {
            category = v
        }

        fun setNotes(v: String?) {
            notes = v
        }

        fun setCode(v: String?) {
            code = v
        }

        fun setStatus(v: String?) {
            status = v
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(this)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AllocationItem> {
                override fun createFromParcel(source: Parcel) = source.readSerializable() as AllocationItem

                override fun newArray(size: Int): Array<AllocationItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A recommended stock: id (position), BSE ric (title), ticker id (subtitle), name (owner), lot
     * size (createdAt), allocation (status), price (type), net change (sector) and percent change
     * (industry). The order screens add the shares, value and exchange.
     */
    class Holding : Parcelable, Serializable {
        var position: Int = 0
        var title: String? = null
        var subtitle: String? = null
        var owner: String? = null
        var createdAt: String? = null
        var status: String? = null
        var type: String? = null
        var sector: String? = null
        var industry: String? = null

        /** Whole shares and their value for the amount invested, worked out by the stock list. */
        var shares: Int = 0
        var value: String? = null
        var weight: String? = null
        var riskLevel: String? = null
        var exchange: String? = null
        var isin: String? = null
        var symbol: String? = null
        var companyName: String? = null
        var label: String? = null
        var tag: String? = null
        var amount: String? = null
        var totalValue: String? = null

        var id: Int
            get() = position
            set(v) {
                position = v
            }
        var name: String?
            get() = owner
            set(v) {
                owner = v
            }
        var tickerId: String?
            get() = subtitle
            set(v) {
                subtitle = v
            }
        var lotSize: String?
            get() = createdAt
            set(v) {
                createdAt = v
            }
        var quantity: String?
            get() = status
            set(v) {
                status = v
            }
        var price: String?
            get() = type
            set(v) {
                type = v
            }
        var changeValue: String?
            get() = sector
            set(v) {
                sector = v
            }
        var changePercent: String?
            get() = industry
            set(v) {
                industry = v
            }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(this)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Holding> {
                override fun createFromParcel(source: Parcel) = source.readSerializable() as Holding

                override fun newArray(size: Int): Array<Holding?> = arrayOfNulls(size)
            }
        }
    }

    class ProfileData : Serializable {
        var score: Int? = null
        var riskProfile: NamedItem? = null
        var horizon: HorizonItem? = null
    }

    class NamedItem : Serializable {
        var name: String? = null
    }

    class HorizonItem : Serializable {
        var term: String? = null
    }

    class PortfolioReturn : Serializable {
        var portfolioId: Long? = null
        var returnPercentage: String? = null
        var inceptionDate: String? = null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
        dest.writeParcelable(summary?.performance, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendationModel> {
            override fun createFromParcel(source: Parcel): RecommendationModel {
                val model = source.readSerializable() as RecommendationModel
                val performance = source.readParcelable<PortfolioDetails>(PortfolioDetails::class.java.classLoader)
                model.summary?.performance = performance
                return model
            }

            override fun newArray(size: Int): Array<RecommendationModel?> = arrayOfNulls(size)
        }
    }
}
