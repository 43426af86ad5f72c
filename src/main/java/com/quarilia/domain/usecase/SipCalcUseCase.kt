/*
 * Feeds a SIP calculation request's two dates and ticker to GenieApi.getMore, which yields a
 * MoreEntity Observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SipCalcRequest
import com.quarilia.data.entity.MoreEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class SipCalcUseCase(private val userRepository: GenieApi) : RequestUseCase<MoreEntity, SipCalcRequest>() {
    override fun buildObservable(param: SipCalcRequest): Observable<MoreEntity>{
    // date1 and date2 are passed in that order; nothing here checks that one precedes the other.
    return userRepository.getMore(param.date1, param.date2, param.tickerId)
    }
}
