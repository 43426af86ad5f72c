/*
 * Wraps the uploadKycDocs call as an RxJava ObservableOnSubscribe for a document type, document
 * id, file name, MIME type and an optional multipart part. Subscribing passes a session action to
 * restApi.checkInternetConnection. When that action gets true, it runs the call through
 * restApi.executeCall with a response handler and an error handler. These are inner classes bound
 * to the same emitter. Each handler finishes the stream with either one response then completion,
 * or one error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.kyc.UploadKycDocResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response

class KycUploadEmitter(
    private val restApi: RestApiImp,
    private val docType: String,
    private val docId: String,
    private val fileName: String,
    private val mimeType: String,
    private val part: MultipartBody.Part?
) : ObservableOnSubscribe<Response<UploadKycDocResponse>> {

    /**
     * Holds the emitter for one subscription. The nested handlers reach it, and the outer restApi,
     * through the inner-class chain.
     */
    inner class KycUploadSessionAction(
        private val emitter: ObservableEmitter<Response<UploadKycDocResponse>>
    ) : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            onSessionChecked(p1)
        }

        fun onSessionChecked(valid: Boolean) {
            if (valid) {
                val service = restApi.oroWealthService
                val call = service.uploadKycDocs(docType, docId, fileName, mimeType, part)
                restApi.executeCall(
                    call,
                    KycUploadResponseHandler(),
                    KycUploadErrorHandler()
                )
            } else {
                // A false check ends the stream with NoInternetException, and no upload is
                // attempted.
                emitter.onError(NoInternetException())
            }
        }

        inner class KycUploadResponseHandler : Consumer<Response<UploadKycDocResponse>> {
            override fun accept(response: Response<UploadKycDocResponse>) {
                if (response.isSuccessful) {
                    // A 2xx status alone is not enough: a null body is reported as UnknownError,
                    // not emitted.
                    if (response.body() != null) {
                        // The token value itself is kept out of the log
                        Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "<redacted>" }}")
                        emitter.onNext(response)
                        // Completing right after the single onNext gives downstream a stream with
                        // exactly one item.
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorParser = KycUploadErrorParser()
                    // For an unsuccessful code, for example 400, the parser below turns the error
                    // body into a QuariLiaError. Its possibly null message goes with the code to
                    // ErrorFactory.createException.
                    val quariLiaError = restApi.parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java,
                        errorParser
                    )
                    emitter.onError(ErrorFactory.createException(response.code(), quariLiaError?.message))
                }
            }

            inner class KycUploadErrorParser : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
                override fun invoke(errorBody: ResponseBody?, errorClass: Class<QuariLiaError>): QuariLiaError {
                    // Decodes the error body's character stream into errorClass using the Gson
                    // instance from restApi.
                    return restApi.getGson().fromJson(errorBody!!.charStream(), errorClass)
                }
            }
        }

        inner class KycUploadErrorHandler : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Failures thrown during the call pass through restApi.translateError before they
                // reach the subscriber.
                emitter.onError(restApi.translateError(t))
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Response<UploadKycDocResponse>>) {
        restApi.checkInternetConnection(KycUploadSessionAction(emitter))
    }
}
