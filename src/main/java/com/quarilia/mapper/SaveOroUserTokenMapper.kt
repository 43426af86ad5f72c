/*
 * Exposes ResponseMapper.toSaveOroWealthTokenEntity as a one-argument function object that maps a
 * retrofit Response of SaveOroWealthUserTokenResponse into a SaveOroWealthUserTokenEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * Holds the given mapper as its bound receiver, and every invoke forwards to that one instance.
 */
internal class SaveOroUserTokenMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapSaveOroUserTokenAPI", "mapSaveOroUserTokenAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/SaveOroWealthUserTokenEntity;", 0),
    Function1<Response<SaveOroWealthUserTokenResponse>, Any?> {
    override fun invoke(p1: Response<SaveOroWealthUserTokenResponse>): SaveOroWealthUserTokenEntity {
        // Through Function1 this result is typed Any?. Holding the concrete class gives
        // SaveOroWealthUserTokenEntity directly.
        return (this.receiver as ResponseMapper).toSaveOroWealthTokenEntity(p1)
    }
}
