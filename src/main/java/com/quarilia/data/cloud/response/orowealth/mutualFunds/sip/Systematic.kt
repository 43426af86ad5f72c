/*
 * Holds one systematic investment plan record as read from a JSON response through Gson, and
 * converts it into a SystematicEntity with toEntity, which carries over only some of its fields.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.sip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity2.SystematicEntity

data class Systematic(
    @Expose
    @SerializedName("frequencyDisplayName")
    val frequencyDisplayName: String? = null,
    val entityOrderRefNo: String? = null,
    val codeAMFI: Int? = null,
    @Expose
    @SerializedName("Investment Amount")
    val investmentAmount: String? = null,
    @Expose
    @SerializedName("Fund Scheme Name")
    val fundSchemeName: String? = null,
    @Expose
    @SerializedName("Start Date")
    val startDate: String? = null,
    @Expose
    @SerializedName("Number of Installments")
    val numberofInstallments: Int? = null,
    @Expose
    @SerializedName("End Date")
    val endDate: String? = null,
    @Expose
    @SerializedName("Frequency")
    val frequency: String? = null,
    @Expose
    @SerializedName("Response Amount")
    val responseAmount: Int? = null,
    @Expose
    @SerializedName("sipRegistrationId")
    val sipRegistrationId: String? = null,
    @Expose
    @SerializedName("Transaction Type Code")
    val transactionTypeCode: String? = null,
    @Expose
    @SerializedName("typeDisplayName")
    val typeDisplayName: String? = null,
    @Expose
    @SerializedName("percentPnl")
    val percentPnl: String? = null,
    @Expose
    @SerializedName("Next Installment Day")
    val nextInstallmentDay: String? = null,
    @Expose
    @SerializedName("sipStatus")
    val sipStatus: String? = null
){
    /**
     * Builds a new entity and assigns onto it inside apply. The this@Systematic label is needed
     * there because the entity has properties of the same names. Nulls are copied as they are.
     * Investment amount, frequency, transactionTypeCode, typeDisplayName, percentPnl, next
     * installment day, entityOrderRefNo and codeAMFI are not carried over.
     */
    fun toEntity(): SystematicEntity {
        return SystematicEntity().apply {
            frequencyDisplayName = this@Systematic.frequencyDisplayName
            fundSchemeName= this@Systematic.fundSchemeName
            startDate = this@Systematic.startDate
            endDate= this@Systematic.endDate
            sipStatus = this@Systematic.sipStatus
            frequencyDisplayName = this@Systematic.frequencyDisplayName
            numberofInstallments = this@Systematic.numberofInstallments
            responseAmount = this@Systematic.responseAmount
            sipRegistrationId = this@Systematic.sipRegistrationId

        }
    }
}
