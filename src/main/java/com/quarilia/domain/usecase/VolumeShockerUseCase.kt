/*
 * Pages through volume shocker entries for one exchange type by passing exchangeType, pageNo and
 * pageSize to StockRepository.fetchVolumeShockers and returning the list Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class VolumeShockerUseCase(private val marketRepo: StockRepository) : RequestUseCase<ArrayList<VolumeShockerEntity>, MarketsDataViewAllRequest>(){

    override fun buildObservable(param: MarketsDataViewAllRequest): Observable<ArrayList<VolumeShockerEntity>> {
        return marketRepo.fetchVolumeShockers(param.exchangeType, param.pageNo,param.pageSize)
    }
}
