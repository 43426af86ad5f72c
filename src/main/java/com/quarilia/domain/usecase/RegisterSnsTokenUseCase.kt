/*
 * Registers an SNS token with GenieApi.registerSnsToken, forwarding deviceToken, endPointUrl,
 * platform and userId in that order, and returns the RegisterSnsTokenEntity stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class RegisterSnsTokenUseCase(private val userRepository: GenieApi) :
    RequestUseCase<RegisterSnsTokenEntity, RegisterSNSTokenRequest>() {

    /**
     * No field is null-checked or defaulted before the call.
     */
    override fun buildObservable(param: RegisterSNSTokenRequest): Observable<RegisterSnsTokenEntity> {
        return userRepository.registerSnsToken(
            param.deviceToken,
            param.endPointUrl,
            param.platform,
            param.userId
        )
    }
}
