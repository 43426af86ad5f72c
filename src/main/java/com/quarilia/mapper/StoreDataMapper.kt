/*
 * Presents ResponseMapper.mapKycStoreData as a Function1 bound to one mapper. Invoking it on a
 * Retrofit Response<KYCStoreDataResponse> returns the mapped KYCStoreDataEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.domain.entity.orowealth.KYCStoreDataEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class StoreDataMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KYCStoreDataResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    /**
     * Name of the ResponseMapper function that invoke calls; the descriptor below matches it.
     */
    override val name: String get() = "mapKycStoreData"

    /**
     * The JVM descriptor has one parameter of erased type retrofit2.Response in parentheses,
     * followed by the return class with slashes in place of dots.
     */
    override fun getSignature(): String =
        "mapKycStoreData(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/KYCStoreDataEntity;"

    /**
     * Passes the response on untouched; any exception thrown by the mapper reaches the caller.
     */
    override fun invoke(p1: Response<KYCStoreDataResponse>): KYCStoreDataEntity =
        (this.receiver as ResponseMapper).mapKycStoreData(p1)
}
