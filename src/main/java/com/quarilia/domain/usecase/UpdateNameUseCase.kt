/*
 * Passes only the request's name to the user repository's getDrawer call and returns the
 * DrawerMapper stream it yields. No other request data is sent.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UpdateNameUseCase(private val userRepository: GenieApi) :
    RequestUseCase<DrawerMapper, UpdateNameRequest>() {

    override fun buildObservable(param: UpdateNameRequest): Observable<DrawerMapper> =
        userRepository.getDrawer(param.name)
}
