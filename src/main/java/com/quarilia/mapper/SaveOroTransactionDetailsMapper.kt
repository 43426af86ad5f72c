/*
 * Wraps ResponseMapper.toSaveOroWealthDetailsMessageEntity as a Function1 for retrofit Responses
 * of SaveOroWealthUserDetailsResponse, returning a SaveOroWealthUserDetailsEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.domain.entity.orowealth.SaveOroWealthUserDetailsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * Passes the same FunctionReference arguments and uses the same delegate as
 * SaveOroTransactionDetailsAltMapper and SaveOroTransactionDetailsSecondMapper. The three classes
 * differ only in name.
 */
internal class SaveOroTransactionDetailsMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapSaveOroTransactionDetails", "mapSaveOroTransactionDetails(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/SaveOroWealthUserDetailsEntity;", 0),
        Function1<Response<SaveOroWealthUserDetailsResponse>, Any?> {
    override fun invoke(p1: Response<SaveOroWealthUserDetailsResponse>): SaveOroWealthUserDetailsEntity {
        // Goes through the message variant of the conversion, unlike SaveOroUserDetailsMapper.
        return (this.receiver as ResponseMapper).toSaveOroWealthDetailsMessageEntity(p1)
    }
}
