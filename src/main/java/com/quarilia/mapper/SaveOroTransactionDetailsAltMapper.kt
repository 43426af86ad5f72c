/*
 * Function object bound to a ResponseMapper. It maps a retrofit Response of
 * SaveOroWealthUserDetailsResponse to a SaveOroWealthUserDetailsEntity through
 * toSaveOroWealthDetailsMessageEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.domain.entity.orowealth.SaveOroWealthUserDetailsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class SaveOroTransactionDetailsAltMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapSaveOroTransactionDetails", "mapSaveOroTransactionDetails(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/SaveOroWealthUserDetailsEntity;", 0),
        Function1<Response<SaveOroWealthUserDetailsResponse>, Any?> {
    override fun invoke(p1: Response<SaveOroWealthUserDetailsResponse>): SaveOroWealthUserDetailsEntity {
        // Calls toSaveOroWealthDetailsMessageEntity, not the toSaveOroWealthDetailsEntity that
        // SaveOroUserDetailsMapper uses for the same response type.
        return (this.receiver as ResponseMapper).toSaveOroWealthDetailsMessageEntity(p1)
    }
}
