/*
 * Connects the alert, notification and settings screens to their use cases. Each action method
 * runs one use case with a request, an id or an index, then publishes the mapped result into a
 * LiveData that belongs to that action. Every callback is a StatefulObserver built with this view
 * model, and only onSuccess is overridden here, so loading and error handling are left to
 * StatefulObserver. On success the entity is turned into a UI model through toAlertModel, toModel,
 * toUiModel, toViewModel, toDrawerModel or build. No call here depends on another, and each one
 * writes only to its own LiveData.
 */
package com.quarilia.presentation.view.dashboard.drawer

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GetMarkAllReadRequest
import com.quarilia.data.cloud.request.GetStockAlertRequest
import com.quarilia.data.cloud.request.NotificationSettingRequest
import com.quarilia.data.cloud.request.UserNotificationDetailRequest
import com.quarilia.data.cloud.request.stocks.ToggleStockAlertRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.DrawerItem
import com.quarilia.data.entity.DrawerItemBuilder
import com.quarilia.data.entity.UserAlertDetailEntity
import com.quarilia.data.entity.UserAlertEntity
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.domain.usecase.GetMarkAllReadUseCase
import com.quarilia.domain.usecase.GetStockAlertUseCase
import com.quarilia.domain.usecase.NotificationDetailUseCase
import com.quarilia.domain.usecase.NotificationSettingUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockDetailUseCase
import com.quarilia.domain.usecase.ToggleStockAlertStatusUseCase
import com.quarilia.domain.usecase.ToggleStockAlertUseCase
import com.quarilia.domain.usecase.UserIdUseCase
import com.quarilia.domain.usecase.UpdateAlertUseCase
import com.quarilia.domain.usecase.AlertListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.drawer.model.UserProfile
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage
import com.quarilia.presentation.view.stocks.alert.StockAlertTag

