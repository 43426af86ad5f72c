/*
 * Maps the message key through Gson with the same single field as MessageResponse2.
 */
package com.quarilia.prirovia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseMessage(
    @field:Expose @field:SerializedName("message") var message: String?
)
