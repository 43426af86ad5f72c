/*
 * Wraps ResponseMapper.mapKycAmcCode as a one-argument function object, so code that takes a
 * Function1 can turn a retrofit Response of KYCGetAMCCodeResponse into a KYCGetAMCCodeEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.KYCGetAMCCodeResponse
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.KYCGetAMCCodeEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * FunctionReference gets arity 1 and the given mapper as its bound receiver. invoke never reads
 * the name or signature strings.
 */
internal class AmcCodeMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapAMCCodeAPI", "mapAMCCodeAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/KYCGetAMCCodeEntity;", 0),
    Function1<Response<KYCGetAMCCodeResponse>, Any?> {
    /**
     * The result may be null. Through Function1 it is typed Any?.
     */
    override fun invoke(p1: Response<KYCGetAMCCodeResponse>): KYCGetAMCCodeEntity? {
        return (this.receiver as ResponseMapper).mapKycAmcCode(p1)
    }
}