class StockAlertNotificationViewModel(
        private val getStockAlert: GetStockAlertUseCase,
        private val deleteStockAlertUC: StockDetailUseCase,
        private val toggleStockAlertUC: ToggleStockAlertStatusUseCase,
        private val updateAlertUC: UpdateAlertUseCase,
        private val markAllReadUC: GetMarkAllReadUseCase,
        private val toggleAllAlertUC: ToggleStockAlertUseCase,
        private val userAlertUC: UserIdUseCase,
        private val userAlertDetailUC: NotificationDetailUseCase,
        private val settingsAlertUC: AlertListUseCase,
        private val setSettingAlertUC: NotificationSettingUseCase)
    : BaseViewModel() {

    /**
     * Backs getFavouriteAlertsLiveData and is filled by fetchStockAlerts.
     */
    private val stockAlertsLiveData = MutableLiveData<ResponseWrapper<List<UserProfile>>>()
    val alertListLiveData = MutableLiveData<ResponseWrapper<List<UserProfile>>>()
    private val deleteStockAlertLiveData = MutableLiveData<ResponseWrapper<StockAlertMessage>>()
    private val toggleStockAlertLiveData = MutableLiveData<ResponseWrapper<StockAlertTag>>()

    private val toggleAllAlertLiveData = MutableLiveData<ResponseWrapper<StockAlertTag>>()
    private val userAlertLiveData = MutableLiveData<ResponseWrapper<AlertBundle>>()
    private val userAlertDetailLiveData = MutableLiveData<ResponseWrapper<List<NotificationSettings>>>()
    /**
     * updateAlertLiveData, markAllReadLiveData and setSettingLiveData are public and are also
     * returned by their getters, so both routes reach the same instance.
     */
    val updateAlertLiveData = MutableLiveData<ResponseWrapper<StockAlertMessage>>()
    val markAllReadLiveData = MutableLiveData<ResponseWrapper<StockAlertMessage>>()

    private val settingsLiveData = MutableLiveData<ResponseWrapper<List<AlertSetting>>>()

    val setSettingLiveData = MutableLiveData<ResponseWrapper<StockAlertMessage>>()

    /**
     * The getters return the MutableLiveData itself rather than a read-only LiveData, so a caller
     * holds the very instance this class writes to.
     */
    fun getFavouriteAlertsLiveData(): MutableLiveData<ResponseWrapper<List<UserProfile>>> {
        return stockAlertsLiveData
    }

    fun getDeleteStockAlertStatusLiveData(): MutableLiveData<ResponseWrapper<StockAlertMessage>> {
        return deleteStockAlertLiveData
    }

    fun getSetSettingStatusLiveData(): MutableLiveData<ResponseWrapper<StockAlertMessage>> {
        return setSettingLiveData
    }

    fun getUpdateAlertStatusLiveData(): MutableLiveData<ResponseWrapper<StockAlertMessage>> {
        return updateAlertLiveData
    }

    fun getMarkAllReadStatusLiveData(): MutableLiveData<ResponseWrapper<StockAlertMessage>> {
        return markAllReadLiveData
    }

    fun getSettingsStatusLiveData(): MutableLiveData<ResponseWrapper<List<AlertSetting>>> {
        return settingsLiveData
    }

    fun getToggleAllStatusLiveData(): MutableLiveData<ResponseWrapper<StockAlertTag>> {
        return toggleAllAlertLiveData
    }

    fun getToggleStockStatusLiveData(): MutableLiveData<ResponseWrapper<StockAlertTag>> {
        return toggleStockAlertLiveData
    }

    fun getUserAlertDetailStatusLiveData(): MutableLiveData<ResponseWrapper<List<NotificationSettings>>> {
        return userAlertDetailLiveData
    }

    fun getUserAlertStatusLiveData() = userAlertLiveData

    fun deleteStockAlert(deleteStockAlertRequest: String) {
        deleteStockAlertUC.execute(object : StatefulObserver<AlertEntity>(this) {
            override fun onSuccess(t: AlertEntity) {
                // setValue must be called on the main thread, so onSuccess is expected to be
                // delivered there. The request for this call is a plain String.
                deleteStockAlertLiveData.setValue(ResponseWrapper.success(t.toAlertModel()))
            }
        }, deleteStockAlertRequest)
    }

    fun fetchAlertSettings(index:Int) {
        settingsAlertUC.execute(object : StatefulObserver<ArrayList<DrawerItemBuilder>>(this) {
            override fun onSuccess(t: ArrayList<DrawerItemBuilder>) {
                // Calling build on each DrawerItemBuilder yields the AlertSetting items that this
                // LiveData holds. An empty list is published as an empty success.
                settingsLiveData.setValue(ResponseWrapper.success(t.map { it.build() }))
            }
        }, index)
    }

    fun fetchStockAlerts(stockAlertRequest: GetStockAlertRequest) {
        getStockAlert.execute(object : StatefulObserver<ArrayList<DrawerItem>>(this) {
            override fun onSuccess(t: ArrayList<DrawerItem>) {
                // map keeps the order of the returned list, and each DrawerItem becomes a
                // UserProfile through toUiModel.
                stockAlertsLiveData.setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
            }
        }, stockAlertRequest)
    }

    fun fetchUserAlertDetail(userNotificationDetailRequest: UserNotificationDetailRequest) {
        userAlertDetailUC.execute(object : StatefulObserver<ArrayList<UserAlertDetailEntity>>(this) {
            override fun onSuccess(t: ArrayList<UserAlertDetailEntity>) {
                // Each UserAlertDetailEntity becomes a NotificationSettings item through
                // toViewModel, in the order returned.
                userAlertDetailLiveData.setValue(ResponseWrapper.success(t.map { it.toViewModel() }))
            }
        }, userNotificationDetailRequest)
    }

    fun fetchUserAlert(index:Int) {
        userAlertUC.execute(object : StatefulObserver<UserAlertEntity>(this) {
            override fun onSuccess(t: UserAlertEntity) {
                // A single UserAlertEntity becomes an AlertBundle through toDrawerModel. The index
                // argument is passed to the use case unchanged.
                userAlertLiveData.setValue(ResponseWrapper.success(t.toDrawerModel()))
            }
        }, index)
    }

    fun markAllAlertsRead(markAllReadRequest: GetMarkAllReadRequest) {
        // This call and updateAlert pass skipInitialReset = false to StatefulObserver, while the
        // other eight calls here keep its default.
        markAllReadUC.execute(object : StatefulObserver<AlertEntity>(this, skipInitialReset = false) {
            override fun onSuccess(t: AlertEntity) {
                markAllReadLiveData.setValue(ResponseWrapper.success(t.toAlertModel()))
            }
        }, markAllReadRequest)
    }

    fun setAlertSetting(setSettingRequest: NotificationSettingRequest, inform: Boolean) {
        setSettingAlertUC.execute(object : StatefulObserver<AlertEntity>(this) {
            override fun onSuccess(t: AlertEntity) {
                // When inform is false the request still runs but no success value is published,
                // so observers of setSettingLiveData see nothing for that call.
                if(inform){
                    setSettingLiveData.setValue(ResponseWrapper.success(t.toAlertModel()))
                }
            }
        }, setSettingRequest)
    }

    fun toggleAllStockAlerts(toggleAllStockAlertRequest: ToggleStockAlertRequest) {
        toggleAllAlertUC.execute(object : StatefulObserver<PriceAlertBuilder>(this) {
            override fun onSuccess(t: PriceAlertBuilder) {
                // Both toggle calls yield a StockAlertTag, but they write to separate LiveData, so
                // observers can tell a toggle-all result from a single toggle.
                toggleAllAlertLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, toggleAllStockAlertRequest)
    }

    fun toggleStockAlert(deleteStockAlertRequest: ToggleStockAlertRequest) {
        toggleStockAlertUC.execute(object : StatefulObserver<PriceAlertBuilder>(this) {
            override fun onSuccess(t: PriceAlertBuilder) {
                // The parameter named deleteStockAlertRequest is a ToggleStockAlertRequest and is
                // passed on unchanged.
                toggleStockAlertLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, deleteStockAlertRequest)
    }

    fun updateAlert(id:String) {
        // The id string goes to the use case as its request, and the result is mapped with
        // toAlertModel.
        updateAlertUC.execute(object : StatefulObserver<AlertEntity>(this, skipInitialReset = false) {
            override fun onSuccess(t: AlertEntity) {
                updateAlertLiveData.setValue(ResponseWrapper.success(t.toAlertModel()))
            }
        }, id)
    }
}
