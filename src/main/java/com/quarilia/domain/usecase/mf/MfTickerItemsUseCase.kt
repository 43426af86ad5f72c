/*
 * Returns a fund's top sectors from fetchTopSectors, keyed by the mfTickerIdRequest field. The
 * declared java.util.ArrayList and the plain ArrayList in the override are one type, since
 * Kotlin's ArrayList aliases java.util.ArrayList on the JVM.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfTickerItemsUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<java.util.ArrayList<MutualFundTopSectorsEntity>, MFTickerIdRequest>() {
    override fun buildObservable(param: MFTickerIdRequest): Observable<ArrayList<MutualFundTopSectorsEntity>> {
        return mutualFundRepository.fetchTopSectors(param.mfTickerIdRequest)
    }
}
