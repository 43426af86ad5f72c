/*
 * Exposes ResponseMapper.mapOroPortfolios as a Function1 object bound to one mapper instance,
 * turning a Retrofit response of OroGetPortfoliosResponse into an OroGetPortfoliosEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.OroGetPortfoliosResponse
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.OroGetPortfoliosEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Declaring the interface result as Any? lets this object be passed wherever an untyped
 * Function1<*, *> is expected, such as the RxJava adapters in this package.
 */
internal class OroPortfoliosMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<OroGetPortfoliosResponse>, Any?> {

    override val name: String get() = "mapOroGetPortfoliosAPI"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapOroGetPortfoliosAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/OroGetPortfoliosEntity;"

    override fun invoke(p1: Response<OroGetPortfoliosResponse>): OroGetPortfoliosEntity {
        return (receiver as ResponseMapper).mapOroPortfolios(p1)
    }
}
