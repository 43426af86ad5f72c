/*
 * Describes, for Gson, the JSON of a portfolio push notification: a top-level type and title plus
 * a payload object. The payload gathers fields for several notification kinds, such as ticker
 * lists, current versus genie portfolio deviation, one transaction, glossary terms and corporate
 * actions. Any one message fills only some of these fields, and the rest stay null. Every class is
 * Serializable, so the whole graph can go through Java serialization. The payload also offers
 * read-only aliases over its raw fields.
 */
package com.quarilia.presentation.view.geniemanifesto.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PortfolioNotification : Serializable {
    /**
     * Every field is nullable and starts null, so a key absent from the JSON leaves null rather
     * than a default.
     */
    @Expose
    @SerializedName("payload")
    var payload: NotificationPayload? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("notification_title")
    var notificationTitle: String? = null

    /**
     * Nested classes are Serializable too, since Java serialization of the outer object fails on
     * any field whose type is not.
     */
    class NotificationPayload : Serializable{
        @Expose
        @SerializedName("tickerIds")
        var tickerIds: MutableList<TickerItem>? = null

        @Expose
        @SerializedName("mfTickerIds")
        var mfTickerIds: MutableList<TickerItem>? = null

        @Expose
        @SerializedName("message")
        var message: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("notificationId")
        var notificationId: String? = null

        /**
         * Money and percentage values in this payload are kept as strings, so any number
         * formatting is left to the code that displays them.
         */
        @Expose
        @SerializedName("total_invested")
        var totalInvested: String? = null

        @Expose
        @SerializedName("transaction_cost")
        var transactionCost: String? = null

        @Expose
        @SerializedName("transactionCostPercentage")
        var transactionCostPercentage: String? = null

        @Expose
        @SerializedName("portfolio_value")
        var portfolioValueText: String? = null

        @Expose
        @SerializedName("userId")
        var userId: Int? = null

        @Expose
        @SerializedName("geniePortfolioName")
        var geniePortfolioName: String? = null

        @Expose
        @SerializedName("geniePortfolioValue")
        var geniePortfolioValue: String? = null

        @Expose
        @SerializedName("portfolioName")
        var portfolioName: String? = null

        @Expose
        @SerializedName("portfolioValue")
        var portfolioValue: String? = null

        @Expose
        @SerializedName("geniePortfolioId")
        var geniePortfolioId: String? = null

        @Expose
        @SerializedName("geniePortfolioDeviation")
        var geniePortfolioDeviation: String? = null

        @Expose
        @SerializedName("portfolioDeviation")
        var portfolioDeviation: String? = null

        @Expose
        @SerializedName("title")
        var title: String? = null

        @Expose
        @SerializedName("transactionDetails")
        var transactionDetails: TransactionDetails? = null

        /**
         * Elements are typed Any, so Gson fills them with its generic forms: maps for objects,
         * lists, strings, Doubles for numbers and booleans.
         */
        @Expose
        @SerializedName("portfolioDetails")
        var portfolioDetails: MutableList<Any>? = null


        @Expose
        @SerializedName("glossaryDetails")
        var glossaryDetails: MutableList<GlossaryTerm>? = null

        /**
         * Int here, while TransactionDetails.portfolioId is a Long.
         */
        @Expose
        @SerializedName("portfolioId")
        var portfolioId : Int? = null
        // ---- Corporate action fields ----
        @SerializedName("tickerId")
        var tickerId: String? = null

        @SerializedName("companyName")
        var companyName: String? = null

        @SerializedName("corporateActionType")
        var corporateActionType: String? = null

        @SerializedName("remarks")
        var remarks: String? = null

        /**
         * Numeric, unlike the string amounts elsewhere in the payload.
         */
        @SerializedName("value")
        var value: Double? = null

        // The deviation sheet's names: the current portfolio comes first, the genie portfolio second
        val recommendedDeviation: String? get() = geniePortfolioDeviation
        /**
         * No alias has a backing field, so each reads its underlying field on every call, and Gson
         * neither reads nor writes the aliases.
         */
        val currentDeviation: String? get() = portfolioDeviation
        val recommendationText: String? get() = message
        val firstPortfolioName: String? get() = portfolioName
        val firstPortfolioPrice: String? get() = portfolioValue
        val secondPortfolioName: String? get() = geniePortfolioName
        val secondPortfolioPrice: String? get() = geniePortfolioValue

        /**
         * Holds the single order a transaction notification refers to.
         */
        class TransactionDetails : Serializable{
            @Expose
            @SerializedName("orderId")
            var orderId: String? = null

            /**
             * Quantity is a Float and amount a Double, while stockPrice stays a string.
             */
            @Expose
            @SerializedName("quantity")
            var quantity: Float? = null


            @Expose
            @SerializedName("instrumentType")
            var instrumentType: String? = null

            @Expose
            @SerializedName("exchangeType")
            var exchangeType: String? = null

            @Expose
            @SerializedName("orderStatus")
            var orderStatus: String? = null

            @Expose
            @SerializedName("amount")
            var amount: Double? = null

            @Expose
            @SerializedName("tickerId")
            var tickerId: String? = null

            @SerializedName("tickerName")
            var tickerName: String? = null


            @Expose
            @SerializedName("buySell")
            var buySell: String? = null



            @Expose
            @SerializedName("orderType")
            var orderType: String? = null

            @Expose
            @SerializedName("stockPrice")
            var stockPrice: String? = null


            @Expose
            @SerializedName("portfolioId")
            var portfolioId: Long? = null

            @Expose
            @SerializedName("portfolioName")
            var portfolioName: String? = null
        }

        /**
         * One entry of tickerIds or mfTickerIds, with fields for a price move (volume and the two
         * percentages) and for a linked item (link, publisher, publishedDate and title).
         */
        class TickerItem: Serializable{
            @Expose
            @SerializedName("tickerId")
            var tickerId: String? = null

            @Expose
            @SerializedName("portfolioName")
            var portfolioName: String? = null

            @Expose
            @SerializedName("exchangeCode")
            var exchangeCode: String? = null

            var tickerName: String? = null

            @Expose
            @SerializedName("volume")
            var volume: String? = null

            @Expose
            @SerializedName("percentageChange")
            var percentageChange: Double? = null

            @Expose
            @SerializedName("percentage")
            var percentage: Double? = null

            @Expose
            @SerializedName("link")
            var link: String? = null

            @Expose
            @SerializedName("publisher")
            var publisher: String? = null

            @Expose
            @SerializedName("publishedDate")
            var publishedDate: String? = null

            @Expose
            @SerializedName("title")
            var title: String? = null
        }
    }

    /**
     * One entry of glossaryDetails, declared beside NotificationPayload rather than inside it.
     */
    class GlossaryTerm: Serializable {
        @Expose
        @SerializedName("glossaryTagId")
        var glossaryTagId: String? = null

        @Expose
        @SerializedName("termName")
        var termName: String? = null

        @Expose
        @SerializedName("summary")
        var summary: String? = null
    }
}
