/*
 * Backs the dashboard screen by running domain use cases, mapping the entities they return into
 * view models, and publishing those models through LiveData holders. Every public method except
 * getDrawable hands its use case an anonymous StatefulObserver bound to this ViewModel. On
 * success, that observer converts the entity and assigns it to the matching holder through value.
 * Several holders are exposed under two property names that return the same object, so observers
 * of either name see the same results. getDrawable instead runs on an IO coroutine, loads an image
 * from the network or a content Uri, crops it to an oval and posts it with postValue.
 */
package com.quarilia.presentation.view.dashboard.portfolio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.facebook.FacebookSdk
import com.quarilia.error.model.ForbiddenException
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.cloud.request.DeleteSNSTokenRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.GetUserRequest
import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.entity.DashboardCardBuilder
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.data.entity.UserAlertEntity
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.entity2.OroSipEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.domain.usecase.CreateTransactionIdUseCase
import com.quarilia.domain.usecase.CreateUserUseCase
import com.quarilia.domain.usecase.ForceUpdateUseCase
import com.quarilia.domain.usecase.GetNewsUseCase
import com.quarilia.domain.usecase.GetUserUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.PortfolioTemplateUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.SnsTokenDeleteUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdateNameUseCase
import com.quarilia.domain.usecase.UserIdUseCase
import com.quarilia.oro.requests.FetchDefaultUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.prirovia.model.PriroviaTransactionResult
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.DashBoardText
import com.quarilia.presentation.view.dashboard.MediaPost
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.drawer.AlertBundle
import com.quarilia.presentation.view.dashboard.drawer.model.UpdateProfileRequest
import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel
import com.quarilia.presentation.view.onboarding.AuthToken
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.model.OroPartnerTokenModel
import com.quarilia.presentation.view.profile.setupportfolio.PortfolioUserData
import com.quarilia.presentation.view.service.PushNotificationServiceModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes its use cases through the constructor. mCreateTransactionIdUC and forceUpdateUC are plain
 * parameters, not properties, so none of the methods below can reach them.
 */
