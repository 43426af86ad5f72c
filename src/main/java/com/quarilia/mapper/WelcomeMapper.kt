/*
 * Turns a Retrofit welcome Response into a WelcomeEntity, callable as a plain function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.domain.entity.WelcomeEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class WelcomeMapper(
    private val mapper: ResponseMapper
) : (Response<WelcomeResponse>) -> WelcomeEntity {

    /**
     * All the work is done by mapWelcome.
     */
    override fun invoke(response: Response<WelcomeResponse>) =
        mapper.mapWelcome(response)
}
