/*
 * Exposes ResponseMapper.mapApplyNewCan as a Function1 object bound to one mapper. The call in
 * invoke is paired with the owner, name and descriptor strings that Kotlin reflection reads to
 * describe the referenced function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class ApplyNewCanMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<ApplyNewCanResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapApplyNewCanAPI"

    override fun getSignature(): String =
        "mapApplyNewCanAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/ApplyNewCanEntity;"

    /**
     * The receiver cast holds for every instance built through this constructor, since the
     * constructor accepts only a ResponseMapper.
     */
    override fun invoke(p1: Response<ApplyNewCanResponse>): ApplyNewCanEntity =
        (this.receiver as ResponseMapper).mapApplyNewCan(p1)
}
