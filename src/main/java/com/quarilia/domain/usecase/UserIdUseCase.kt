package com.quarilia.domain.usecase

import com.quarilia.data.entity.DrawerMapper3
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class UserIdUseCase(private val userRepository: GenieApi) : RequestUseCase<DrawerMapper3, Any>() {
    /**
     * Param must be a Number and is truncated to Int, so 7.9 becomes 7; any other type throws
     * ClassCastException.
     */
    override fun fetch(param: Any): i_2<DrawerMapper3> {
        return fetch((param as Number).toInt())
    }
    fun fetch(id: Int): i_2<DrawerMapper3> {
        return userRepository.getUserById(id)
    }
}
