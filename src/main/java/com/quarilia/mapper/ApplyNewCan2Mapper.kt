/*
 * Turns ResponseMapper.mapApplyNewCan2 into a one-argument function object bound to a mapper. A
 * Retrofit Response<ApplyNewCan2Response> can then be passed wherever a Function1 is expected, and
 * it comes back as an ApplyNewCan2Entity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCan2Response
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * FunctionReference keeps mapper as the bound receiver and records arity 1, which is the single
 * Response parameter that invoke takes.
 */
internal class ApplyNewCan2Mapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<ApplyNewCan2Response>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapApplyNewCan2API"

    override fun getSignature(): String =
        "mapApplyNewCan2API(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/ApplyNewCan2Entity;"

    override fun invoke(p1: Response<ApplyNewCan2Response>): ApplyNewCan2Entity =
        (this.receiver as ResponseMapper).mapApplyNewCan2(p1)
}
