/*
 * Turns a finished notification-settings response into stream signals. A successful status with a
 * body emits the whole response and then completes. A successful status with a null body fails
 * with UnknownError. Any other status fails with an exception that ErrorFactory builds from the
 * status code and the QuariLiaError message parsed from the error body.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.Response

internal class SettingsAlertResponseConsumer(private val parent: SettingsAlertAuthCallback)
    : Consumer<Response<ArrayList<SettingsAlertResponseItem>>> {

    override fun accept(response: Response<ArrayList<SettingsAlertResponseItem>>) {
        if (response.isSuccessful) {
            // A non-null body can still hold an empty list; it is emitted like any other.
            if(response.body() != null) {
                Logger.logInfo("My headers --> Authorization present: ${response.headers()["Authorization"] != null}")
                parent.emitter.onNext(response)
                // Completion follows the single onNext, so each subscription yields at most one
                // value.
                parent.emitter.onComplete()
            } else {
                parent.emitter.onError(UnknownError())
            }
        } else {
            // On a non-success status the body is parsed as QuariLiaError. Its message may be
            // null and is passed on as is.
            val error: QuariLiaError? = parent.source.api.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java) {
                        h: ResponseBody?, classType: Class<QuariLiaError> ->
                parent.source.api.getGson().fromJson(h!!.charStream(), classType)
            }

            // For example, a 404 with a message-less error body reaches the factory as
            // createException(404, null).
            parent.emitter.onError(
                    ErrorFactory.createException(
                            response.code(),
                            error?.message)
            )
        }
    }

}
