package com.quarilia.domain.usecase

import com.quarilia.data.entity.QaMapper2
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is used to get user details
 */
class UserLookupUseCase(private val userRepository: GenieApi) : RequestUseCase<QaMapper2, String>() {

    /**
     * The string goes to lookupUser unchanged, with no empty or blank check here.
     */
    override fun buildObservable(param: String): Observable<QaMapper2> = userRepository.getQaByField(param)
}
