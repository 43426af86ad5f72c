/*
 * Adapts ResponseMapper.toSaveOroWealthDetailsEntity to Function1. A retrofit Response of
 * SaveOroWealthUserDetailsResponse can then be mapped to a SaveOroWealthUserDetailsEntity wherever
 * a plain function is expected.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.domain.entity.orowealth.SaveOroWealthUserDetailsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class SaveOroUserDetailsMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapSaveOroUserDetails", "mapSaveOroUserDetails(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/SaveOroWealthUserDetailsEntity;", 0),
        Function1<Response<SaveOroWealthUserDetailsResponse>, Any?> {
    override fun invoke(p1: Response<SaveOroWealthUserDetailsResponse>): SaveOroWealthUserDetailsEntity {
        // Uses toSaveOroWealthDetailsEntity, whereas the SaveOroTransactionDetails mappers send
        // this same response type to toSaveOroWealthDetailsMessageEntity.
        return (this.receiver as ResponseMapper).toSaveOroWealthDetailsEntity(p1)
    }
}
