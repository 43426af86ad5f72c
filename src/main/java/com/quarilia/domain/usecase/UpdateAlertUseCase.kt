package com.quarilia.domain.usecase

import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * The alert update use case: PracticeViewModel holds the same class as its updateAlertUC.
 */
class UpdateAlertUseCase(private val userRepository: GenieApi) : RequestUseCase<AlertEntity, String>() {

    override fun buildObservable(param: String): Observable<AlertEntity> {
        // The lookup string is forwarded unchanged, even when empty.
        return userRepository.getAlert(param)
    }
}
