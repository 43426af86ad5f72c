/*
 * Carries the fields of a profile update for Gson. Each private property is tagged with its JSON
 * key and with @Expose, so a Gson instance that skips fields without @Expose still writes them.
 * There are no accessors, so the values are read back only through reflection-based serialization.
 */
package com.quarilia.presentation.view.dashboard.drawer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.UpdateNameResponse

class UpdateProfileRequest(success:Boolean?, message:UpdateNameResponse.Message?, clientId: String?, email: String?, name: String?, ) {
    @SerializedName("success")
    @Expose
    private var success : Boolean? = success
    @SerializedName("email")
    @Expose
    private var email : String? = email
    @SerializedName("message")
    @Expose
    private var message : UpdateNameResponse.Message ? = message
    @SerializedName("clientId")
    @Expose
    private var clientId : String? = clientId
    @SerializedName("name")
    @Expose
    private var name : String? = name
}
