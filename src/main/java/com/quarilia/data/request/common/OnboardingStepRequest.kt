/*
 * Holds an optional step name and passes it to a new AuthToken in toEntity.
 */
package com.quarilia.data.request.common

import com.quarilia.presentation.view.onboarding.AuthToken

class OnboardingStepRequest {
    var stepName:String? =null

    fun toEntity():AuthToken{
        return AuthToken(stepName)
    }
}
