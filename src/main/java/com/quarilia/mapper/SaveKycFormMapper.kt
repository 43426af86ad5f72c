/*
 * Exposes ResponseMapper.mapSaveKycForm as a one-argument function that maps a retrofit Response
 * of SaveKYCFormResponse into a SaveKYCFormEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.entity.onboarding.SaveKYCFormEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class SaveKycFormMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapSaveKycForm", "mapSaveKycForm(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/SaveKYCFormEntity;", 0),
    Function1<Response<SaveKYCFormResponse>, Any?> {
    /**
     * Errors thrown by mapSaveKycForm are not caught here and reach the caller.
     */
    override fun invoke(p1: Response<SaveKYCFormResponse>): SaveKYCFormEntity {
        return (this.receiver as ResponseMapper).mapSaveKycForm(p1)
    }
}
