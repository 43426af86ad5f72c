/*
 * Holds a nullable message and identifier that Gson maps to and from JSON fields with those same
 * names.
 */
package com.quarilia.presentation.view.stocks.buysell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActionResult(@Expose
                   @SerializedName("message")
                   val message: String?,
                   @Expose
                   @SerializedName("identifier")
                   val identifier: String?)
