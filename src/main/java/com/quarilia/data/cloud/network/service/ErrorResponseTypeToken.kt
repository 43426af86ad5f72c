/*
 * Gson type token that names ErrorResponse as a deserialization target.
 */
package com.quarilia.data.cloud.network.service

import com.google.gson.reflect.TypeToken
import com.quarilia.data.cloud.response.ErrorResponse

class ErrorResponseTypeToken : TypeToken<ErrorResponse>()
