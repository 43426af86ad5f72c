/*
 * Wraps ResponseMapper.mapKycUserProfile as a bound one-argument function object that maps a
 * Retrofit Response<KycUserProfileResponse> to a KYCUserProfileEntity. Its owner, name and
 * signature overrides describe the reference.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.entity.bse.KYCUserProfileEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * The mapper passed here becomes FunctionReference's bound receiver. Arity 1 matches the single
 * Response parameter of invoke and the Function1 interface.
 */
internal class UserProfileMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KycUserProfileResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapKycUserProfile"

    /**
     * Keep this descriptor in step with mapKycUserProfile; reflection resolves the method
     * from it.
     */
    override fun getSignature(): String =
        "mapKycUserProfile(Lretrofit2/Response;)Lcom/quarilia/entity/bse/KYCUserProfileEntity;"

    /**
     * The receiver is kept as Object, hence the cast before the call.
     */
    override fun invoke(p1: Response<KycUserProfileResponse>): KYCUserProfileEntity =
        (this.receiver as ResponseMapper).mapKycUserProfile(p1)
}
