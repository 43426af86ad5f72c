/*
 * Gson model holding the optional "message" string of a JSON response.
 */
package com.quarilia.presentation.view.qa

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QaMessage(
    @field:Expose @field:SerializedName(
        "message"
    ) val message: String?
)
