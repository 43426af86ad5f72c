package com.quarilia.mapper

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.domain.entity.ConfirmationMessageEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//ConfirmationMessageEntity
internal class AddProductMapper(private val mapper: ResponseMapper): (Response<QuariLiaError>)-> ConfirmationMessageEntity
{
    // Expects a body already typed as QuariLiaError. mapAddProduct turns it into a
    // ConfirmationMessageEntity.
    override fun invoke(response: Response<QuariLiaError>): ConfirmationMessageEntity {
        return mapper.mapQuariLiaError(response)
    }

}
