/*
 * Shared view model state: messageLiveData carries LOADING and ERROR states that BaseFragment
 * turns into a loader and error snackbars. Two notification LiveData are seeded from the
 * application's cached values and then fed by EventBus events. Rx subscriptions, the optional base
 * Job and a stored use case are released in onCleared.
 */
package com.quarilia.presentation.view.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.LoaderView
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PushMessage
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CancellationException

open class BaseViewModel : ViewModel(), LoaderView {
    private var useCase: Any? = null
    protected lateinit var mJob: Job
    /**
     * Runs on the main thread and is not bound to mJob, so resetting or cancelling mJob does not
     * stop coroutines launched here unless they add that job themselves.
     */
    protected var coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main)
    val messageLiveData: MutableLiveData<ResponseWrapper<String>> = MutableLiveData()
    val secondaryLiveData: MutableLiveData<ResponseWrapper<String>> = MutableLiveData()
    val manifestoLiveData: MutableLiveData<ResponseWrapper<PushMessage?>> = MutableLiveData()
    val manifestoDetailLiveData: MutableLiveData<ResponseWrapper<PortfolioNotification?>> =
        MutableLiveData()

    // Second accessor for the same detail LiveData
    val portfolioNotificationLiveData: MutableLiveData<ResponseWrapper<PortfolioNotification?>>
        get() = manifestoDetailLiveData
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Posts ERROR rather than a separate stop state; with the default null message the fragment
     * only hides its loader.
     */
    protected fun stopLoading(errorMessage: String? = null) {
        messageLiveData.value = ResponseWrapper.error(null, errorMessage)
    }


    protected fun cancelBaseJob(jobCompletetionError: String = "Finished Base job") {
        if (this::mJob.isInitialized) {
            // Cancels unless the job is already cancelled; invokeOnCompletion then logs the cause,
            // running at once if the job has already completed.
            if (mJob.isActive || !mJob.isCancelled) {
                mJob.cancel(CancellationException(jobCompletetionError))
            }
            mJob.invokeOnCompletion { error ->
                Logger.logInfo("base_job_error_cancel: " + error?.message)
            }
        }
    }

    override fun showError(throwable: Throwable) {
        messageLiveData.value = ResponseWrapper.error(null, throwable.message)
    }

    override fun stopLoader(message: String?) {
        messageLiveData.value = ResponseWrapper.error(null, message)
    }

    override fun showLoader() {
        messageLiveData.value = ResponseWrapper.loading()
    }


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        cancelBaseJob()
        Logger.logDebug("base_v_case: Dispose call")
        if (useCase != null) {
            (useCase as RequestUseCase<*, *>).dispose()
        }
    }

    protected fun handleError(throwable: Throwable) {
        messageLiveData.value = ResponseWrapper.error(null, throwable.message)
    }

    // Replaces an inactive cancelled job, otherwise cancels the current one and replaces it
    protected fun resetBaseJob(jobCompletetionError: String = "Resetting Base job") {
        if (this::mJob.isInitialized) {
            if (!(mJob.isActive) && (mJob.isCancelled)) {
                mJob = SupervisorJob()
            } else {
                mJob.cancel(CancellationException(jobCompletetionError))
                mJob = SupervisorJob()
            }
        } else {
            mJob = SupervisorJob()
        }
        // The handler is attached to the new job, so it logs only when that job later ends, for
        // example with the message given to the next reset or cancel.
        mJob.invokeOnCompletion { error ->
            Logger.logInfo("base_job_error: " + error?.message)
        }
    }


    /**
     * The direct set clears the value at once, and postValue(null) also replaces any event value a
     * subscriber posted but LiveData has not yet delivered, since only the latest pending post is
     * kept; must be called on the main thread.
     */
    fun clearManifestoCache() {
        this.manifestoLiveData.value = null
        this.manifestoLiveData.postValue(null)
        QuariLiaApplication.getInstance().manifestoConfig = null
    }

    fun clearDetailCache() {
        this.manifestoDetailLiveData.value = null
        this.manifestoDetailLiveData.postValue(null)
        QuariLiaApplication.getInstance().manifestoSecondary = null
    }

    fun observeManifestoEvents(sharedPref: PreferenceHelper) {
        // Only when the stored string matches the customer login key; otherwise nothing is seeded
        // or subscribed.
        if (sharedPref.getStringQ() == AppConstants.ACCESSOR.getCustomerLoginKey()) {
            // Seeds observers with the application's last cached value, which may be null, before
            // any new event arrives.
            this.manifestoLiveData.value = ResponseWrapper.success(
                QuariLiaApplication.getInstance().manifestoConfig
            )
            // postValue, because EventBus delivers on whichever thread posted the event; the
            // subscription lasts until onCleared disposes it.
            compositeDisposable.add(
                EventBus.subscribeToType(NotifyPortfolioStockConcentration::class.java)
                    .subscribe { event ->
                        this.manifestoLiveData.postValue(ResponseWrapper.success(event.data))
                    })
        }
    }

    /**
     * Same pattern as observeManifestoEvents, for the detail LiveData and NotifyStockNotification
     * events.
     */
    fun observeDetailEvents(sharedPref: PreferenceHelper) {
        if (sharedPref.getStringQ() == AppConstants.ACCESSOR.getCustomerLoginKey()) {
            this.manifestoDetailLiveData.value = ResponseWrapper.success(
                QuariLiaApplication.getInstance().manifestoSecondary
            )
            compositeDisposable.add(EventBus.subscribeToType(NotifyStockNotification::class.java)
                .subscribe { event ->
                    this.manifestoDetailLiveData.postValue(ResponseWrapper.success(event.data))
                })
        }
    }

    protected fun saveSharedValue(sharedPref: PreferenceHelper, value: String) {
        sharedPref.saveStringQ(value)
    }

}
