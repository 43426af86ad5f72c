/*
 * Maps a Retrofit response of GetOroRewardPoints to a GetOroRewardPointsEntity through
 * ResponseMapper.mapOroRewardPoints, holding the mapper as the reference's bound receiver.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.oroPoints.GetOroRewardPoints
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class OroRewardPointsMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<GetOroRewardPoints>, Any?> {

    override val name: String get() = "mapOroRewardPoints"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapOroRewardPoints(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/oroPoints/GetOroRewardPointsEntity;"

    /**
     * Each call reads the stored receiver and delegates directly. Nothing is recorded between
     * calls, so one instance can be reused for every response.
     */
    override fun invoke(p1: Response<GetOroRewardPoints>): GetOroRewardPointsEntity {
        return (receiver as ResponseMapper).mapOroRewardPoints(p1)

    }
}
