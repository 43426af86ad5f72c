package com.quarilia.data.cloud.request.onboarding.login

import n.b0

class UploadProfileImageRequest {


    /**
     * Starts null, so an instance exists before the image is set.
     */
    var imageMutipart: b0.c? = null
    var path: String = ""
}
