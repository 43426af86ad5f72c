/*
 * Runs three profile operations through injected use cases and publishes each result as a success
 * ResponseWrapper on its own MutableLiveData. Creating a user posts PortfolioUserData, fetching
 * posts a ProfileListResponse and uploading an avatar posts a ProfileStatusResponse. Each
 * operation passes an anonymous StatefulObserver bound to this view model, and only its onSuccess
 * is overridden here, so everything else about the call is left to StatefulObserver and
 * BaseViewModel. Each LiveData is reachable through two accessors that return the same instance,
 * so observers of either name see the same values.
 */
package com.quarilia.presentation.view.profile.profile

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.onboarding.login.UploadProfileImageRequest
import com.quarilia.data.entity.ProfileDraft
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.data.entity.ProfileHeaderModel
import com.quarilia.domain.usecase.CreateUserUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UploadProfileImageUseCase
import com.quarilia.domain.usecase.UserSettingsUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.profile.setupportfolio.PortfolioUserData
import com.quarilia.presentation.view.utils.Logger
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileViewModel(
    private val getAvatarUC: UserSettingsUseCase,
    private val uploadProfileImageUC: UploadProfileImageUseCase,
    private val createUserUC: CreateUserUseCase
) : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: " + ProfileViewModel::class.java.simpleName)
    }

    /**
     * Converts the created ProfileEntity with toProfile, ends the loading state and posts the
     * result to the portfolio LiveData rather than the profile one.
     */
    fun createUser(createUserRequest: CreateUserRequest) {
        createUserUC.execute(object :
            StatefulObserver<ProfileEntity>(this@ProfileViewModel) {
            override fun onSuccess(profileEntity: ProfileEntity) {
                profileEntity.toProfile()
                stopLoading()
                getPortfolioState().setValue(ResponseWrapper.success(profileEntity.toProfile()))
            }
        }, createUserRequest)
    }

    /**
     * Both profileResult and profileState are getters that read profileLiveData at call time, so
     * declaring the field below them does not leave them null.
     */
    val profileResult: MutableLiveData<ResponseWrapper<ProfileListResponse>>
        get() = profileLiveData

    val profileState: MutableLiveData<ResponseWrapper<ProfileListResponse>>
        get() = profileLiveData

    private val profileLiveData: MutableLiveData<ResponseWrapper<ProfileListResponse>> =
        MutableLiveData<ResponseWrapper<ProfileListResponse>>()

    /**
     * Posts a ProfileListResponse only when its data list exists and holds at least one entry; a
     * null or empty list leaves profileLiveData unchanged, so observers keep the previous value.
     */
    fun fetchProfile(emptyRequest: EmptyRequest) {
        getAvatarUC.execute(object :
            StatefulObserver<ProfileDraft>(this@ProfileViewModel) {
            override fun onSuccess(profileDraft: ProfileDraft) {
                val profileResponseResponse = profileDraft.toProfile()
                if (profileResponseResponse.data != null) {
                    if (profileResponseResponse.data!!.size > 0) {
                        profileState.setValue(ResponseWrapper.success(profileResponseResponse))
                    }
                }
            }
        }, emptyRequest, 3)
    }

    val portfolioResult: MutableLiveData<ResponseWrapper<PortfolioUserData>>
        get() = portfolioLiveData

    fun getPortfolioState(): MutableLiveData<ResponseWrapper<PortfolioUserData>> {
        return portfolioLiveData
    }

    private val portfolioLiveData: MutableLiveData<ResponseWrapper<PortfolioUserData>> =
        MutableLiveData<ResponseWrapper<PortfolioUserData>>()

    fun getProfileImageState(): MutableLiveData<ResponseWrapper<ProfileStatusResponse>> {
        return profileImageLiveData
    }

    val profileImageResult: MutableLiveData<ResponseWrapper<ProfileStatusResponse>>
        get() = profileImageLiveData

    private val profileImageLiveData: MutableLiveData<ResponseWrapper<ProfileStatusResponse>> =
        MutableLiveData<ResponseWrapper<ProfileStatusResponse>>()

    fun uploadProfileImage(imagePath: String) {
        val imageFile = File(imagePath)
        if (!imageFile.exists()) {
            handleError(Exception("File is not found, please try again"))
            return
        }
        val requestBody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
        val imageMultipartBody = MultipartBody.Part.createFormData("file", imageFile.name, requestBody)
        val uploadProfileImageRequest = UploadProfileImageRequest()
        uploadProfileImageRequest.imageMutipart = imageMultipartBody
        uploadProfileImageUC.execute(
            object : StatefulObserver<ProfileHeaderModel>(this@ProfileViewModel) {
                override fun onSuccess(responseModel: ProfileHeaderModel) {
                    val response = responseModel.toProfileHeader()
                    if (response.id != null) {
                        getProfileImageState().setValue(ResponseWrapper.success(response))
                    }
                }
            }, uploadProfileImageRequest
        )
    }
}
