/*
 * Function object that hands a retrofit Response of OroPartnerTokenResponse to
 * ResponseMapper.mapOroPartnerToken and returns the OroPartnerTokenEntity it builds. It is meant
 * for places that expect a one-argument function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.domain.entity.orowealth.OroPartnerTokenEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * The mapper given here is stored as the bound receiver, and every call of invoke uses that same
 * instance.
 */
internal class OroPartnerTokenMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapOroPartnerToken", "mapOroPartnerToken(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/OroPartnerTokenEntity;", 0),
        Function1<Response<OroPartnerTokenResponse>, Any?> {
    override fun invoke(p1: Response<OroPartnerTokenResponse>): OroPartnerTokenEntity {
        return (this.receiver as ResponseMapper).mapOroPartnerToken(p1)
    }
}
