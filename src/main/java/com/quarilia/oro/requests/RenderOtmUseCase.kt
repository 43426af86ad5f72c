package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.i_2

internal class RenderOtmUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<RenderOtmEntity, RenderOTMRequest>(){

    override fun buildObservable(param: RenderOTMRequest): i_2<RenderOtmEntity> {
    // Token, bankId, PAN and userId go in that order, which must match renderOtm's parameter list.
    return oroRepository.renderOtm(param.accessToken, param.bankId, param.pan, param.userId)
    }

}
