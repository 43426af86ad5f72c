/*
 * Fetches a user's onboarding step from GenieApi using only the userId of a GetJWTTokenRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class JwtTokenUseCase(private val userRepository: GenieApi) :
    RequestUseCase<OnboardingStepRequest, GetJWTTokenRequest>() {
    override fun buildObservable(param: GetJWTTokenRequest): Observable<OnboardingStepRequest> {
        // The OnboardingStepRequest Observable comes straight from the repository; no token is
        // read or stored in this class.
        return userRepository.getOnboardingStep(param.userId)
    }
}
