/*
 * Requests a file by name from the order service and exposes the response as an Observable source.
 * After a connectivity check it fills a DownloadFileRequest, passes only its fileName to
 * downloadFile, and turns the result into one terminal path: the response followed by completion,
 * or a single error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.DownloadFileRequest
import com.quarilia.data.cloud.response.DownloadFileResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class DownloadFileSource constructor(private val restApiImp: RestApiImp,
                                     private val fileName:String?):
    ObservableOnSubscribe<Response<DownloadFileResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<DownloadFileResponse>>) {
        restApiImp.checkInternetConnection {
            if (it) {
                val orderService = restApiImp.orderService

                // A null constructor name becomes an empty string here, so the service call always
                // receives a non-null name; the request object is used only to carry that name.
                val downloadFileRequest = DownloadFileRequest()
                //Set filename
                downloadFileRequest.fileName = fileName.orEmpty()

                restApiImp.executeCall(
                    orderService.downloadFile(downloadFileRequest.fileName),
                    {sessionEntity ->
                        if (sessionEntity.isSuccessful){
                            // A successful status without a body is reported as UnknownError
                            // rather than emitted.
                            if (sessionEntity.body() != null) {
                                Logger.logInfo("My headers --> [redacted]")
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Error bodies for this call are parsed as QuariLiaError, whose
                            // message is read directly.
                            val errorBody = restApiImp.parseErrorResponse(sessionEntity.code(), sessionEntity.errorBody(),
                                QuariLiaError::class.java){errorBody, classType ->
                                restApiImp.getGson().fromJson(errorBody!!.charStream(), classType)
                            }

                            // createException receives the status code and the parsed message,
                            // which is null when the body could not be decoded; no keepMessage
                            // flag is passed here.
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(), errorBody?.message)
                            )
                        }
                    },
                    {
                        emitter.onError(restApiImp.translateError(it))
                    }
                )
            }
            else {
                // When offline, the stream ends with NoInternetException before any call is built.
                emitter.onError(NoInternetException())
            }

        }
    }
}
