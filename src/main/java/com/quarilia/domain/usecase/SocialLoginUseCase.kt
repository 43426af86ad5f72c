package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SocialLoginRequest
import com.quarilia.data.entity.SocialLoginDraft
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is responsible to request social login
 */
class SocialLoginUseCase(private val userRepository: GenieApi) :
    RequestUseCase<SocialLoginDraft, SocialLoginRequest>() {

    /**
     * Named arguments map request fields onto differently named parameters: newsletterConsent goes
     * to newsLetter and accesstoken goes to accessToken. Renaming either side must keep this
     * pairing.
     */
    override fun buildObservable(param: SocialLoginRequest): Observable<SocialLoginDraft> =
        userRepository.socialLogin(
            os =  param.os,
            type =  param.type,
            name =  param.name,
            email =  param.email,
            userId =  param.userId,
            image =  param.image,
            subscription =  param.subscription,
            source =  param.source,
            referrer =  param.referrer,
            newsLetter =  param.newsletterConsent,
            accessToken = param.accesstoken
        )
}
