package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.repository.StockRepository
import io.reactivex.i_2

class MarketsDataViewAllUseCase2(private val marketRepo: StockRepository) : RequestUseCase<ArrayList<VolumeShockerEntity>, MarketsDataViewAllRequest>(){

    override fun buildObservable(param: MarketsDataViewAllRequest): i_2<ArrayList<VolumeShockerEntity>> {
        // exchangeType, pageNo and pageSize are forwarded unchanged. Page bounds are not checked
        // here.
        return marketRepo.getMarketsDataViewAll(param.exchangeType, param.pageNo,param.pageSize)
    }
}
