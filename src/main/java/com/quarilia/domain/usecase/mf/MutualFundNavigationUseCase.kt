/*
 * Fetches a list of mutual fund navigation entries. The whole MFNavigationRequest goes to
 * fetchNavigation without being unpacked, so changes to what the request carries reach the
 * repository without any edit here.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundNavigationUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MfNavigationEntity>, MFNavigationRequest>() {
    override fun buildObservable(param: MFNavigationRequest): Observable<ArrayList<MfNavigationEntity>> {
        return mutualFundRepository.fetchNavigation(param)
    }
}
