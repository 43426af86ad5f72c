/*
 * Fetches peer data for a mutual fund by passing the String param unchanged to fetchPeers. Nothing
 * is checked here, so an empty string is forwarded as is.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundDetailUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<MutualFundPeerEntity, String>() {
    override fun buildObservable(param: String): Observable<MutualFundPeerEntity> {
        return mutualFundRepository.fetchPeers(param)
    }
}