class DashboardPfolioViewModel(
    private val genieRecommendationUC:PortfolioTemplateUseCase,
    private val getUserUC: GetUserUseCase,
    private val createUserUC: CreateUserUseCase,
    private val newsCategory: GetNewsUseCase,
    private val updateUserNameUC:UpdateNameUseCase,
    private val mPushNotificationRegistrationUC: PushNotificationUseCase,
    private val mRegisterSNSTokenUC: RegisterSnsTokenUseCase,
    private val mGetJWTTokenUC: JwtTokenUseCase,
    mCreateTransactionIdUC: CreateTransactionIdUseCase,
    private val oroPartnerTokenUC: FetchDefaultUseCase,
    private val userAlertUC: UserIdUseCase,
    private val saveOroWealthTokenUC: SaveUserTokenUseCase,
    forceUpdateUC: ForceUpdateUseCase,
    private val deleteSNSTokenUC: SnsTokenDeleteUseCase
): BaseViewModel() {

    /**
     * There is one backing holder per result type. Each wraps its value in ResponseWrapper except
     * drawableLiveData, which carries a bare Drawable and uses null to mean the image could not be
     * loaded.
     */
    private val homeLiveData = MutableLiveData<ResponseWrapper<ShortSellDetails>>()
    private val drawerLiveData = MutableLiveData<ResponseWrapper<UpdateProfileRequest>>()
    private val serviceBLiveData = MutableLiveData<ResponseWrapper<RegisterSnsTokenModel>>()
    private val userLiveData = MutableLiveData<ResponseWrapper<MediaPost>>()
    private val drawableLiveData = MutableLiveData<Drawable>()
    private val profileLiveData = MutableLiveData<ResponseWrapper<PortfolioUserData>>()
    private val serviceALiveData = MutableLiveData<ResponseWrapper<PushNotificationServiceModel>>()
    private val newsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryModel>>>()
    private val oroWealthLiveData =  MutableLiveData<ResponseWrapper<OroPartnerTokenModel>>()
    private val oroWealthSetupLiveData = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()
    private val alertLiveData =  MutableLiveData<ResponseWrapper<AlertBundle>>()
    private val createUserLiveData = MutableLiveData<ResponseWrapper<DashBoardText>>()
    private val onboardingLiveData = MutableLiveData<ResponseWrapper<AuthToken>>()
    private val snsTokenLiveData = MutableLiveData<ResponseWrapper<PriroviaTransactionResult>>()

    /**
     * Paired getters return the same holder; for example, createUserResultLiveData and
     * dashBoardTextLiveData both return createUserLiveData. A value set through one name therefore
     * reaches observers registered through the other. The getters expose the mutable type, so
     * callers can also set values.
     */
    val createUserResultLiveData get() = createUserLiveData
    val dashBoardTextLiveData get() = createUserLiveData
    val dashboardLiveData get() = homeLiveData
    val portfolioTemplateLiveData get() = homeLiveData
    val serviceALiveDataSource get() = serviceALiveData
    val pushNotificationLiveData get() = serviceALiveData
    val serviceBLiveDataSource get() = serviceBLiveData
    val registerSnsTokenLiveData get() = serviceBLiveData
    val onboardingLiveDataSource get() = onboardingLiveData
    val jwtTokenLiveData get() = onboardingLiveData
    val drawerLiveDataSource get() = drawerLiveData
    val updateNameLiveData get() = drawerLiveData
    val userLiveDataSource get() = userLiveData
    val fetchedUserLiveData get() = userLiveData
    val oroWealthSetupLiveDataSource get() = oroWealthSetupLiveData
    val saveOroWealthTokenLiveData get() = oroWealthSetupLiveData
    val profileLiveDataSource get() = profileLiveData
    val portfolioUserLiveData get() = profileLiveData
    val drawableLiveDataSource get() = drawableLiveData
    val newsLiveDataSource get() = newsLiveData
    val oroWealthLiveDataSource get() = oroWealthLiveData
    val alertLiveDataSource get() = alertLiveData
    val snsTokenLiveDataSource get() = snsTokenLiveData


    init {
        // Logs the simple class name once for each instance created.
        Logger.logDebug("vm_debug_tag: ${DashboardPfolioViewModel::class.java.simpleName}")
    }


    /**
     * Publishes the converted profile on profileLiveData, not on createUserLiveData. stopLoading
     * is called before the value is assigned.
     */
    fun createUser(createUserRequest: CreateUserRequest) {
        createUserUC.execute(object : StatefulObserver<ProfileEntity>(this) {
            override fun onSuccess(entity: ProfileEntity) {
                val value: PortfolioUserData = entity.toProfile()
                stopLoading()
                profileLiveDataSource.value = ResponseWrapper.success(entity.toProfile())
            }
        }, createUserRequest)
    }

    /**
     * Publishes the result of deleting the SNS token on createUserLiveData, the holder also
     * exposed as dashBoardTextLiveData, so dashboard-text observers receive it.
     */
    fun deleteSnsToken(deleteSNSTokenRequest: DeleteSNSTokenRequest){
        deleteSNSTokenUC.execute(object: StatefulObserver<DashboardEntity>(this){
            override fun onSuccess(entity: DashboardEntity){
                createUserResultLiveData.value = ResponseWrapper.success(entity.toDashboardModel())
            }
        }, deleteSNSTokenRequest)
    }

    /**
     * Loads an image, crops it to an oval and posts it on drawableLiveData, or posts null when
     * loading fails. The work runs on Dispatchers.IO, which is why postValue is used instead of
     * value.
     */
    fun getDrawable(imgUrl:String){

        var url = imgUrl

        var drawable: Drawable? = null

        CoroutineScope(Dispatchers.IO).launch {

            if (url.startsWith("http://")) url = url.replaceFirst("http://","https://")

            val bitmap = downloadBitmap(url)

            // The branch depends on a case-insensitive search for https anywhere in the string.
            // Web URLs take the download path; anything else, such as a content Uri string, is
            // parsed and read through the content resolver.
            if(url.contains("https",true)) {
                if(bitmap != null){
                    // toCircleBitmap recycles the downloaded bitmap, so only the cropped copy it
                    // returns may be used afterwards.
                    drawable = BitmapDrawable(QuariLiaApplication.getInstance().resources,bitmap.toCircleBitmap())
                    drawableLiveData.postValue(drawable)
                }else{
                    drawableLiveData.postValue(null)
                }
            }else{

                val uri = Uri.parse(url)

                Logger.logInfo("Uri $uri")

                try {
                    val bitmap:Bitmap
                    // On API 28 and later, ImageDecoder runs with the software allocator, because
                    // a hardware bitmap cannot be drawn into the software Canvas inside
                    // toCircleBitmap. Older versions fall back to MediaStore getBitmap.
                    bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val source = ImageDecoder.createSource(QuariLiaApplication.getInstance().contentResolver, uri)
                        ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                            decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                        }
                    }
                    else{
                        // This branch takes its content resolver from the Facebook SDK application
                        // context rather than from QuariLiaApplication.
                        MediaStore.Images.Media.getBitmap(FacebookSdk.getApplicationContext().contentResolver,uri)
                    }
                    drawable = BitmapDrawable(QuariLiaApplication.getInstance().resources,bitmap.toCircleBitmap())

                    if(drawable != null){
                        drawableLiveData.postValue(drawable)
                    }else{
                        drawableLiveData.postValue(null)
                    }
                }catch (e:Exception){
                    // Any decode or resolver failure, such as a Uri that cannot be opened, posts
                    // null so observers can clear the image, and logs the message.
                    drawableLiveData.postValue(null)
                    LogUtils.logMessage(e.message)
                }
            }
        }
    }



    /**
     * Maps the template to ShortSellDetails and publishes it on homeLiveData, which is also
     * exposed as portfolioTemplateLiveData.
     */
    fun fetchPortfolioTemplate(genieRecommendationRequest: GetPortfolioTemplateRequest) {
        genieRecommendationUC.execute(object : StatefulObserver<DashboardItemMapper>(this) {
            override fun onSuccess(template: DashboardItemMapper) {
                val value:ShortSellDetails = template.toDashboardItem()
                dashboardLiveData.value = ResponseWrapper.success(template.toDashboardItem())
            }

            // Replaces the error callback without calling super, so a failure is only logged and
            // no value is posted; observers keep whatever they last received.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message ?: "")
            }
        }, genieRecommendationRequest)
    }

    fun fetchCategories(emptyRequest: EmptyRequest) {
        newsCategory.execute(object : StatefulObserver<ArrayList<NewsTeaserMapper>>(this) {
            override fun onSuccess(categories: ArrayList<NewsTeaserMapper>) {
                // Maps each teaser in order into a list sized to the input. An empty response
                // still posts a success carrying an empty list.
                val list = ArrayList<NewsCategoryModel>(categories.size)

                for(news in categories) {
                    list.add(news.toNewsTeaser())
                }

                newsLiveData.value = ResponseWrapper.success(list)
            }
        }, emptyRequest)
    }


    fun fetchOroPartnerToken() {
        // This is the only call that passes a second argument, true, to the observer. It also
        // builds its own EmptyRequest, so callers pass nothing.
        oroPartnerTokenUC.execute(object : StatefulObserver<OroSipEntity>(this, true) {
            override fun onSuccess(entity: OroSipEntity) {
                val value:OroPartnerTokenModel = entity.toModel()
                oroWealthLiveData.value = ResponseWrapper.success(entity.toModel())
            }

        }, EmptyRequest())
    }

    /**
     * Publishes the converted onboarding step on onboardingLiveData, also exposed as
     * jwtTokenLiveData. Like the save, push and SNS registration calls, it passes 3 as an extra
     * argument to execute.
     */
    fun fetchJwtToken(emptyRequest: GetJWTTokenRequest) {
        mGetJWTTokenUC.execute(object : StatefulObserver<OnboardingStepRequest>(this) {
            override fun onSuccess(step: OnboardingStepRequest) {
                val response = step.toEntity()
                onboardingLiveDataSource.value = ResponseWrapper.success(response)
            }

        }, emptyRequest, 3)
    }

    /**
     * Looks up an alert by its integer id and posts the drawer model on alertLiveData.
     */
    fun fetchAlert(alertId: Int) {
        userAlertUC.execute(object : StatefulObserver<UserAlertEntity>(this) {
            override fun onSuccess(alert: UserAlertEntity) {
                alertLiveData.value = ResponseWrapper.success(alert.toDrawerModel())
            }

        }, alertId)
    }


    /**
     * Publishes the built MediaPost on userLiveData, which is also exposed as fetchedUserLiveData.
     */
    fun fetchUser(getUserRequest: GetUserRequest){
        getUserUC.execute(object: StatefulObserver<DashboardCardBuilder>(this) {
            override fun onSuccess(user: DashboardCardBuilder) {
                val value:MediaPost = user.build()
                userLiveDataSource.value = ResponseWrapper.success(user.build())
            }

            override fun onError(e: Throwable) {
                // Only a ForbiddenException reaches observers, as an error with null data and the
                // exception message. Other failures end here, because super.onError is not called.
                if(e is ForbiddenException) {
                    userLiveDataSource.value = ResponseWrapper.error(data = null, message = e.message)
                }
            }
        }, getUserRequest)
    }

    fun saveOroWealthUserToken(emptyRequest: SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC
            .execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this) {
                override fun onSuccess(entity: SaveOroWealthUserTokenEntity) {
                    entity.toModel()
                    oroWealthSetupLiveDataSource.value = ResponseWrapper.success(entity.toModel())
                }

                // Runs the base handler first and then posts an error with the exception message,
                // so oroWealthSetupLiveData carries both success and failure results.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    oroWealthSetupLiveDataSource.value = ResponseWrapper.error(null, e.message)
                }
            }, emptyRequest, 3)
    }

    /**
     * Posts the registration result on serviceALiveData, the holder shared with
     * pushNotificationLiveData.
     */
    fun registerPushNotification(emptyRequest: PushNotificationServiceRequest) {
        mPushNotificationRegistrationUC.execute(object : StatefulObserver<PushNotificationServiceEntity>(this) {
            override fun onSuccess(entity: PushNotificationServiceEntity) {
                val pushNotificationServiceModel: PushNotificationServiceModel = entity.toServiceModel()
                serviceALiveDataSource.value = ResponseWrapper.success(pushNotificationServiceModel)
            }

        }, emptyRequest, 3)
    }

    /**
     * Posts the converted SNS registration on serviceBLiveData, the holder shared with
     * registerSnsTokenLiveData.
     */
    fun registerSnsToken(emptyRequest: RegisterSNSTokenRequest) {
        mRegisterSNSTokenUC.execute(object : StatefulObserver<RegisterSnsTokenEntity>(this) {
            override fun onSuccess(entity: RegisterSnsTokenEntity) {
                val registerSnsTokenModel: RegisterSnsTokenModel = entity.toViewModel()
                serviceBLiveDataSource.value = ResponseWrapper.success(registerSnsTokenModel)
            }

        }, emptyRequest, 3)
    }

    /**
     * Posts the updated drawer profile on drawerLiveData, also exposed as updateNameLiveData.
     */
    fun updateUserName(updateNameRequest: UpdateNameRequest){
        updateUserNameUC.execute(object: StatefulObserver<DrawerMapper>(this){
            override fun onSuccess(entity:DrawerMapper){
                drawerLiveDataSource.value =  ResponseWrapper.success(entity.toDrawerProfile())
            }
        },updateNameRequest)
    }


    /**
     * Opens the URL, decodes the stream and closes it through use. Returns null if an exception is
     * thrown, such as a malformed URL or network error, or if BitmapFactory cannot decode the
     * bytes. The call blocks, which is why getDrawable calls it only from its IO coroutine.
     */
    private fun downloadBitmap(url: String):Bitmap?{

        var bmp:Bitmap? = null
        try {
            bmp = URL(url)
                    .openConnection()
                    .getInputStream()
                    .use { BitmapFactory.decodeStream(it) }
        }catch (e:Exception){
            bmp = null
            LogUtils.logMessage(e.message)
        }
        return bmp
    }


    // Crops the bitmap to an oval and recycles the source bitmap.
    private fun Bitmap.toCircleBitmap(): Bitmap {
        // The output uses ARGB_8888 so it keeps an alpha channel and the corners outside the oval
        // can stay transparent. A non-square source, such as 200 by 100, yields an ellipse of that
        // size, not a circle.
        val output = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val color = Color.RED
        val paint = Paint()
        val rect = Rect(0, 0, this.width, this.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // Clears the whole canvas to transparent so that only the oval drawn next has any alpha.
        canvas.drawARGB(0, 0, 0, 0)
        // The red fill serves only as a mask and never shows in the result, because SRC_IN keeps
        // the source colors and uses only the destination alpha.
        paint.color = color
        canvas.drawOval(rectF, paint)

        // With SRC_IN, each source pixel is kept in proportion to the alpha already on the canvas.
        // Pixels outside the oval stay transparent, and the anti-aliased rim is partly
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(this, rect, rect, paint)

        // Callers must not draw or read the receiver after this returns; getDrawable keeps only
        // the returned copy.
        this.recycle()

        return output
    }


}
