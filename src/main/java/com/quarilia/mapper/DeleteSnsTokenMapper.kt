package com.quarilia.mapper

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.domain.entity.ConfirmationMessageEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The input is a Response of QuariLiaError, and the confirmation entity result is nullable.
 */
internal typealias DeleteSnsTokenMapper = (Response<QuariLiaError>) -> ConfirmationMessageEntity?
internal fun deleteSnsTokenMapper(mapper: ResponseMapper): DeleteSnsTokenMapper = mapper::mapQuariLiaError
