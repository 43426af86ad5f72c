/*
 * Pairs an OkHttp multipart part, null until assigned, with a path string that starts empty.
 */
package com.quarilia.data.cloud.request.onboarding.login

import okhttp3.MultipartBody

class UploadProfileImageRequest {


    var imageMutipart: MultipartBody.Part? = null
    var path: String = ""
}
