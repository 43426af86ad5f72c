package com.quarilia.domain.usecase

import com.quarilia.data.entity.GetAllQuestAnsEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is used to get user details
 */
class UserLookupUseCase(private val userRepository: GenieApi) : RequestUseCase<GetAllQuestAnsEntity, String>() {

    /**
     * The string goes to lookupUser unchanged, with no empty or blank check here.
     */
    override fun buildObservable(param: String): Observable<GetAllQuestAnsEntity> = userRepository.getQaByField(param)
}
