/*
 * Loads drawer items for an Int id from GenieApi through the shared RequestUseCase pipeline.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.DrawerItemBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class AlertListUseCase(private val userRepository: GenieApi) : RequestUseCase<ArrayList<DrawerItemBuilder>, Int>() {

    override fun buildObservable(param: Int): Observable<ArrayList<DrawerItemBuilder>> {
        return loadItems(param)
    }

    /**
     * Called directly, it skips execute's retry, threading and disposal tracking.
     */
    fun loadItems(id :Int): Observable<ArrayList<DrawerItemBuilder>> {
        return userRepository.getDrawerItems(id)
    }
}
