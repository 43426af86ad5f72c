/*
 * Gson-mapped holder whose single JSON field "message" is nullable and read only through
 * getMessage.
 */
package com.quarilia.presentation.view.orowealth_setup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MessageResponse2(
    @field:SerializedName("message") @field:Expose private val message: String?
){
    fun getMessage(): String? {
        return message
    }
}
