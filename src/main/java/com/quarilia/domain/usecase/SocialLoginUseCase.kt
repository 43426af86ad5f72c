/*
 * Hands the fields of a SocialLoginRequest to GenieApi.socialLogin and returns the
 * SocialLoginDraft stream it produces.
 */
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
     * Eleven named arguments carry the request across, for example os into contentType and
     * accesstoken into signature; because the pairing is by name, editing one argument leaves the
     * rest in place, but each target has to be checked against socialLogin itself.
     */
    override fun buildObservable(param: SocialLoginRequest): Observable<SocialLoginDraft> =
        userRepository.socialLogin(
            contentType =  param.os,
            cloudSecurity =  param.type,
            prefix =  param.name,
            id1 =  param.email,
            id2 =  param.userId,
            id3 =  param.image,
            password =  param.subscription,
            confirmPassword =  param.source,
            key =  param.referrer,
            enabled =  param.newsletterConsent,
            signature = param.accesstoken
        )
}
