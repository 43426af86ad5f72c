/*
 * Turns ResponseMapper.mapGetDebitLists into a Function1 object bound to one mapper instance. A
 * retrofit Response of GetDebitListsResponse can then become a GetDebitListsEntity wherever a
 * function is expected.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.GetDebitListsResponse
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.sip.GetDebitListsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * Each instance is tied to the mapper passed here, and every invoke uses that same mapper.
 */
internal class DebitDateMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapDebitDateAPI", "mapDebitDateAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/sip/GetDebitListsEntity;", 0),
    Function1<Response<GetDebitListsResponse>, Any?> {
    override fun invoke(p1: Response<GetDebitListsResponse>): GetDebitListsEntity {
        return (this.receiver as ResponseMapper).mapGetDebitLists(p1)
    }
}
