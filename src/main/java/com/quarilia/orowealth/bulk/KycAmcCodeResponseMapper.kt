package com.quarilia.orowealth.bulk

import com.google.gson.Gson
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.KYCGetAMCCodeEntity
import com.quarilia.presentation.view.utils.Logger

internal object KycAmcCodeResponseMapper : (Any) -> List<KYCGetAMCCodeEntity> {
    override fun invoke(response: Any): List<KYCGetAMCCodeEntity> {
        // The raw response is logged first, so a failing cast still leaves a record of the
        // payload.
        Logger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")

        val list = ArrayList<KYCGetAMCCodeEntity>()
        // The zip hands the values over in an Object array: each one is cast and copied into a new list.
        list.addAll((response as Array<*>).map { it as KYCGetAMCCodeEntity })
        return list
    }
}
